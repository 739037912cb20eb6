/*
 * Returns the module's SearchSuggestionDao. It is bound by openIdManagementDatabase, so it has no
 * Dao until that method has run.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.SearchSuggestionDao;

public final class ProvideSearchSuggestionDaoFactory implements Factory<SearchSuggestionDao> {
	private final DatabaseModule module;

	public ProvideSearchSuggestionDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideSearchSuggestionDaoFactory create(DatabaseModule module) {
		return new ProvideSearchSuggestionDaoFactory(module);
	}

	/**
	 * Null from the module becomes a NullPointerException.
	 */
	public static SearchSuggestionDao provideSearchSuggestionDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideSearchSuggestionDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public SearchSuggestionDao get() {
		return provideSearchSuggestionDao(module);
	}
}

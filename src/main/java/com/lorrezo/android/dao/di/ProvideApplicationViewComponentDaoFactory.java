/*
 * Supplies ApplicationViewComponentDao to Dagger by delegating to the module. It stores nothing
 * but the module, so every result is the DAO the module built and the main helper later binds.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.ApplicationViewComponentDao;

public final class ProvideApplicationViewComponentDaoFactory implements Factory<ApplicationViewComponentDao> {
	private final DatabaseModule module;

	public ProvideApplicationViewComponentDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideApplicationViewComponentDaoFactory create(DatabaseModule module) {
		return new ProvideApplicationViewComponentDaoFactory(module);
	}

	/**
	 * Static, so it can be called with just a module and no factory. A null result throws
	 * NullPointerException.
	 */
	public static ApplicationViewComponentDao provideApplicationViewComponentDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideApplicationViewComponentDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ApplicationViewComponentDao get() {
		return provideApplicationViewComponentDao(module);
	}
}

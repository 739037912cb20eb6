/*
 * Dagger factory for the module's TabDao, which the main helper binds. It adds a null check and
 * nothing else.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.TabDao;

public final class ProvideTabDaoFactory implements Factory<TabDao> {
	private final DatabaseModule module;

	public ProvideTabDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideTabDaoFactory create(DatabaseModule module) {
		return new ProvideTabDaoFactory(module);
	}

	/**
	 * A null result throws NullPointerException.
	 */
	public static TabDao provideTabDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideTabDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public TabDao get() {
		return provideTabDao(module);
	}
}

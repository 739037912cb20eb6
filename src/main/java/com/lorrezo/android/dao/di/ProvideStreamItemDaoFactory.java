/*
 * Returns the module's StreamItemDao, built around four child DAOs and itself a child of
 * StreamDao. Every get yields the same object.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.StreamItemDao;

public final class ProvideStreamItemDaoFactory implements Factory<StreamItemDao> {
	private final DatabaseModule module;

	public ProvideStreamItemDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideStreamItemDaoFactory create(DatabaseModule module) {
		return new ProvideStreamItemDaoFactory(module);
	}

	/**
	 * A null result throws NullPointerException.
	 */
	public static StreamItemDao provideStreamItemDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideStreamItemDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public StreamItemDao get() {
		return provideStreamItemDao(module);
	}
}

/*
 * Dagger factory returning the module's StreamDao, which holds three child DAOs that are also
 * module fields.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.StreamDao;

public final class ProvideStreamDaoFactory implements Factory<StreamDao> {
	private final DatabaseModule module;

	public ProvideStreamDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideStreamDaoFactory create(DatabaseModule module) {
		return new ProvideStreamDaoFactory(module);
	}

	/**
	 * Null from the module throws NullPointerException.
	 */
	public static StreamDao provideStreamDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideStreamDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public StreamDao get() {
		return provideStreamDao(module);
	}
}

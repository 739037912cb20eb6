/*
 * Returns the module's StreamNextActionDao, the same instance StreamDao was constructed with.
 * openLorrezoDatabase rebinds both together.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.StreamNextActionDao;

public final class ProvideStreamNextActionDaoFactory implements Factory<StreamNextActionDao> {
	private final DatabaseModule module;

	public ProvideStreamNextActionDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideStreamNextActionDaoFactory create(DatabaseModule module) {
		return new ProvideStreamNextActionDaoFactory(module);
	}

	/**
	 * Null from the module becomes a NullPointerException with this message.
	 */
	public static StreamNextActionDao provideStreamNextActionDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideStreamNextActionDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public StreamNextActionDao get() {
		return provideStreamNextActionDao(module);
	}
}

/*
 * Factory for StreamItemNextActionDao, the first child passed to StreamItemDao. It returns the
 * module's single instance, which the main helper rebinds on each open.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.StreamItemNextActionDao;

public final class ProvideStreamItemNextActionDaoFactory implements Factory<StreamItemNextActionDao> {
	private final DatabaseModule module;

	public ProvideStreamItemNextActionDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideStreamItemNextActionDaoFactory create(DatabaseModule module) {
		return new ProvideStreamItemNextActionDaoFactory(module);
	}

	/**
	 * Null results throw NullPointerException with the message below.
	 */
	public static StreamItemNextActionDao provideStreamItemNextActionDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideStreamItemNextActionDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public StreamItemNextActionDao get() {
		return provideStreamItemNextActionDao(module);
	}
}

/*
 * Supplies StreamItemTopicDao through the module's @Singleton provider. The field is already one
 * instance, so the scope changes nothing about which object arrives.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.StreamItemTopicDao;

public final class ProvideStreamItemTopicDaoFactory implements Factory<StreamItemTopicDao> {
	private final DatabaseModule module;

	public ProvideStreamItemTopicDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideStreamItemTopicDaoFactory create(DatabaseModule module) {
		return new ProvideStreamItemTopicDaoFactory(module);
	}

	/**
	 * A null result throws NullPointerException.
	 */
	public static StreamItemTopicDao provideStreamItemTopicDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideStreamItemTopicDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public StreamItemTopicDao get() {
		return provideStreamItemTopicDao(module);
	}
}

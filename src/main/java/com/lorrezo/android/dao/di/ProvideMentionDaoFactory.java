/*
 * Dagger factory for MentionDao, one of the four children StreamItemDao was constructed with. It
 * returns the module's single instance.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.MentionDao;

public final class ProvideMentionDaoFactory implements Factory<MentionDao> {
	private final DatabaseModule module;

	public ProvideMentionDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideMentionDaoFactory create(DatabaseModule module) {
		return new ProvideMentionDaoFactory(module);
	}

	/**
	 * Null results throw NullPointerException.
	 */
	public static MentionDao provideMentionDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideMentionDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public MentionDao get() {
		return provideMentionDao(module);
	}
}

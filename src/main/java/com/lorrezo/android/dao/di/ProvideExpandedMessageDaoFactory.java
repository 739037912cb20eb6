/*
 * Supplies the module's ExpandedMessageDao, the DAO built from nine others. Because it is a single
 * shared object, rebinding any of its children affects every holder.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.ExpandedMessageDao;

public final class ProvideExpandedMessageDaoFactory implements Factory<ExpandedMessageDao> {
	private final DatabaseModule module;

	public ProvideExpandedMessageDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideExpandedMessageDaoFactory create(DatabaseModule module) {
		return new ProvideExpandedMessageDaoFactory(module);
	}

	/**
	 * Null from the module throws NullPointerException.
	 */
	public static ExpandedMessageDao provideExpandedMessageDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideExpandedMessageDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ExpandedMessageDao get() {
		return provideExpandedMessageDao(module);
	}
}

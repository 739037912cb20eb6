/*
 * Hands Dagger the module's ScwAssigneeDao, which the main helper binds. The factory stores only
 * the module and checks the result for null.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.ScwAssigneeDao;

public final class ProvideScwAssigneeDaoFactory implements Factory<ScwAssigneeDao> {
	private final DatabaseModule module;

	public ProvideScwAssigneeDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideScwAssigneeDaoFactory create(DatabaseModule module) {
		return new ProvideScwAssigneeDaoFactory(module);
	}

	/**
	 * A null result throws NullPointerException with the message below.
	 */
	public static ScwAssigneeDao provideScwAssigneeDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideScwAssigneeDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ScwAssigneeDao get() {
		return provideScwAssigneeDao(module);
	}
}

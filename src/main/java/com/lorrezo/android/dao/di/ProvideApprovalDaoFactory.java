/*
 * Hands Dagger the module's ApprovalDao, adding only a null check. The same object is returned
 * every time.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.ApprovalDao;

public final class ProvideApprovalDaoFactory implements Factory<ApprovalDao> {
	private final DatabaseModule module;

	public ProvideApprovalDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideApprovalDaoFactory create(DatabaseModule module) {
		return new ProvideApprovalDaoFactory(module);
	}

	public static ApprovalDao provideApprovalDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideApprovalDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ApprovalDao get() {
		// No caching here: each call goes back to the module, which returns its constructor-built
		// field.
		return provideApprovalDao(module);
	}
}

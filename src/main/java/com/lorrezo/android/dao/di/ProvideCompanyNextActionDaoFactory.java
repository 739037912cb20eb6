/*
 * Returns the module's CompanyNextActionDao, the child CompanyDao holds. It is bound by the
 * id-management helper rather than the main one.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.CompanyNextActionDao;

public final class ProvideCompanyNextActionDaoFactory implements Factory<CompanyNextActionDao> {
	private final DatabaseModule module;

	public ProvideCompanyNextActionDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideCompanyNextActionDaoFactory create(DatabaseModule module) {
		return new ProvideCompanyNextActionDaoFactory(module);
	}

	/**
	 * A null result throws NullPointerException with this message.
	 */
	public static CompanyNextActionDao provideCompanyNextActionDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideCompanyNextActionDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public CompanyNextActionDao get() {
		return provideCompanyNextActionDao(module);
	}
}

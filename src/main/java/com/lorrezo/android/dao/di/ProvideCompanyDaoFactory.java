/*
 * Factory for the CompanyDao that the module built around its CompanyNextActionDao child. Every
 * get returns that one object after a null check.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.CompanyDao;

public final class ProvideCompanyDaoFactory implements Factory<CompanyDao> {
	private final DatabaseModule module;

	public ProvideCompanyDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideCompanyDaoFactory create(DatabaseModule module) {
		return new ProvideCompanyDaoFactory(module);
	}

	public static CompanyDao provideCompanyDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideCompanyDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public CompanyDao get() {
		return provideCompanyDao(module);
	}
}

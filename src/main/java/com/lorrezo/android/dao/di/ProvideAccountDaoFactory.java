/*
 * Dagger factory for AccountDao. It keeps only the module and calls provideAccountDao on every
 * get, so each result is the module's single shared instance.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.AccountDao;

public final class ProvideAccountDaoFactory implements Factory<AccountDao> {
	private final DatabaseModule module;

	public ProvideAccountDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideAccountDaoFactory create(DatabaseModule module) {
		return new ProvideAccountDaoFactory(module);
	}

	public static AccountDao provideAccountDao(DatabaseModule module) {
		// Throws NullPointerException with this message if the module returns null.
		return Preconditions.checkNotNull(module.provideAccountDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public AccountDao get() {
		return provideAccountDao(module);
	}
}

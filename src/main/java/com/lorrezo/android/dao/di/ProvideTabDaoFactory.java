package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import repository.TabRepository;

/**
 * Dagger factory for TabRepository. Each get() returns the module's single DAO.
 */
public final class ProvideTabDaoFactory implements Factory<TabRepository> {
	private final DatabaseModule module;

	public ProvideTabDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideTabDaoFactory create(DatabaseModule module) {
		return new ProvideTabDaoFactory(module);
	}

	public static TabRepository provideTabDao(DatabaseModule module) {
		// Rejects a null result with this message.
		return Preconditions.checkNotNull(module.provideTabDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public TabRepository get() {
		return provideTabDao(module);
	}
}

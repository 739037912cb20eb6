package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import repository.StreamRepository;

/**
 * Dagger factory for StreamRepository. Each get() returns the module's one DAO, bound to the main
 * database.
 */
public final class ProvideStreamDaoFactory implements Factory<StreamRepository> {
	private final DatabaseModule module;

	public ProvideStreamDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideStreamDaoFactory create(DatabaseModule module) {
		return new ProvideStreamDaoFactory(module);
	}

	public static StreamRepository provideStreamDao(DatabaseModule module) {
		// Rejects a null result with this message.
		return Preconditions.checkNotNull(module.provideStreamDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public StreamRepository get() {
		return provideStreamDao(module);
	}
}

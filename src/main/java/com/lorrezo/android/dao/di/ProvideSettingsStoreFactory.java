/*
 * Supplies the SettingsStore built in the module constructor, the same object both database
 * helpers and the FromPrefs methods use.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.SettingsStore;

public final class ProvideSettingsStoreFactory implements Factory<SettingsStore> {
	private final DatabaseModule module;

	public ProvideSettingsStoreFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideSettingsStoreFactory create(DatabaseModule module) {
		return new ProvideSettingsStoreFactory(module);
	}

	/**
	 * A null result throws NullPointerException with this message.
	 */
	public static SettingsStore provideSettingsStore(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideSettingsStore(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public SettingsStore get() {
		return provideSettingsStore(module);
	}
}

/*
 * Factory for CompanyEmailNotifier that keeps a SettingsStore Provider alongside the module. On
 * each get it pulls a store from the provider and passes it to provideCompanyEmailNotifier. Unlike
 * the DAO factories, each call yields a new notifier, because the module method constructs one
 * every time. This class caches nothing.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.api.SettingsStore;
import app.dao.CompanyEmailNotifier;

public final class ProvideCompanyEmailNotifierFactory
	implements Factory<CompanyEmailNotifier> {
	private final DatabaseModule module;
	private final Provider<SettingsStore> settingsStoreProvider;

	public ProvideCompanyEmailNotifierFactory(DatabaseModule module,
	                                          Provider<SettingsStore> settingsStoreProvider) {
		this.module = module;
		this.settingsStoreProvider = settingsStoreProvider;
	}

	public static ProvideCompanyEmailNotifierFactory create(DatabaseModule module,
	                                                        Provider<SettingsStore> settingsStoreProvider) {
		return new ProvideCompanyEmailNotifierFactory(module, settingsStoreProvider);
	}

	public static CompanyEmailNotifier provideCompanyEmailNotifier(DatabaseModule module,
	                                                               SettingsStore settingsStore) {
		// A null notifier throws NullPointerException with the message below.
		return Preconditions
			.checkNotNull(module.provideCompanyEmailNotifier(settingsStore),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public CompanyEmailNotifier get() {
		// The provider is read on every get, before the module method runs.
		return provideCompanyEmailNotifier(module, settingsStoreProvider.get());
	}
}

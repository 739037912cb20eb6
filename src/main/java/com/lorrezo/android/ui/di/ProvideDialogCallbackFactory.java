/*
 * Supplies a Converter<DialogInterface, Void> built by InboxModule's provideTimezoneNoListener
 * from the SettingsStore, resolving the store on each request and rejecting a null result. Its
 * result type is the same as ProvideDismissCallbackFactory's; the two differ only in which
 * InboxModule method they call.
 */
package com.lorrezo.android.ui.di;

import android.content.DialogInterface;

import app.api.Converter;
import app.api.SettingsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDialogCallbackFactory implements Factory<Converter<DialogInterface, Void>> {
    private final InboxModule module;
    private final Provider<SettingsStore> settingsStoreProvider;

    public ProvideDialogCallbackFactory(InboxModule module, Provider<SettingsStore> settingsStoreProvider) {
        this.module = module;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    @Override
    public Converter<DialogInterface, Void> get() {
        // A fresh settings store lookup happens on every call, and the factory keeps no converter
        // between calls.
        return provideDialogCallback(module, settingsStoreProvider.get());
    }

    public static ProvideDialogCallbackFactory create(InboxModule module, Provider<SettingsStore> settingsStoreProvider) {
        return new ProvideDialogCallbackFactory(module, settingsStoreProvider);
    }

    public static Converter<DialogInterface, Void> provideDialogCallback(InboxModule module, SettingsStore settingsStore) {
        Converter<DialogInterface, Void> provideTimezoneNoListener = module.provideTimezoneNoListener(settingsStore);
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(provideTimezoneNoListener, "Cannot return null from a non-@Nullable @Provides method");
    }
}

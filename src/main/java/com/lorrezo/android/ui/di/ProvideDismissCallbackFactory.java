/*
 * Supplies a Converter<DialogInterface, Void> from InboxModule's provideTimezoneYesListener, given
 * the SettingsStore obtained from its provider. It mirrors ProvideDialogCallbackFactory step for
 * step but calls the yes listener method where that one calls the no listener method. The two
 * therefore produce converters of the same type from the same input.
 */
package com.lorrezo.android.ui.di;

import android.content.DialogInterface;

import app.api.Converter;
import app.api.SettingsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDismissCallbackFactory implements Factory<Converter<DialogInterface, Void>> {
    private final InboxModule module;
    private final Provider<SettingsStore> settingsStoreProvider;

    public ProvideDismissCallbackFactory(InboxModule module, Provider<SettingsStore> settingsStoreProvider) {
        this.module = module;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    @Override
    public Converter<DialogInterface, Void> get() {
        // The store is resolved on each call and passed straight through; nothing is cached here.
        return provideDismissCallback(module, settingsStoreProvider.get());
    }

    public static ProvideDismissCallbackFactory create(InboxModule module, Provider<SettingsStore> settingsStoreProvider) {
        return new ProvideDismissCallbackFactory(module, settingsStoreProvider);
    }

    public static Converter<DialogInterface, Void> provideDismissCallback(InboxModule module, SettingsStore settingsStore) {
        Converter<DialogInterface, Void> provideTimezoneYesListener = module.provideTimezoneYesListener(settingsStore);
        // A null listener from the module fails here as a NullPointerException with this message.
        return Preconditions.checkNotNull(provideTimezoneYesListener, "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies a PermissionHelper from UiModule.provideTimeFormatter. Both get() and the static
 * provideUtil go through that call, and a null result becomes a NullPointerException with the
 * quoted message.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.util.PermissionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilProviderFactory implements Factory<PermissionHelper> {
    private final UiModule module;

    public UtilProviderFactory(UiModule module) {
        this.module = module;
    }

    @Override
    public PermissionHelper get() {
        return provideUtil(module);
    }

    public static UtilProviderFactory create(UiModule module) {
        return new UtilProviderFactory(module);
    }

    public static PermissionHelper provideUtil(UiModule instance) {
        return Preconditions.checkNotNull(instance.provideTimeFormatter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

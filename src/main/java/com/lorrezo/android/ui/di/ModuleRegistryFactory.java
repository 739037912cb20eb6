/*
 * Exposes InboxModule's no-argument binder method as a Factory for SearchModule. get() calls the
 * static proxy with the stored module, and the proxy throws NullPointerException if the module
 * returns null.
 */
package com.lorrezo.android.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no providers: InboxModule.provideBinder takes no arguments, so the module instance
 * is all it needs.
 */
public final class ModuleRegistryFactory implements Factory<SearchModule> {
    private final InboxModule module;

    public ModuleRegistryFactory(InboxModule module) {
        this.module = module;
    }

    public static ModuleRegistryFactory create(InboxModule module) {
        return new ModuleRegistryFactory(module);
    }

    public static SearchModule proxyProvideBinder(InboxModule instance) {
        return Preconditions.checkNotNull(instance.provideBinder(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SearchModule get() {
        // Calls the module every time; no SearchModule is cached here.
        return proxyProvideBinder(module);
    }
}

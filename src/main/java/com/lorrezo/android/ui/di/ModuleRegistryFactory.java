package com.lorrezo.android.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no providers: SocialInboxModule.provideBinder takes no arguments, so the module instance
 * is all it needs.
 */
public final class ModuleRegistryFactory implements Factory<ModuleRegistry> {
    private final SocialInboxModule module;

    public ModuleRegistryFactory(SocialInboxModule module) {
        this.module = module;
    }

    public static ModuleRegistryFactory create(SocialInboxModule module) {
        return new ModuleRegistryFactory(module);
    }

    public static ModuleRegistry proxyProvideBinder(SocialInboxModule instance) {
        // Null from provideBinder throws NullPointerException.
        return Preconditions.checkNotNull(instance.provideBinder(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ModuleRegistry get() {
        return proxyProvideBinder(module);
    }
}

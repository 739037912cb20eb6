/*
 * Supplies a PublishingHelper from ComposeModule4's providePublishingHelper, which needs no
 * dependencies. It throws a NullPointerException with a fixed message if the module returns null.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.util.PublishingHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePublishingHelperFactory implements Factory<PublishingHelper> {
    private final ComposeModule4 module;

    public ProvidePublishingHelperFactory(ComposeModule4 module) {
        this.module = module;
    }

    @Override
    public PublishingHelper get() {
        // Goes back to the module on every request; the factory stores nothing but the module.
        return providePublishingHelper(module);
    }

    public static ProvidePublishingHelperFactory create(ComposeModule4 module) {
        return new ProvidePublishingHelperFactory(module);
    }

    public static PublishingHelper providePublishingHelper(ComposeModule4 module) {
        PublishingHelper provideDateFormatter = module.providePublishingHelper();
        return Preconditions.checkNotNull(provideDateFormatter, "Cannot return null from a non-@Nullable @Provides method");
    }
}

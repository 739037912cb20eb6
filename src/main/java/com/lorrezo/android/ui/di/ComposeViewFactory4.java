/*
 * Wraps one ComposeModule4 method as a Factory. get() resolves both providers, and the static
 * proxy forwards them to the module and turns a null return into a NullPointerException. Nothing
 * is cached, so each get() runs the module method again.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.compose.AttachmentListView;
import com.lorrezo.android.ui.util.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AttachmentListView through ComposeModule4.provideComposeView, built from a Context and
 * StringResources.
 */
public final class ComposeViewFactory4 implements Factory<AttachmentListView> {
    private final ComposeModule4 module;

    /**
     * Resolved on every get(), so each view is built with whatever Context the provider returns at
     * that moment.
     */
    private final Provider<Context> context;

    private final Provider<StringResources> uiUtils;

    public ComposeViewFactory4(ComposeModule4 module,
                               Provider<Context> context, Provider<StringResources> uiUtils) {
        this.module = module;
        this.context = context;
        this.uiUtils = uiUtils;
    }

    public static ComposeViewFactory4 create(ComposeModule4 module,
                                             Provider<Context> context, Provider<StringResources> uiUtils) {
        return new ComposeViewFactory4(module, context, uiUtils);
    }

    public static AttachmentListView proxyProvideComposeView(ComposeModule4 instance,
                                                           Context context, StringResources uiUtils) {
        // Static and taking plain values, so a caller that already holds a Context and
        // StringResources can reach the module method with the same null check.
        return Preconditions.checkNotNull(instance.provideComposeView(context, uiUtils),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AttachmentListView get() {
    	return proxyProvideComposeView(module, context.get(), uiUtils.get());
    }
}

/*
 * Dagger factory that builds a new ContextStringResources on every get call, taking the Context
 * from the supplied provider at that moment. create wraps a provider, and newInstance builds
 * directly from a given Context.
 */
package com.lorrezo.android.ui.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<ContextStringResources> {
    private final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static ContextStringResources newInstance(Context context) {
        return new ContextStringResources(context);
    }

    @Override 
    public ContextStringResources get() {
        // The provider is asked again on each call, so no instance is shared between calls.
        return newInstance(this.contextProvider.get());
    }
}

package com.lorrezo.android.ui.di;

import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.lorrezo.android.ui.util.DialogFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the image click listener from StreamItemModule.provideImageClickListener. Both dependencies
 * are resolved on every request.
 */
public final class ClickListenerFactory5 implements Factory<View.OnClickListener> {
    private final StreamItemModule module;

    private final Provider<DialogFactory2> clickHandler;

    private final Provider<ImageLoader> imageLoader;

    public ClickListenerFactory5(StreamItemModule module,
                                 Provider<DialogFactory2> clickHandler, Provider<ImageLoader> imageLoader) {
        this.module = module;
        this.clickHandler = clickHandler;
        this.imageLoader = imageLoader;
    }

    public static ClickListenerFactory5 create(StreamItemModule module,
                                               Provider<DialogFactory2> clickHandler, Provider<ImageLoader> imageLoader) {
        return new ClickListenerFactory5(module, clickHandler, imageLoader);
    }

    public static View.OnClickListener proxyProvideImageClickListener(
            StreamItemModule instance,
            DialogFactory2 clickHandler,
            ImageLoader imageLoader) {
        // A null listener from the module becomes NullPointerException here and is never injected.
        return Preconditions
                .checkNotNull(instance.provideImageClickListener(clickHandler, imageLoader),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public View.OnClickListener get() {
        return proxyProvideImageClickListener(module, clickHandler.get(),
                imageLoader.get());
    }
}

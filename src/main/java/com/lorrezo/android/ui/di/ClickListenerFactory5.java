/*
 * Adapts a StreamItemModule method to the Factory interface so the object graph can ask for a
 * View.OnClickListener. The constructor and create() only store references; get() fetches a
 * DialogFactory2 and an ImageLoader and hands them to the static proxy, which calls the module.
 */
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
    /**
     * Final module reference whose method builds the listener; this class adds only provider
     * resolution and the null check.
     */
    private final StreamItemModule module;

    private final Provider<DialogFactory2> dialogFactory;

    private final Provider<ImageLoader> imageLoader;

    public ClickListenerFactory5(StreamItemModule module,
                                 Provider<DialogFactory2> dialogFactory, Provider<ImageLoader> imageLoader) {
        this.module = module;
        this.dialogFactory = dialogFactory;
        this.imageLoader = imageLoader;
    }

    public static ClickListenerFactory5 create(StreamItemModule module,
                                               Provider<DialogFactory2> dialogFactory, Provider<ImageLoader> imageLoader) {
        return new ClickListenerFactory5(module, dialogFactory, imageLoader);
    }

    public static View.OnClickListener proxyProvideImageClickListener(
            StreamItemModule instance,
            DialogFactory2 dialogFactory,
            ImageLoader imageLoader) {
        // checkNotNull throws NullPointerException with this message when the module returns null;
        // the two arguments are passed on unchecked.
        return Preconditions
                .checkNotNull(instance.provideImageClickListener(dialogFactory, imageLoader),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public View.OnClickListener get() {
        // dialogFactory is resolved before imageLoader, so if its provider throws, imageLoader is
        // never asked.
        return proxyProvideImageClickListener(module, dialogFactory.get(),
                imageLoader.get());
    }
}

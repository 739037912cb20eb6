/*
 * Builds the View.OnClickListener for stream items by passing a FeatureChecker, a
 * StreamRepository, an ErrorListener and a ComposeHelper to StreamItemModule's
 * provideStreamItemClickListener. The four providers are held from construction and resolved again
 * on each get(). The static helper calls the module and turns a null result into an exception. The
 * FeatureChecker it asks for is the type ProvideFeatureCheckerFactory produces.
 */
package com.lorrezo.android.ui.di;

import android.view.View;

import app.api.StreamRepository;
import com.lorrezo.android.ui.FeatureChecker;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideOnClickListenerFactory implements Factory<View.OnClickListener> {
    private final StreamItemModule module;
    private final Provider<FeatureChecker> featureCheckerProvider;
    private final Provider<StreamRepository> streamRepositoryProvider;
    private final Provider<ErrorListener> errorListenerProvider;
    /**
     * ComposeHelper lives in this same package, which is why it needs no import.
     */
    private final Provider<ComposeHelper> composeHelperProvider;

    public ProvideOnClickListenerFactory(StreamItemModule module, Provider<FeatureChecker> featureCheckerProvider, Provider<StreamRepository> streamRepositoryProvider, Provider<ErrorListener> errorListenerProvider, Provider<ComposeHelper> composeHelperProvider) {
        this.module = module;
        this.featureCheckerProvider = featureCheckerProvider;
        this.streamRepositoryProvider = streamRepositoryProvider;
        this.errorListenerProvider = errorListenerProvider;
        this.composeHelperProvider = composeHelperProvider;
    }

    @Override
    public View.OnClickListener get() {
        // Arguments resolve left to right, feature checker first and compose helper last, and each
        // call goes back to the module for the listener.
        return provideOnClickListener(module, featureCheckerProvider.get(), streamRepositoryProvider.get(), errorListenerProvider.get(), composeHelperProvider.get());
    }

    public static ProvideOnClickListenerFactory create(StreamItemModule module, Provider<FeatureChecker> featureCheckerProvider, Provider<StreamRepository> streamRepositoryProvider, Provider<ErrorListener> errorListenerProvider, Provider<ComposeHelper> composeHelperProvider) {
        return new ProvideOnClickListenerFactory(module, featureCheckerProvider, streamRepositoryProvider, errorListenerProvider, composeHelperProvider);
    }

    public static View.OnClickListener provideOnClickListener(StreamItemModule module, FeatureChecker featureChecker, StreamRepository streamRepository, ErrorListener errorListener, ComposeHelper composeHelper) {
        View.OnClickListener provideStreamItemClickListener = module.provideStreamItemClickListener(featureChecker, streamRepository, errorListener, composeHelper);
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(provideStreamItemClickListener, "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies a View.OnClickListener to Dagger by asking StreamItemModule.provideReadMoreListener for
 * one, feeding it a StringResources, a StreamItemDao and a LabelFormatter taken from three
 * providers. The wiring calls create (or the constructor) once, then get each time a listener is
 * injected. get resolves the providers and hands off to the static proxy, which rejects a null
 * result.
 */
package com.lorrezo.android.ui.di;

import android.view.View;

import app.dao.StreamItemDao;
import com.lorrezo.android.ui.util.LabelFormatter;
import com.lorrezo.android.ui.util.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClickListenerFactory implements Factory<View.OnClickListener> {
  private final StreamItemModule module;

  /**
   * These three pass to provideReadMoreListener in this order.
   */
  private final Provider<StringResources> stringResourcesProvider;

  private final Provider<StreamItemDao> streamItemDaoProvider;

  private final Provider<LabelFormatter> labelFormatterProvider;

  public ClickListenerFactory(StreamItemModule module, Provider<StringResources> stringResourcesProvider, Provider<StreamItemDao> streamItemDaoProvider, Provider<LabelFormatter> labelFormatterProvider) {
    this.module = module;
    this.stringResourcesProvider = stringResourcesProvider;
    this.streamItemDaoProvider = streamItemDaoProvider;
    this.labelFormatterProvider = labelFormatterProvider;
  }

  @Override
  public View.OnClickListener get() {
    // All three providers are asked again on every call, so whether the listener shares its
    // collaborators with other consumers depends only on how those providers are scoped.
    return proxyProvideClickListener(module, stringResourcesProvider.get(), streamItemDaoProvider.get(), labelFormatterProvider.get());
  }

  public static ClickListenerFactory create(StreamItemModule module, Provider<StringResources> stringResourcesProvider, Provider<StreamItemDao> streamItemDaoProvider, Provider<LabelFormatter> labelFormatterProvider) {
    return new ClickListenerFactory(module, stringResourcesProvider, streamItemDaoProvider, labelFormatterProvider);
  }

  public static View.OnClickListener proxyProvideClickListener(StreamItemModule instance, StringResources stringResources, StreamItemDao streamItemDao, LabelFormatter labelFormatter) {
    // checkNotNull throws NullPointerException with this message if the module returns null;
    // otherwise the module's listener is returned as it is.
    return Preconditions.checkNotNull(instance.provideReadMoreListener(stringResources, streamItemDao, labelFormatter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

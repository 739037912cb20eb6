package com.lorrezo.android.ui.di;

import android.view.View;

import app.dao.StreamItemDao;
import com.lorrezo.android.ui.util.LabelFormatter;
import com.lorrezo.android.ui.util.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the View.OnClickListener returned by StreamItemModule.provideReadMoreListener.
 */
public final class ClickListenerFactory implements Factory<View.OnClickListener> {
  private final StreamItemModule module;

  /**
   * By type: utilProvider gives StringResources, screenProvider gives StreamItemDao, and
   * helperProvider gives LabelFormatter. They pass to provideReadMoreListener in that order.
   */
  private final Provider<StringResources> utilProvider;

  private final Provider<StreamItemDao> screenProvider;

  private final Provider<LabelFormatter> helperProvider;

  public ClickListenerFactory(StreamItemModule module, Provider<StringResources> utilProvider, Provider<StreamItemDao> screenProvider, Provider<LabelFormatter> helperProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
    this.screenProvider = screenProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public View.OnClickListener get() {
    // Each call resolves all three dependencies and asks the module for a listener again.
    return proxyProvideClickListener(module, utilProvider.get(), screenProvider.get(), helperProvider.get());
  }

  public static ClickListenerFactory create(StreamItemModule module, Provider<StringResources> utilProvider, Provider<StreamItemDao> screenProvider, Provider<LabelFormatter> helperProvider) {
    return new ClickListenerFactory(module, utilProvider, screenProvider, helperProvider);
  }

  public static View.OnClickListener proxyProvideClickListener(StreamItemModule instance, StringResources util, StreamItemDao screen, LabelFormatter helper) {
    // A null listener throws NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.provideReadMoreListener(util, screen, helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}

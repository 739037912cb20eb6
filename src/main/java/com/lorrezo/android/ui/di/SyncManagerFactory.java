package com.lorrezo.android.ui.di;

import android.content.Context;

import errors.ErrorListener;
import app.ui.presenter.VoicesView;

import com.lorrezo.android.ui.util.ScreenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for VoicesView. The instance comes from ComposeModule4.provideReplyLoader, not
 * from a constructor, and each get() resolves all three providers again.
 */
public final class SyncManagerFactory implements Factory<VoicesView> {
  private final ComposeModule4 module;

  private final Provider<ErrorListener> dataProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ScreenHelper> utilProvider;

  public SyncManagerFactory(ComposeModule4 module, Provider<ErrorListener> dataProvider,
      Provider<Context> contextProvider, Provider<ScreenHelper> utilProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.contextProvider = contextProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public VoicesView get() {
    return provideInstance(module, dataProvider.get(), contextProvider.get(), utilProvider.get());
  }

  public static SyncManagerFactory create(ComposeModule4 module,
      Provider<ErrorListener> dataProvider, Provider<Context> contextProvider,
      Provider<ScreenHelper> utilProvider) {
    return new SyncManagerFactory(module, dataProvider, contextProvider, utilProvider);
  }

  /**
   * A null from the module method throws a NullPointerException here, because the binding is not
   * marked nullable.
   */
  public static VoicesView provideInstance(ComposeModule4 module, ErrorListener data, Context c,
      ScreenHelper util) {
    return Preconditions.checkNotNull(module.provideReplyLoader(data, c, util), "Cannot return null from a non-@Nullable @Provides method");
  }
}

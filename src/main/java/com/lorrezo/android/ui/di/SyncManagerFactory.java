/*
 * Supplies a VoicesView by passing the ErrorListener, Context and ScreenHelper taken from its
 * providers to ComposeModule4.provideReplyLoader. get() fetches all three values on each call and
 * hands them to provideInstance. create only wraps the module and providers. provideInstance can
 * be used directly when the values are already at hand. A null result from the module is rejected
 * with an exception rather than returned.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import errors.ErrorListener;
import app.ui.presenter.VoicesView;

import com.lorrezo.android.ui.util.ScreenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncManagerFactory implements Factory<VoicesView> {
  private final ComposeModule4 module;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ScreenHelper> screenHelperProvider;

  public SyncManagerFactory(ComposeModule4 module, Provider<ErrorListener> errorListenerProvider,
      Provider<Context> contextProvider, Provider<ScreenHelper> screenHelperProvider) {
    this.module = module;
    this.errorListenerProvider = errorListenerProvider;
    this.contextProvider = contextProvider;
    this.screenHelperProvider = screenHelperProvider;
  }

  @Override
  public VoicesView get() {
    // The providers are asked again on every get(), in parameter order. Scoping or reuse of the
    // objects is left to them.
    return provideInstance(module, errorListenerProvider.get(), contextProvider.get(), screenHelperProvider.get());
  }

  public static SyncManagerFactory create(ComposeModule4 module,
      Provider<ErrorListener> errorListenerProvider, Provider<Context> contextProvider,
      Provider<ScreenHelper> screenHelperProvider) {
    return new SyncManagerFactory(module, errorListenerProvider, contextProvider, screenHelperProvider);
  }

  public static VoicesView provideInstance(ComposeModule4 module, ErrorListener errorListener, Context context,
      ScreenHelper screenHelper) {
    // checkNotNull throws when provideReplyLoader yields null, so this method either returns a
    // value or fails.
    return Preconditions.checkNotNull(module.provideReplyLoader(errorListener, context, screenHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}

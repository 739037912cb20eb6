/*
 * Supplies the View.OnClickListener that StreamItemModule.provideTranslateClickListener builds
 * from a StreamRepository, a StreamItemDao, an ErrorListener and an event Bus. get() resolves the
 * four providers in that order on each call and feeds them to the static provideClickListener,
 * which rejects a null listener.
 */
package com.lorrezo.android.ui.di;

import android.view.View;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.StreamItemDao;
import app.api.StreamRepository;
import errors.ErrorListener;

import javax.inject.Provider;

public final class ClickListenerFactory2 implements Factory<View.OnClickListener> {
  private final StreamItemModule module;

  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<StreamItemDao> streamItemDaoProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<Bus> busProvider;

  public ClickListenerFactory2(StreamItemModule module, Provider<StreamRepository> streamRepositoryProvider, Provider<StreamItemDao> streamItemDaoProvider, Provider<ErrorListener> errorListenerProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.streamItemDaoProvider = streamItemDaoProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public View.OnClickListener get() {
    // There are four provider calls per get(); whether each returns a shared or a fresh object
    // depends on the binding behind it, not on this factory.
    return provideClickListener(module, streamRepositoryProvider.get(), streamItemDaoProvider.get(), errorListenerProvider.get(), busProvider.get());
  }

  public static ClickListenerFactory2 create(StreamItemModule module, Provider<StreamRepository> streamRepositoryProvider, Provider<StreamItemDao> streamItemDaoProvider, Provider<ErrorListener> errorListenerProvider, Provider<Bus> busProvider) {
    return new ClickListenerFactory2(module, streamRepositoryProvider, streamItemDaoProvider, errorListenerProvider, busProvider);
  }

  /**
   * Callers that already hold the four dependencies can use this directly; a null from the module
   * becomes a NullPointerException with the message below.
   */
  public static View.OnClickListener provideClickListener(StreamItemModule instance, StreamRepository streamRepository, StreamItemDao streamItemDao, ErrorListener errorListener, Bus bus) {
    return Preconditions.checkNotNull(instance.provideTranslateClickListener(streamRepository, streamItemDao, errorListener, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}

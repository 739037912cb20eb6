package com.lorrezo.android.ui.di;

import android.view.View;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.StreamItemDao;
import app.api.StreamRepository;
import errors.ErrorListener;

import javax.inject.Provider;

/**
 * Builds the translate click listener from StreamItemModule out of a repository, a DAO, an error
 * listener and the event bus.
 */
public final class ClickListenerFactory2 implements Factory<View.OnClickListener> {
  private final StreamItemModule module;

  private final Provider<StreamRepository> messageProvider;

  private final Provider<StreamItemDao> trackerProvider;

  private final Provider<ErrorListener> analyticsProvider;

  private final Provider<Bus> busProvider;

  public ClickListenerFactory2(StreamItemModule module, Provider<StreamRepository> messageProvider, Provider<StreamItemDao> trackerProvider, Provider<ErrorListener> analyticsProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.messageProvider = messageProvider;
    this.trackerProvider = trackerProvider;
    this.analyticsProvider = analyticsProvider;
    this.busProvider = busProvider;
  }

  @Override
  public View.OnClickListener get() {
    // Each of the four providers is asked once per get(), in declaration order, so any sharing
    // between listeners depends on how those providers are scoped.
    return provideClickListener(module, messageProvider.get(), trackerProvider.get(), analyticsProvider.get(), busProvider.get());
  }

  public static ClickListenerFactory2 create(StreamItemModule module, Provider<StreamRepository> messageProvider, Provider<StreamItemDao> trackerProvider, Provider<ErrorListener> analyticsProvider, Provider<Bus> busProvider) {
    return new ClickListenerFactory2(module, messageProvider, trackerProvider, analyticsProvider, busProvider);
  }

  /**
   * This is static so a caller that already holds the resolved dependencies needs no factory
   * instance. A null listener fails fast instead of reaching the view.
   */
  public static View.OnClickListener provideClickListener(StreamItemModule instance, StreamRepository streamRepository, StreamItemDao streamItemDao, ErrorListener errorListener, Bus bus) {
    return Preconditions.checkNotNull(instance.provideTranslateClickListener(streamRepository, streamItemDao, errorListener, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}

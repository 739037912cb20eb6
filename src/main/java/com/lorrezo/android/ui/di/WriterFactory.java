package com.lorrezo.android.ui.di;

import analytics.Analytics;
import app.api.SettingsStore;
import app.api.UserApi;
import errors.ErrorListener;
import app.ui.presenter.CompanyInfoView;

import com.lorrezo.android.ui.util.VersionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Resolves all five providers on every get(), and provideWriter builds a new presenter each time.
 */
public final class WriterFactory implements Factory<CompanyInfoView> {
  private final WriterModule module;

  private final Provider<SettingsStore> dataProvider;

  private final Provider<UserApi> inboxProvider;

  private final Provider<VersionProvider> utilProvider;

  /**
   * The field names do not follow the types: settingsProvider yields the ErrorListener,
   * mediaProvider the Analytics, utilProvider the VersionProvider and inboxProvider the UserApi.
   */
  private final Provider<ErrorListener> settingsProvider;

  private final Provider<Analytics> mediaProvider;

  public WriterFactory(WriterModule module, Provider<SettingsStore> dataProvider,
      Provider<UserApi> inboxProvider, Provider<VersionProvider> utilProvider,
      Provider<ErrorListener> settingsProvider, Provider<Analytics> mediaProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.inboxProvider = inboxProvider;
    this.utilProvider = utilProvider;
    this.settingsProvider = settingsProvider;
    this.mediaProvider = mediaProvider;
  }

  @Override
  public CompanyInfoView get() {
    return proxyProvideWriter(module, dataProvider.get(), inboxProvider.get(), utilProvider.get(), settingsProvider.get(), mediaProvider.get());
  }

  public static WriterFactory create(WriterModule module, Provider<SettingsStore> dataProvider,
      Provider<UserApi> inboxProvider, Provider<VersionProvider> utilProvider,
      Provider<ErrorListener> settingsProvider, Provider<Analytics> mediaProvider) {
    return new WriterFactory(module, dataProvider, inboxProvider, utilProvider, settingsProvider, mediaProvider);
  }

  /**
   * The argument order must mirror provideWriter exactly; a null result throws
   * NullPointerException.
   */
  public static CompanyInfoView proxyProvideWriter(WriterModule instance, SettingsStore data,
      UserApi inbox, VersionProvider util, ErrorListener settings, Analytics media) {
    return Preconditions.checkNotNull(instance.provideWriter(data, inbox, util, settings, media), "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.lorrezo.android.ui.di;

import analytics.Analytics;

import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.AccountApi;
import app.api.Converter;
import app.api.SettingsStore;

import javax.inject.Provider;

import errors.ErrorListener;
import mapper.ComposeMessageContextMapper;
import app.ui.presenter.ComposeHostPresenter;

/**
 * Supplies the ComposeHostPresenter from ComposeModule4.provideComposeState. All nine dependencies
 * are resolved together on every get(), and nothing is cached.
 */
public final class ComposeControllerFactory implements Factory<ComposeHostPresenter> {
  private final ComposeModule4 module;

  private final Provider<ComposeMessageContextParcel> parcelProvider;

  private final Provider<ErrorListener> analyticsProvider;

  private final Provider<AccountApi> navigatorProvider;

  private final Provider<ComposeMessageContextMapper> draftStoreProvider;

  private final Provider<StringResources> loggerProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<Converter<Void, Void>> taskProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Analytics> uploaderProvider;

  /**
   * The providers keep the argument order of provideComposeController. All nine types differ, so
   * swapping any two parameters fails to compile instead of miswiring silently.
   */
  public ComposeControllerFactory(ComposeModule4 module,
                                  Provider<ComposeMessageContextParcel> parcelProvider, Provider<ErrorListener> analyticsProvider,
                                  Provider<AccountApi> navigatorProvider, Provider<ComposeMessageContextMapper> draftStoreProvider,
                                  Provider<StringResources> loggerProvider,
                                  Provider<SettingsStore> settingsProvider, Provider<Converter<Void, Void>> taskProvider, Provider<Bus> busProvider,
                                  Provider<Analytics> uploaderProvider) {
    this.module = module;
    this.parcelProvider = parcelProvider;
    this.analyticsProvider = analyticsProvider;
    this.navigatorProvider = navigatorProvider;
    this.draftStoreProvider = draftStoreProvider;
    this.loggerProvider = loggerProvider;
    this.settingsProvider = settingsProvider;
    this.taskProvider = taskProvider;
    this.busProvider = busProvider;
    this.uploaderProvider = uploaderProvider;
  }

  @Override
  public ComposeHostPresenter get() {
    // Providers are invoked in declaration order. Any first-time creation behind them therefore
    // happens in this order, starting with the parcel and ending with Analytics.
    return provideComposeController(module, parcelProvider.get(), analyticsProvider.get(), navigatorProvider.get(), draftStoreProvider.get(),
                                    loggerProvider.get(),
                                    settingsProvider.get(), taskProvider.get(), busProvider.get(), uploaderProvider.get());
  }

  public static ComposeControllerFactory create(ComposeModule4 module,
                                                Provider<ComposeMessageContextParcel> parcelProvider, Provider<ErrorListener> analyticsProvider,
                                                Provider<AccountApi> navigatorProvider, Provider<ComposeMessageContextMapper> draftStoreProvider,
                                                Provider<StringResources> loggerProvider,
                                                Provider<SettingsStore> settingsProvider, Provider<Converter<Void, Void>> taskProvider, Provider<Bus> busProvider,
                                                Provider<Analytics> uploaderProvider) {
    return new ComposeControllerFactory(module, parcelProvider, analyticsProvider, navigatorProvider, draftStoreProvider, loggerProvider,
                                        settingsProvider, taskProvider, busProvider, uploaderProvider);
  }

  /**
   * The Converter<Void, Void> passed as the send-message task has the same type that TaskFactory
   * supplies.
   */
  public static ComposeHostPresenter provideComposeController(ComposeModule4 instance, ComposeMessageContextParcel parcelArgs,
                                                              ErrorListener errorListener, AccountApi accountApi, ComposeMessageContextMapper draftStore,
                                                              StringResources stringResources,
                                                              SettingsStore settingsStore, Converter<Void, Void> sendMessageTask, Bus bus,
                                                              Analytics analytics) {
    // A null presenter fails here with a NullPointerException carrying this message, before any
    // caller sees it.
    return Preconditions.checkNotNull(instance.provideComposeState(parcelArgs, errorListener, accountApi, draftStore, stringResources,
                                                                   settingsStore, sendMessageTask, bus, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}

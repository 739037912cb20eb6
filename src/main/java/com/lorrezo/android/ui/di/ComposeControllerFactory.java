/*
 * Supplies a ComposeHostPresenter by gathering nine dependencies from providers and passing them,
 * together with the module, to ComposeModule4.provideComposeState. The nine cover the compose
 * message context parcel, error reporting, account access, context mapping, strings, settings, an
 * account click converter, the event Bus and Analytics. The constructor and create() only store
 * providers. Nothing is resolved until get(), which fetches every value on each call; the static
 * provideComposeController then null-checks the presenter.
 */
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

public final class ComposeControllerFactory implements Factory<ComposeHostPresenter> {
  private final ComposeModule4 module;

  private final Provider<ComposeMessageContextParcel> parcelProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<ComposeMessageContextMapper> composeMessageContextMapperProvider;

  private final Provider<StringResources> stringResourcesProvider;

  private final Provider<SettingsStore> settingsProvider;

  /**
   * Converter<Void, Void> is also the type TaskFactory supplies; the binding behind this provider
   * decides which converter arrives here.
   */
  private final Provider<Converter<Void, Void>> accountClickCallbackProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Stores the module and the nine providers without calling any of them, so building the factory
   * does no work and needs none of the dependencies yet.
   */
  public ComposeControllerFactory(ComposeModule4 module,
                                  Provider<ComposeMessageContextParcel> parcelProvider, Provider<ErrorListener> errorListenerProvider,
                                  Provider<AccountApi> accountApiProvider, Provider<ComposeMessageContextMapper> composeMessageContextMapperProvider,
                                  Provider<StringResources> stringResourcesProvider,
                                  Provider<SettingsStore> settingsProvider, Provider<Converter<Void, Void>> accountClickCallbackProvider, Provider<Bus> busProvider,
                                  Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.parcelProvider = parcelProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.accountApiProvider = accountApiProvider;
    this.composeMessageContextMapperProvider = composeMessageContextMapperProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.settingsProvider = settingsProvider;
    this.accountClickCallbackProvider = accountClickCallbackProvider;
    this.busProvider = busProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ComposeHostPresenter get() {
    // Values resolve in argument order: parcel, error listener, account API, mapper, strings,
    // settings, account click converter, bus, analytics. If any provider throws, the later
    // providers are not asked and no presenter is built.
    return provideComposeController(module, parcelProvider.get(), errorListenerProvider.get(), accountApiProvider.get(), composeMessageContextMapperProvider.get(),
                                    stringResourcesProvider.get(),
                                    settingsProvider.get(), accountClickCallbackProvider.get(), busProvider.get(), analyticsProvider.get());
  }

  public static ComposeControllerFactory create(ComposeModule4 module,
                                                Provider<ComposeMessageContextParcel> parcelProvider, Provider<ErrorListener> errorListenerProvider,
                                                Provider<AccountApi> accountApiProvider, Provider<ComposeMessageContextMapper> composeMessageContextMapperProvider,
                                                Provider<StringResources> stringResourcesProvider,
                                                Provider<SettingsStore> settingsProvider, Provider<Converter<Void, Void>> accountClickCallbackProvider, Provider<Bus> busProvider,
                                                Provider<Analytics> analyticsProvider) {
    // Passes the ten arguments straight through in the same order, so create() and the constructor
    // give the same factory.
    return new ComposeControllerFactory(module, parcelProvider, errorListenerProvider, accountApiProvider, composeMessageContextMapperProvider, stringResourcesProvider,
                                        settingsProvider, accountClickCallbackProvider, busProvider, analyticsProvider);
  }

  public static ComposeHostPresenter provideComposeController(ComposeModule4 instance, ComposeMessageContextParcel parcelArgs,
                                                              ErrorListener errorListener, AccountApi accountApi, ComposeMessageContextMapper composeMessageContextMapper,
                                                              StringResources stringResources,
                                                              SettingsStore settingsStore, Converter<Void, Void> accountClickCallback, Bus bus,
                                                              Analytics analytics) {
    // Forwards the nine values to provideComposeState in the order received; a null return becomes
    // a NullPointerException with the message below, so the injected presenter is never null.
    return Preconditions.checkNotNull(instance.provideComposeState(parcelArgs, errorListener, accountApi, composeMessageContextMapper, stringResources,
                                                                   settingsStore, accountClickCallback, bus, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}

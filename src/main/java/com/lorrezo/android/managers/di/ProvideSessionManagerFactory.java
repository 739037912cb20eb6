/*
 * Produces app.api.UserApi by passing a network-level UserApi plus UserDao, UserNextActionDao,
 * SettingsStore, TimezoneDao and Bus to ServiceModule.provideSessionManager, which wraps them in a
 * UserRepository. get() resolves the six providers, then the static checked method makes the
 * module call and throws a NullPointerException on null. The result is what
 * ProvideDataManagerFactory requests through its userApiProvider, so this binding is built
 * whenever a CompanyCampaignStore is.
 */
package com.lorrezo.android.managers.di;

import app.api.SettingsStore;
import app.api.UserApi;
import app.dao.TimezoneDao;
import app.dao.UserDao;
import app.dao.UserNextActionDao;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for app.api.UserApi, imported as UserApi. The dependency it consumes is app.network.UserApi,
 * which is written out in full.
 */
public final class ProvideSessionManagerFactory implements Factory<UserApi> {
  private final ServiceModule module;
  /**
   * app.network.UserApi must be bound elsewhere in the graph. Requesting the app.api.UserApi this factory
   * produces would make the binding depend on itself.
   */
  private final Provider<app.network.UserApi> userApiProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<UserNextActionDao> userNextActionDaoProvider;
  private final Provider<SettingsStore> settingsStoreProvider;
  private final Provider<TimezoneDao> timezoneDaoProvider;
  private final Provider<Bus> busProvider;

  public ProvideSessionManagerFactory(
      ServiceModule module,
      Provider<app.network.UserApi> userApiProvider,
      Provider<UserDao> userDaoProvider,
      Provider<UserNextActionDao> userNextActionDaoProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<TimezoneDao> timezoneDaoProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.userApiProvider = userApiProvider;
    this.userDaoProvider = userDaoProvider;
    this.userNextActionDaoProvider = userNextActionDaoProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.timezoneDaoProvider = timezoneDaoProvider;
    this.busProvider = busProvider;
  }

  @Override
  public UserApi get() {
    // Argument order matches provideSessionManager: the network UserApi is resolved first, then
    // the DAOs, SettingsStore and finally Bus.
    return checkedProvideSessionManager(
        module,
        userApiProvider.get(),
        userDaoProvider.get(),
        userNextActionDaoProvider.get(),
        settingsStoreProvider.get(),
        timezoneDaoProvider.get(),
        busProvider.get());
  }

  /**
   * Mirrors the constructor and stores the providers without resolving any of them.
   */
  public static ProvideSessionManagerFactory create(
      ServiceModule module,
      Provider<app.network.UserApi> userApiProvider,
      Provider<UserDao> userDaoProvider,
      Provider<UserNextActionDao> userNextActionDaoProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<TimezoneDao> timezoneDaoProvider,
      Provider<Bus> busProvider) {
    return new ProvideSessionManagerFactory(
        module,
        userApiProvider,
        userDaoProvider,
        userNextActionDaoProvider,
        settingsStoreProvider,
        timezoneDaoProvider,
        busProvider);
  }

  /**
   * Callable directly with built values; the module call creates a UserRepository, and the null
   * check below keeps a null from reaching dependents such as the CompanyRepository that receives
   * this result.
   */
  public static UserApi checkedProvideSessionManager(
      ServiceModule module,
      app.network.UserApi userApi,
      UserDao userDao,
      UserNextActionDao userNextActionDao,
      SettingsStore settingsStore,
      TimezoneDao timezoneDao,
      Bus bus) {
    return Preconditions.checkNotNull(
        module.provideSessionManager(
            userApi, userDao, userNextActionDao, settingsStore, timezoneDao, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

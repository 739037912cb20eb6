package com.lorrezo.android.ui.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.UserApi;

import javax.inject.Provider;

/**
 * Supplies the Converter<Void, Void> bound by UiModule.provideIdentifyCallback, which is built
 * from a Context, a UserApi and a CompanyCampaignStore.
 */
public final class TaskFactory implements Factory<Converter<Void, Void>> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserApi> preferencesProvider;

  private final Provider<CompanyCampaignStore> themeProvider;

  public TaskFactory(UiModule module, Provider<Context> contextProvider, Provider<UserApi> preferencesProvider, Provider<CompanyCampaignStore> themeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public Converter<Void, Void> get() {
    // The module is asked for a new converter on every get(), and nothing is cached.
    return provideTask(module, contextProvider.get(), preferencesProvider.get(), themeProvider.get());
  }

  public static TaskFactory create(UiModule module, Provider<Context> contextProvider, Provider<UserApi> preferencesProvider, Provider<CompanyCampaignStore> themeProvider) {
    return new TaskFactory(module, contextProvider, preferencesProvider, themeProvider);
  }

  /**
   * A null converter becomes a NullPointerException here rather than being handed to the injection
   * site.
   */
  public static Converter<Void, Void> provideTask(UiModule instance, Context context, UserApi userApi, CompanyCampaignStore companyCampaignStore) {
    return Preconditions.checkNotNull(instance.provideIdentifyCallback(context, userApi, companyCampaignStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}

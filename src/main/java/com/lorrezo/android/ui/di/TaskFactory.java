/*
 * Supplies a Converter<Void, Void> from UiModule.provideIdentifyCallback, fed with a Context, a
 * UserApi and a CompanyCampaignStore. get() asks the three providers in that order every time, and
 * the static provideTask rejects a null converter. ComposeControllerFactory takes a provider of
 * this same type for its account click callback.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.UserApi;

import javax.inject.Provider;

public final class TaskFactory implements Factory<Converter<Void, Void>> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<CompanyCampaignStore> companyCampaignStoreProvider;

  public TaskFactory(UiModule module, Provider<Context> contextProvider, Provider<UserApi> userApiProvider, Provider<CompanyCampaignStore> companyCampaignStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userApiProvider = userApiProvider;
    this.companyCampaignStoreProvider = companyCampaignStoreProvider;
  }

  @Override
  public Converter<Void, Void> get() {
    // Nothing is cached, so every call reaches the module again with freshly resolved arguments.
    return provideTask(module, contextProvider.get(), userApiProvider.get(), companyCampaignStoreProvider.get());
  }

  public static TaskFactory create(UiModule module, Provider<Context> contextProvider, Provider<UserApi> userApiProvider, Provider<CompanyCampaignStore> companyCampaignStoreProvider) {
    return new TaskFactory(module, contextProvider, userApiProvider, companyCampaignStoreProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the message below.
   */
  public static Converter<Void, Void> provideTask(UiModule instance, Context context, UserApi userApi, CompanyCampaignStore companyCampaignStore) {
    return Preconditions.checkNotNull(instance.provideIdentifyCallback(context, userApi, companyCampaignStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}

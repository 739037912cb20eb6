/*
 * Dagger factory that yields a Converter<Void, Void> built by
 * ComposeModule4.provideAccountClickCallback from a compose-message parcel, an AccountApi, a
 * ComposeMessageContextMapper, an ErrorListener and a Context. get() resolves all five providers
 * on each call and routes them through the static provideAction, which null-checks the module's
 * result; nothing is cached here.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import app.api.AccountApi;
import app.api.Converter;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import mapper.ComposeMessageContextMapper;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComposeMessageContextFactory2 implements Factory<Converter<Void, Void>> {
  private final ComposeModule4 module;
  /**
   * BottomSheetPresenterFactory takes the same parcel type from its own provider.
   */
  private final Provider<ComposeMessageContextParcel> parcelProvider;
  private final Provider<AccountApi> accountApiProvider;
  private final Provider<ComposeMessageContextMapper> composeMessageContextMapperProvider;
  private final Provider<ErrorListener> errorListenerProvider;
  private final Provider<Context> contextProvider;

  public ComposeMessageContextFactory2(
      ComposeModule4 module,
      Provider<ComposeMessageContextParcel> parcelProvider,
      Provider<AccountApi> accountApiProvider,
      Provider<ComposeMessageContextMapper> composeMessageContextMapperProvider,
      Provider<ErrorListener> errorListenerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.parcelProvider = parcelProvider;
    this.accountApiProvider = accountApiProvider;
    this.composeMessageContextMapperProvider = composeMessageContextMapperProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.contextProvider = contextProvider;
  }

  public static ComposeMessageContextFactory2 create(
      ComposeModule4 module,
      Provider<ComposeMessageContextParcel> parcelProvider,
      Provider<AccountApi> accountApiProvider,
      Provider<ComposeMessageContextMapper> composeMessageContextMapperProvider,
      Provider<ErrorListener> errorListenerProvider,
      Provider<Context> contextProvider) {
    return new ComposeMessageContextFactory2(module, parcelProvider, accountApiProvider, composeMessageContextMapperProvider, errorListenerProvider, contextProvider);
  }

  /**
   * Its result type matches the Converter<Void, Void> that LazyPresenterFactory receives through
   * actionProvider. Arguments go to the module in the same order they arrive.
   */
  public static Converter<Void, Void> provideAction(
      ComposeModule4 module,
      ComposeMessageContextParcel parcel,
      AccountApi accountApi,
      ComposeMessageContextMapper composeMessageContextMapper,
      ErrorListener errorListener,
      Context context) {
    // A null from the module triggers a NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(module.provideAccountClickCallback(parcel, accountApi, composeMessageContextMapper, errorListener, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter<Void, Void> get() {
    // Providers are resolved left to right in field order; a failure in any of them stops the call
    // before the module runs.
    return provideAction(module, parcelProvider.get(), accountApiProvider.get(), composeMessageContextMapperProvider.get(), errorListenerProvider.get(), contextProvider.get());
  }
}

/*
 * Supplies a View.OnClickListener through Dagger's Factory interface. Each get() pulls a
 * StreamRepository, an AssignItemContextParcel and an ErrorListener from its providers and hands
 * them to AssignItemModule.provideAssignClickListener. The static create builds the factory from
 * the module and providers. The static proxy can also be called directly with resolved values, and
 * it throws NullPointerException if the module returns null.
 */
package com.lorrezo.android.ui.di;

import android.view.View;

import app.api.StreamRepository;
import errors.ErrorListener;

import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClickListenerFactory4 implements Factory<View.OnClickListener> {
  private final AssignItemModule module;

  private final Provider<StreamRepository> streamProvider;

  private final Provider<AssignItemContextParcel> parcelProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  public ClickListenerFactory4(AssignItemModule module,
      Provider<StreamRepository> streamProvider,
      Provider<AssignItemContextParcel> parcelProvider,
      Provider<ErrorListener> errorListenerProvider) {
    this.module = module;
    this.streamProvider = streamProvider;
    this.parcelProvider = parcelProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  @Override
  public View.OnClickListener get() {
    // Every provider is queried on each call and nothing is cached here, so whether listeners
    // share their inputs depends only on how those providers are scoped.
    return proxyProvideClickListener(module, streamProvider.get(), parcelProvider.get(), errorListenerProvider.get());
  }

  public static ClickListenerFactory4 create(AssignItemModule module,
      Provider<StreamRepository> streamProvider, Provider<AssignItemContextParcel> parcelProvider,
      Provider<ErrorListener> errorListenerProvider) {
    return new ClickListenerFactory4(module, streamProvider, parcelProvider, errorListenerProvider);
  }

  public static View.OnClickListener proxyProvideClickListener(AssignItemModule instance,
      StreamRepository streams, AssignItemContextParcel parcel, ErrorListener errorListener) {
    return Preconditions.checkNotNull(instance.provideAssignClickListener(streams, parcel, errorListener), "Cannot return null from a non-@Nullable @Provides method");
  }
}

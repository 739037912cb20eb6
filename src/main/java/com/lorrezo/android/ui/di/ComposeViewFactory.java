/*
 * Supplies the ScheduleOptionsAdapter that ComposeModule4.provideRecipientAdapter builds from the
 * compose message context parcel, a UserApi and the event Bus. get() resolves all three providers
 * on every call, parcel first, and the static provideComposeView passes them on unchanged and
 * rejects a null adapter.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.compose.ScheduleOptionsAdapter;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.UserApi;

import javax.inject.Provider;

public final class ComposeViewFactory implements Factory<ScheduleOptionsAdapter> {
  private final ComposeModule4 module;

  private final Provider<ComposeMessageContextParcel> parcelProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<Bus> busProvider;

  public ComposeViewFactory(ComposeModule4 module, Provider<ComposeMessageContextParcel> parcelProvider, Provider<UserApi> userApiProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.parcelProvider = parcelProvider;
    this.userApiProvider = userApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public ScheduleOptionsAdapter get() {
    // The parcel comes from its own provider, so the adapter sees whichever
    // ComposeMessageContextParcel that binding returns at the moment get() runs.
    return provideComposeView(module, parcelProvider.get(), userApiProvider.get(), busProvider.get());
  }

  public static ComposeViewFactory create(ComposeModule4 module, Provider<ComposeMessageContextParcel> parcelProvider, Provider<UserApi> userApiProvider, Provider<Bus> busProvider) {
    return new ComposeViewFactory(module, parcelProvider, userApiProvider, busProvider);
  }

  /**
   * Callers holding the three values can skip the factory; a null adapter becomes a
   * NullPointerException.
   */
  public static ScheduleOptionsAdapter provideComposeView(ComposeModule4 instance, ComposeMessageContextParcel parcelDTO, UserApi userApi, Bus bus) {
    return Preconditions.checkNotNull(instance.provideRecipientAdapter(parcelDTO, userApi, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}

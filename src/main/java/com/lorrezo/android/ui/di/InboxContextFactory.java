/*
 * Supplies a CheckableView by passing a SocialInboxContextParcel to
 * StreamItemModule.provideItemExpansionListener. Each get() resolves the parcel and rejects a null
 * result.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.parcel.dto.SocialInboxContextParcel;
import com.lorrezo.android.ui.util.CheckableView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxContextFactory implements Factory<CheckableView> {
  private final StreamItemModule module;

  /**
   * Whether the same parcel reaches every CheckableView depends on how that parcel is scoped
   * elsewhere in the graph.
   */
  private final Provider<SocialInboxContextParcel> parcelProvider;

  public InboxContextFactory(StreamItemModule module, Provider<SocialInboxContextParcel> parcelProvider) {
    this.module = module;
    this.parcelProvider = parcelProvider;
  }

  @Override
  public CheckableView get() {
    // Builds through the module on every call. Nothing is cached here.
    return provideInboxContext(module, parcelProvider.get());
  }

  public static InboxContextFactory create(StreamItemModule module, Provider<SocialInboxContextParcel> parcelProvider) {
    return new InboxContextFactory(module, parcelProvider);
  }

  /** Proxies {@link StreamItemModule#provideItemExpansionListener(SocialInboxContextParcel)}. */
  public static CheckableView provideInboxContext(StreamItemModule instance, SocialInboxContextParcel parcel) {
    // The call goes to provideItemExpansionListener. A null from it throws a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideItemExpansionListener(parcel), "Cannot return null from a non-@Nullable @Provides method");
  }
}

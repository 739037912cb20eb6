package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks ComposeScreenModule for the message context parcel on every get(). Nothing is cached here.
 */
public final class ComposeMessageContextFactory implements Factory<ComposeMessageContextParcel> {
  private final ComposeScreenModule module;

  public ComposeMessageContextFactory(ComposeScreenModule module) {
    this.module = module;
  }

  @Override
  public ComposeMessageContextParcel get() {
    return proxyProvideComposeMessageContext(module);
  }

  public static ComposeMessageContextFactory create(ComposeScreenModule module) {
    return new ComposeMessageContextFactory(module);
  }

  public static ComposeMessageContextParcel proxyProvideComposeMessageContext(ComposeScreenModule instance) {
    // If provideComposeMessageContext returns null, this throws NullPointerException with this
    // message instead of injecting null.
    return Preconditions.checkNotNull(instance.provideComposeMessageContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

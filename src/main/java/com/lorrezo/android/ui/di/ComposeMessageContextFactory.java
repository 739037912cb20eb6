/*
 * Hands Dagger the ComposeMessageContextParcel that ComposeModule4.provideComposeMessageContext
 * returns, through get or the static proxy.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks ComposeModule4 for the message context parcel on every get(). Nothing is cached here.
 */
public final class ComposeMessageContextFactory implements Factory<ComposeMessageContextParcel> {
  private final ComposeModule4 module;

  public ComposeMessageContextFactory(ComposeModule4 module) {
    this.module = module;
  }

  @Override
  public ComposeMessageContextParcel get() {
    return proxyProvideComposeMessageContext(module);
  }

  public static ComposeMessageContextFactory create(ComposeModule4 module) {
    return new ComposeMessageContextFactory(module);
  }

  public static ComposeMessageContextParcel proxyProvideComposeMessageContext(ComposeModule4 instance) {
    // The provides method is not @Nullable, so a null parcel ends here as a NullPointerException
    // with this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideComposeMessageContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

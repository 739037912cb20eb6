/*
 * Exposes NetworkModule.provideHeaderDelegate as a Factory; it needs no inputs beyond the module
 * given at construction.
 */
package com.lorrezo.android.net.di;

import com.lorrezo.android.net.impl.SFHeaderDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HeaderDelegateFactory implements Factory<SFHeaderDelegate> {
  private final NetworkModule module;

  public HeaderDelegateFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SFHeaderDelegate get() {
    // The module method constructs a new SFHeaderDelegate every time, so two get() calls return
    // two distinct objects.
    return proxyProvideHeaderDelegate(module);
  }

  public static HeaderDelegateFactory create(NetworkModule module) {
    return new HeaderDelegateFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#provideHeaderDelegate()}.
   */
  public static SFHeaderDelegate proxyProvideHeaderDelegate(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHeaderDelegate(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.lorrezo.android.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import mapper.ComposeMessageContextMapper;

/**
 * Supplies a ComposeMessageContextMapper from AppModule2.provideCodec, which takes no arguments.
 */
public final class ApiClientFactory implements Factory<ComposeMessageContextMapper> {
  private final AppModule2 module;

  public ApiClientFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public ComposeMessageContextMapper get() {
    // The module is called on every get(). A null return throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideCodec(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiClientFactory create(AppModule2 module) {
    return new ApiClientFactory(module);
  }

  /**
   * Proxies {@link AppModule2#provideCodec() }.
   */
  public static ComposeMessageContextMapper proxyProvideCodec(AppModule2 instance) {
    return Preconditions.checkNotNull(instance.provideCodec(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

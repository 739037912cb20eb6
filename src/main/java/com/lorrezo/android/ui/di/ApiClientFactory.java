/*
 * Supplies the mapper to the graph by calling the module's no-argument provideCodec on every
 * get(). A null result throws a NullPointerException; the static proxy does the same for a caller
 * holding the module.
 */
package com.lorrezo.android.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import mapper.ComposeMessageContextMapper;

/**
 * Supplies a ComposeMessageContextMapper from UiModule.provideCodec, which takes no arguments.
 */
public final class ApiClientFactory implements Factory<ComposeMessageContextMapper> {
  private final UiModule module;

  public ApiClientFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public ComposeMessageContextMapper get() {
    // No providers are involved, so the module is the only input.
    return Preconditions.checkNotNull(module.provideCodec(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiClientFactory create(UiModule module) {
    return new ApiClientFactory(module);
  }

  /**
   * Proxies {@link UiModule#provideCodec() }.
   */
  public static ComposeMessageContextMapper proxyProvideCodec(UiModule instance) {
    return Preconditions.checkNotNull(instance.provideCodec(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

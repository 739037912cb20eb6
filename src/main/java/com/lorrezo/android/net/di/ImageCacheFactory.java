/*
 * Exposes NetworkModule.provideImageCache as a Factory for Volley's ImageLoader.ImageCache, with
 * the module as its only input.
 */
package com.lorrezo.android.net.di;

import com.android.volley.toolbox.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageCacheFactory implements Factory<ImageLoader.ImageCache> {
  private final NetworkModule module;

  public ImageCacheFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ImageLoader.ImageCache get() {
    return proxyProvideImageCache(module);
  }

  public static ImageCacheFactory create(NetworkModule module) {
    return new ImageCacheFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#provideImageCache()}.
   */
  public static ImageLoader.ImageCache proxyProvideImageCache(NetworkModule instance) {
    // The module creates a new BitmapCache per call, so every get() yields a cache of its own. A
    // null would be rejected here with a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideImageCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

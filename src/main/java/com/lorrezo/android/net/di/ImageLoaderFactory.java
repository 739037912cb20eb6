/*
 * Builds Volley ImageLoaders for the graph: get() takes a request queue and an image cache from
 * their providers and passes both to NetworkModule.provideImageLoader, which wraps them in a new
 * ImageLoader. The module's parameter is the queue named regularQueue, so the provider supplied
 * here decides which queue image requests run on.
 */
package com.lorrezo.android.net.di;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageLoaderFactory implements Factory<ImageLoader> {
  private final NetworkModule module;
  private final Provider<RequestQueue> queueProvider;
  private final Provider<ImageLoader.ImageCache> cacheProvider;

  public ImageLoaderFactory(NetworkModule module,
      Provider<RequestQueue> queueProvider,
      Provider<ImageLoader.ImageCache> cacheProvider) {
    this.module = module;
    this.queueProvider = queueProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ImageLoader get() {
    // The queue is resolved before the cache, and each call builds a separate ImageLoader around
    // them.
    return proxyProvideImageLoader(module, queueProvider.get(), cacheProvider.get());
  }

  public static ImageLoaderFactory create(NetworkModule module,
      Provider<RequestQueue> queueProvider,
      Provider<ImageLoader.ImageCache> cacheProvider) {
    return new ImageLoaderFactory(module, queueProvider, cacheProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideImageLoader(RequestQueue, ImageLoader.ImageCache)}.
   */
  public static ImageLoader proxyProvideImageLoader(
      NetworkModule instance,
      RequestQueue queue,
      ImageLoader.ImageCache cache) {
    return Preconditions.checkNotNull(
        instance.provideImageLoader(queue, cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

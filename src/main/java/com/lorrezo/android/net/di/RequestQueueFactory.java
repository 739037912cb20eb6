/*
 * Produces the regular request queue by resolving an Android Context and an SSLSocketFactory and
 * passing them to NetworkModule.provideRegularQueue. The socket factory provider is what ties the
 * queue's HTTPS connections to the module's trust configuration.
 */
package com.lorrezo.android.net.di;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

public final class RequestQueueFactory implements Factory<RequestQueue> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;
  private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

  public RequestQueueFactory(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<SSLSocketFactory> sslSocketFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public RequestQueue get() {
    // Each call makes a new Volley queue, which Volley.newRequestQueue starts immediately, so two
    // calls leave two running queues.
    return proxyProvideRequestQueue(module, contextProvider.get(), sslSocketFactoryProvider.get());
  }

  public static RequestQueueFactory create(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<SSLSocketFactory> sslSocketFactoryProvider) {
    return new RequestQueueFactory(module, contextProvider, sslSocketFactoryProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideRegularQueue(Context, SSLSocketFactory)}.
   */
  public static RequestQueue proxyProvideRequestQueue(
      NetworkModule instance,
      Context context,
      SSLSocketFactory sslSocketFactory) {
    // Rejects a null queue with this message.
    return Preconditions.checkNotNull(
        instance.provideRegularQueue(context, sslSocketFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

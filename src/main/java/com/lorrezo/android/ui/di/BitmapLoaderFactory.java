package com.lorrezo.android.ui.di;

import android.content.ContentResolver;
import android.content.res.Resources;

import com.jni.bitmap_operations.JniBitmapHolder;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.PermissionRequester;

import app.api.SettingsStore;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ImageHelper through UiModule.provideImageLoader, built from six dependencies that
 * include a JniBitmapHolder and a PermissionRequester.
 */
public final class BitmapLoaderFactory implements Factory<ImageHelper> {
  private final UiModule module;

  private final Provider<ContentResolver> resolverProvider;

  private final Provider<SettingsStore> imageSourceProvider;

  private final Provider<ErrorListener> sessionProvider;

  private final Provider<JniBitmapHolder> bitmapHolderProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<PermissionRequester> bitmapCacheProvider;

  /**
   * Injection goes by type, not by name. sessionProvider carries an ErrorListener,
   * imageSourceProvider a SettingsStore, and bitmapCacheProvider a PermissionRequester.
   */
  public BitmapLoaderFactory(UiModule module, Provider<ContentResolver> resolverProvider, Provider<SettingsStore> imageSourceProvider, Provider<ErrorListener> sessionProvider, Provider<JniBitmapHolder> bitmapHolderProvider, Provider<Resources> resourcesProvider, Provider<PermissionRequester> bitmapCacheProvider) {
    this.module = module;
    this.resolverProvider = resolverProvider;
    this.imageSourceProvider = imageSourceProvider;
    this.sessionProvider = sessionProvider;
    this.bitmapHolderProvider = bitmapHolderProvider;
    this.resourcesProvider = resourcesProvider;
    this.bitmapCacheProvider = bitmapCacheProvider;
  }

  @Override
  public ImageHelper get() {
    // Providers are resolved left to right in the order provideImageLoader declares:
    // ContentResolver, SettingsStore, ErrorListener, JniBitmapHolder, Resources,
    // PermissionRequester.
    return provideBitmapLoader(module, resolverProvider.get(), imageSourceProvider.get(), sessionProvider.get(), bitmapHolderProvider.get(), resourcesProvider.get(), bitmapCacheProvider.get());
  }

  public static BitmapLoaderFactory create(UiModule module, Provider<ContentResolver> resolverProvider, Provider<SettingsStore> imageSourceProvider, Provider<ErrorListener> sessionProvider, Provider<JniBitmapHolder> bitmapHolderProvider, Provider<Resources> resourcesProvider, Provider<PermissionRequester> bitmapCacheProvider) {
    return new BitmapLoaderFactory(module, resolverProvider, imageSourceProvider, sessionProvider, bitmapHolderProvider, resourcesProvider, bitmapCacheProvider);
  }

  /** Proxies {@link UiModule#provideImageLoader(android.content.ContentResolver, app.api.SettingsStore, errors.ErrorListener, JniBitmapHolder, android.content.res.Resources, com.lorrezo.android.ui.util.PermissionRequester)}. */
  public static ImageHelper provideBitmapLoader(UiModule instance, ContentResolver resolver, SettingsStore imageSource, ErrorListener session, JniBitmapHolder bitmapHolder, Resources resources, PermissionRequester bitmapCache) {
    // A null from provideImageLoader throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideImageLoader(resolver, imageSource, session, bitmapHolder, resources, bitmapCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies an ImageHelper to Dagger by calling UiModule.provideImageLoader with six dependencies,
 * each pulled from its own Provider. get() resolves every provider and passes the results, with
 * the module, to the static provideBitmapLoader. That method turns a null result into an
 * exception, so the graph never receives a null ImageHelper. create builds the same factory as the
 * constructor.
 */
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

public final class BitmapLoaderFactory implements Factory<ImageHelper> {
  /**
   * The module does the real building. The factory only forwards to it and adds the null check.
   */
  private final UiModule module;

  private final Provider<ContentResolver> resolverProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<JniBitmapHolder> bitmapHolderProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<PermissionRequester> permissionRequesterProvider;

  /**
   * The providers are stored without being called, so no dependency is resolved until the first
   * get().
   */
  public BitmapLoaderFactory(UiModule module, Provider<ContentResolver> resolverProvider, Provider<SettingsStore> settingsStoreProvider, Provider<ErrorListener> errorListenerProvider, Provider<JniBitmapHolder> bitmapHolderProvider, Provider<Resources> resourcesProvider, Provider<PermissionRequester> permissionRequesterProvider) {
    this.module = module;
    this.resolverProvider = resolverProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.bitmapHolderProvider = bitmapHolderProvider;
    this.resourcesProvider = resourcesProvider;
    this.permissionRequesterProvider = permissionRequesterProvider;
  }

  @Override
  public ImageHelper get() {
    // Every call asks all six providers again, left to right, and calls provideImageLoader again.
    // Whether the dependencies or the result are shared between calls depends on the providers'
    // scopes, not on this factory.
    return provideBitmapLoader(module, resolverProvider.get(), settingsStoreProvider.get(), errorListenerProvider.get(), bitmapHolderProvider.get(), resourcesProvider.get(), permissionRequesterProvider.get());
  }

  /**
   * Gives the same result as calling the constructor directly. It lets callers build the factory
   * without calling new.
   */
  public static BitmapLoaderFactory create(UiModule module, Provider<ContentResolver> resolverProvider, Provider<SettingsStore> settingsStoreProvider, Provider<ErrorListener> errorListenerProvider, Provider<JniBitmapHolder> bitmapHolderProvider, Provider<Resources> resourcesProvider, Provider<PermissionRequester> permissionRequesterProvider) {
    return new BitmapLoaderFactory(module, resolverProvider, settingsStoreProvider, errorListenerProvider, bitmapHolderProvider, resourcesProvider, permissionRequesterProvider);
  }

  /** Proxies {@link UiModule#provideImageLoader(android.content.ContentResolver, app.api.SettingsStore, errors.ErrorListener, JniBitmapHolder, android.content.res.Resources, com.lorrezo.android.ui.util.PermissionRequester)}. */
  public static ImageHelper provideBitmapLoader(UiModule instance, ContentResolver resolver, SettingsStore settingsStore, ErrorListener errorListener, JniBitmapHolder bitmapHolder, Resources resources, PermissionRequester permissionRequester) {
    // Preconditions.checkNotNull throws a NullPointerException carrying the message below when
    // provideImageLoader returns null. Otherwise it returns that value unchanged.
    return Preconditions.checkNotNull(
        instance.provideImageLoader(resolver, settingsStore, errorListener, bitmapHolder, resources, permissionRequester), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a DialogFactory2 by asking UiModule.provideResourceHelper for one, built from the
 * Resources, ScreenHelper and SettingsStore that the three providers hand out. get() fetches the
 * three values and passes them on to provideInstance. create only stores the module and providers,
 * and nothing is fetched until get() runs. provideInstance can also be called directly with ready
 * values. A null from the module is never returned and raises an exception instead.
 */
package com.lorrezo.android.ui.di;

import android.content.res.Resources;

import app.api.SettingsStore;

import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.ScreenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceHelperFactory3 implements Factory<DialogFactory2> {
  private final UiModule module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ScreenHelper> screenHelperProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public ResourceHelperFactory3(UiModule module, Provider<Resources> resourcesProvider,
      Provider<ScreenHelper> screenHelperProvider, Provider<SettingsStore> settingsStoreProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.screenHelperProvider = screenHelperProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public DialogFactory2 get() {
    // Each call asks all three providers again, in the order resources, screen helper, settings
    // store. Whether the same objects come back is up to those providers.
    return provideInstance(module, resourcesProvider.get(), screenHelperProvider.get(), settingsStoreProvider.get());
  }

  public static ResourceHelperFactory3 create(UiModule module,
      Provider<Resources> resourcesProvider, Provider<ScreenHelper> screenHelperProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new ResourceHelperFactory3(module, resourcesProvider, screenHelperProvider, settingsStoreProvider);
  }

  public static DialogFactory2 provideInstance(UiModule module, Resources resources,
      ScreenHelper screenHelper, SettingsStore settingsStore) {
    // Preconditions.checkNotNull throws with this message when provideResourceHelper returns null,
    // so callers never see a null DialogFactory2.
    return Preconditions.checkNotNull(module.provideResourceHelper(resources, screenHelper, settingsStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}

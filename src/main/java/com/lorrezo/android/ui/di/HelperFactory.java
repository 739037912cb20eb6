/*
 * Supplies a ListScrollHelper from UiModule.provideDeviceUtils, which takes no arguments; get()
 * and the static provideHelper share one path that throws a NullPointerException on a null result.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.util.ListScrollHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperFactory implements Factory<ListScrollHelper> {
  private final UiModule module;

  public HelperFactory(UiModule module) {
    this.module = module;
  }

  public static HelperFactory create(UiModule module) {
    return new HelperFactory(module);
  }

  public static ListScrollHelper provideHelper(UiModule instance) {
    return Preconditions.checkNotNull(instance.provideDeviceUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ListScrollHelper get() {
    return provideHelper(module);
  }
}

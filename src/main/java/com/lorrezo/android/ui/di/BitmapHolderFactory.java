/*
 * Supplies a JniBitmapHolder by calling UiModule.provideBitmapHolder on each get(), with no inputs
 * from other providers; a null from the module becomes a NullPointerException instead of reaching
 * the injection site.
 */
package com.lorrezo.android.ui.di;

import com.jni.bitmap_operations.JniBitmapHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BitmapHolderFactory implements Factory<JniBitmapHolder> {
  private final UiModule module;

  public BitmapHolderFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public JniBitmapHolder get() {
    return provideBitmapHolder(module);
  }

  public static BitmapHolderFactory create(UiModule module) {
    return new BitmapHolderFactory(module);
  }

  public static JniBitmapHolder provideBitmapHolder(UiModule instance) {
    return Preconditions.checkNotNull(instance.provideBitmapHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

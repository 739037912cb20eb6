/*
 * Supplies a ChildPositionMapper by calling UiModule.provideComposer on each get(). It takes no
 * other inputs, and a null from the module raises a NullPointerException instead of being
 * returned.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.compose.ChildPositionMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComposerFactory implements Factory<ChildPositionMapper> {
  private final UiModule module;

  public ComposerFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public ChildPositionMapper get() {
    return proxyProvideComposer(module);
  }

  public static ComposerFactory create(UiModule module) {
    return new ComposerFactory(module);
  }

  public static ChildPositionMapper proxyProvideComposer(UiModule instance) {
    return Preconditions.checkNotNull(instance.provideComposer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

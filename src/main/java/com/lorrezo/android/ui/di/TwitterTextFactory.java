package com.lorrezo.android.ui.di;

import com.twitter.twittertext.a;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TwitterTextFactory implements Factory<a> {
  private final TextModule module;

  public TwitterTextFactory(TextModule module) {
    this.module = module;
  }

  @Override
  public a get() {
    return provideTwitterText(module);
  }

  public static TwitterTextFactory create(TextModule module) {
    return new TwitterTextFactory(module);
  }

  public static a provideTwitterText(TextModule instance) {
    return Preconditions.checkNotNull(instance.provideTwitterText(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

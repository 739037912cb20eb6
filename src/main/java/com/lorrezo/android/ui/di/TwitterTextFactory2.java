/*
 * Supplies the com.twitter.twittertext.Extractor taken as a parameter by
 * ComposeModule4.provideReplyCallbacks.
 */
package com.lorrezo.android.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies com.twitter.twittertext.Extractor from StreamItemModule.provideTwitterTextParser, which takes
 * no dependencies.
 */
public final class TwitterTextFactory2 implements Factory<com.twitter.twittertext.Extractor> {
  private final StreamItemModule module;

  public TwitterTextFactory2(StreamItemModule module) {
    this.module = module;
  }

  @Override
  public com.twitter.twittertext.Extractor get() {
    // No providers are resolved. Each call asks the module for a parser again.
    return provideTwitterText(module);
  }

  public static TwitterTextFactory2 create(StreamItemModule module) {
    return new TwitterTextFactory2(module);
  }

  /** Proxies {@link StreamItemModule#provideTwitterTextParser()}. */
  public static com.twitter.twittertext.Extractor provideTwitterText(StreamItemModule instance) {
    // A null from provideTwitterTextParser throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideTwitterTextParser(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

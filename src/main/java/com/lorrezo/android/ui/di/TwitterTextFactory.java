/*
 * Supplies the Autolink from TextModule.provideTwitterText, which turns nofollow off. The factory
 * calls the module on each get(), so the @Singleton on that method only takes effect once the
 * component wraps this factory in a scoped provider.
 */
package com.lorrezo.android.ui.di;

import com.twitter.twittertext.Autolink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TwitterTextFactory implements Factory<Autolink> {
  private final TextModule module;

  public TwitterTextFactory(TextModule module) {
    this.module = module;
  }

  @Override
  public Autolink get() {
    return provideTwitterText(module);
  }

  public static TwitterTextFactory create(TextModule module) {
    return new TwitterTextFactory(module);
  }

  public static Autolink provideTwitterText(TextModule instance) {
    return Preconditions.checkNotNull(instance.provideTwitterText(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

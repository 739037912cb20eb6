/*
 * Builds the LabelFormatter from five dependencies: a screen helper, Android Resources, a Context,
 * a font loader and a twitter-text Autolink. It hands them to TextModule.provideTextHelper. The
 * factory stores the module and one provider per dependency and resolves nothing until get(). Each
 * get() resolves all five anew, and a null result raises a NullPointerException; the static proxy
 * accepts resolved instances instead.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;
import android.content.res.Resources;

import com.lorrezo.android.ui.util.FontLoader;
import com.lorrezo.android.ui.util.LabelFormatter;
import com.lorrezo.android.ui.util.ScreenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceStringsFactory implements Factory<LabelFormatter> {
  private final TextModule module;

  private final Provider<ScreenHelper> screenHelperProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FontLoader> fontLoaderProvider;

  /**
   * twitter-text Autolink, the library class that turns mentions, hashtags and URLs in text into
   * links; it is named in full because it is not imported.
   */
  private final Provider<com.twitter.twittertext.Autolink> twitterTextProvider;

  public ResourceStringsFactory(TextModule module, Provider<ScreenHelper> screenHelperProvider,
      Provider<Resources> resourcesProvider, Provider<Context> contextProvider,
      Provider<FontLoader> fontLoaderProvider, Provider<com.twitter.twittertext.Autolink> twitterTextProvider) {
    this.module = module;
    this.screenHelperProvider = screenHelperProvider;
    this.resourcesProvider = resourcesProvider;
    this.contextProvider = contextProvider;
    this.fontLoaderProvider = fontLoaderProvider;
    this.twitterTextProvider = twitterTextProvider;
  }

  @Override
  public LabelFormatter get() {
    // Arguments go in the order screen helper, resources, context, font loader, autolinker,
    // matching provideTextHelper's parameters.
    return Preconditions.checkNotNull(module.provideTextHelper(screenHelperProvider.get(), resourcesProvider.get(), contextProvider.get(), fontLoaderProvider.get(), twitterTextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResourceStringsFactory create(TextModule module,
      Provider<ScreenHelper> screenHelperProvider, Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider, Provider<FontLoader> fontLoaderProvider,
      Provider<com.twitter.twittertext.Autolink> twitterTextProvider) {
    return new ResourceStringsFactory(module, screenHelperProvider, resourcesProvider, contextProvider, fontLoaderProvider, twitterTextProvider);
  }

  /**
   * Proxies {@link TextModule#provideTextHelper(ScreenHelper, Resources, Context, FontLoader, com.twitter.twittertext.Autolink) }.
   */
  public static LabelFormatter proxyProvideResourceStrings(TextModule instance,
      ScreenHelper screenHelper, Resources resources, Context context, FontLoader fontLoader,
      com.twitter.twittertext.Autolink twitterText) {
    // No providers are called; the caller supplies each instance.
    return Preconditions.checkNotNull(instance.provideTextHelper(screenHelper, resources, context, fontLoader, twitterText), "Cannot return null from a non-@Nullable @Provides method");
  }
}

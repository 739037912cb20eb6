/*
 * Assembles a SocialItemActions for dependency injection from three helpers and twenty
 * Converter<Long, Void> callbacks, all passed to InboxActionModule.provideSocialItemActions. The
 * constructor and create only store the twenty-three providers. get() resolves each provider and
 * calls the static proxyProvideItemActions, which rejects a null result. All twenty callbacks
 * share one generic type, so the compiler cannot catch two of them being swapped; the numeric
 * suffix on each provider field is the only thing that fixes which module parameter it feeds.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;

import com.lorrezo.android.ui.inbox.item.actions.SocialItemActions;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItemActionsFactory3 implements Factory<SocialItemActions> {
  /**
   * The module whose provideSocialItemActions builds the result; it is stored by reference and
   * used by every get() call.
   */
  private final InboxActionModule module;
  /**
   * The three helper providers are resolved first in get(), in the order string resources, image
   * helper, display resolver, matching the first three module parameters after the module itself.
   */
  private final Provider<StringResources> stringResourcesProvider;
  private final Provider<ImageHelper> imageLoaderProvider;
  private final Provider<DisplayResolver> stringResolverProvider;
  /**
   * callbackProvider1 through callbackProvider20 map one to one, by number, onto the module
   * parameters callback, callback2 and so on up to callback20. For example, callbackProvider7
   * feeds callback7, which is the seventh converter and the tenth argument overall once the three
   * helpers are counted.
   */
  private final Provider<Converter<Long, Void>> callbackProvider1;
  private final Provider<Converter<Long, Void>> callbackProvider2;
  private final Provider<Converter<Long, Void>> callbackProvider3;
  private final Provider<Converter<Long, Void>> callbackProvider4;
  private final Provider<Converter<Long, Void>> callbackProvider5;
  private final Provider<Converter<Long, Void>> callbackProvider6;
  private final Provider<Converter<Long, Void>> callbackProvider7;
  private final Provider<Converter<Long, Void>> callbackProvider8;
  private final Provider<Converter<Long, Void>> callbackProvider9;
  private final Provider<Converter<Long, Void>> callbackProvider10;
  private final Provider<Converter<Long, Void>> callbackProvider11;
  private final Provider<Converter<Long, Void>> callbackProvider12;
  private final Provider<Converter<Long, Void>> callbackProvider13;
  private final Provider<Converter<Long, Void>> callbackProvider14;
  private final Provider<Converter<Long, Void>> callbackProvider15;
  private final Provider<Converter<Long, Void>> callbackProvider16;
  private final Provider<Converter<Long, Void>> callbackProvider17;
  private final Provider<Converter<Long, Void>> callbackProvider18;
  private final Provider<Converter<Long, Void>> callbackProvider19;
  /**
   * This is the last callback provider. Adding another callback means a new field here plus
   * matching positions in the constructor, get(), create and proxyProvideItemActions. A mismatch
   * in the count of arguments fails to compile, but a mix-up in position among the converters does
   * not.
   */
  private final Provider<Converter<Long, Void>> callbackProvider20;

  /**
   * Takes the module, the three helper providers and the twenty callback providers in field order.
   * Because every callback parameter has the same type, a caller passing them in another order
   * still compiles but hands a different converter to each module parameter.
   */
  public ItemActionsFactory3(InboxActionModule module,
      Provider<StringResources> stringResourcesProvider, Provider<ImageHelper> imageLoaderProvider,
      Provider<DisplayResolver> stringResolverProvider, Provider<Converter<Long, Void>> callbackProvider1,
      Provider<Converter<Long, Void>> callbackProvider2, Provider<Converter<Long, Void>> callbackProvider3,
      Provider<Converter<Long, Void>> callbackProvider4, Provider<Converter<Long, Void>> callbackProvider5,
      Provider<Converter<Long, Void>> callbackProvider6, Provider<Converter<Long, Void>> callbackProvider7,
      Provider<Converter<Long, Void>> callbackProvider8, Provider<Converter<Long, Void>> callbackProvider9,
      Provider<Converter<Long, Void>> callbackProvider10, Provider<Converter<Long, Void>> callbackProvider11,
      Provider<Converter<Long, Void>> callbackProvider12, Provider<Converter<Long, Void>> callbackProvider13,
      Provider<Converter<Long, Void>> callbackProvider14, Provider<Converter<Long, Void>> callbackProvider15,
      Provider<Converter<Long, Void>> callbackProvider16, Provider<Converter<Long, Void>> callbackProvider17,
      Provider<Converter<Long, Void>> callbackProvider18, Provider<Converter<Long, Void>> callbackProvider19,
      Provider<Converter<Long, Void>> callbackProvider20) {
    this.module = module;
    this.stringResourcesProvider = stringResourcesProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.stringResolverProvider = stringResolverProvider;
    this.callbackProvider1 = callbackProvider1;
    this.callbackProvider2 = callbackProvider2;
    this.callbackProvider3 = callbackProvider3;
    this.callbackProvider4 = callbackProvider4;
    this.callbackProvider5 = callbackProvider5;
    this.callbackProvider6 = callbackProvider6;
    this.callbackProvider7 = callbackProvider7;
    this.callbackProvider8 = callbackProvider8;
    this.callbackProvider9 = callbackProvider9;
    this.callbackProvider10 = callbackProvider10;
    this.callbackProvider11 = callbackProvider11;
    this.callbackProvider12 = callbackProvider12;
    this.callbackProvider13 = callbackProvider13;
    this.callbackProvider14 = callbackProvider14;
    this.callbackProvider15 = callbackProvider15;
    this.callbackProvider16 = callbackProvider16;
    this.callbackProvider17 = callbackProvider17;
    this.callbackProvider18 = callbackProvider18;
    this.callbackProvider19 = callbackProvider19;
    this.callbackProvider20 = callbackProvider20;
  }

  /**
   * get() is called once on each of the twenty-three providers per call here, left to right as
   * Java evaluates arguments, so any provider side effects happen in field order. No instance is
   * cached, so two get() calls ask the module twice.
   */
  @Override public SocialItemActions get() {
    return proxyProvideItemActions(module, stringResourcesProvider.get(), imageLoaderProvider.get(),
        stringResolverProvider.get(), callbackProvider1.get(), callbackProvider2.get(),
        callbackProvider3.get(), callbackProvider4.get(), callbackProvider5.get(),
        callbackProvider6.get(), callbackProvider7.get(), callbackProvider8.get(),
        callbackProvider9.get(), callbackProvider10.get(), callbackProvider11.get(),
        callbackProvider12.get(), callbackProvider13.get(), callbackProvider14.get(),
        callbackProvider15.get(), callbackProvider16.get(), callbackProvider17.get(),
        callbackProvider18.get(), callbackProvider19.get(), callbackProvider20.get());
  }

  /**
   * Static entry point that only forwards to the constructor, keeping the same argument order.
   */
  public static ItemActionsFactory3 create(InboxActionModule module,
      Provider<StringResources> stringResourcesProvider, Provider<ImageHelper> imageLoaderProvider,
      Provider<DisplayResolver> stringResolverProvider, Provider<Converter<Long, Void>> callbackProvider1,
      Provider<Converter<Long, Void>> callbackProvider2, Provider<Converter<Long, Void>> callbackProvider3,
      Provider<Converter<Long, Void>> callbackProvider4, Provider<Converter<Long, Void>> callbackProvider5,
      Provider<Converter<Long, Void>> callbackProvider6, Provider<Converter<Long, Void>> callbackProvider7,
      Provider<Converter<Long, Void>> callbackProvider8, Provider<Converter<Long, Void>> callbackProvider9,
      Provider<Converter<Long, Void>> callbackProvider10, Provider<Converter<Long, Void>> callbackProvider11,
      Provider<Converter<Long, Void>> callbackProvider12, Provider<Converter<Long, Void>> callbackProvider13,
      Provider<Converter<Long, Void>> callbackProvider14, Provider<Converter<Long, Void>> callbackProvider15,
      Provider<Converter<Long, Void>> callbackProvider16, Provider<Converter<Long, Void>> callbackProvider17,
      Provider<Converter<Long, Void>> callbackProvider18, Provider<Converter<Long, Void>> callbackProvider19,
      Provider<Converter<Long, Void>> callbackProvider20) {
    return new ItemActionsFactory3(module, stringResourcesProvider, imageLoaderProvider, stringResolverProvider, callbackProvider1, callbackProvider2, callbackProvider3, callbackProvider4, callbackProvider5, callbackProvider6, callbackProvider7, callbackProvider8, callbackProvider9, callbackProvider10, callbackProvider11, callbackProvider12, callbackProvider13, callbackProvider14, callbackProvider15, callbackProvider16, callbackProvider17, callbackProvider18, callbackProvider19, callbackProvider20);
  }

  /**
   * Can be called directly with already resolved dependencies, which the module receives unchanged
   * and in the same positions. A null return makes Preconditions.checkNotNull throw a
   * NullPointerException with the message below, so callers of get() never see null.
   */
  public static SocialItemActions proxyProvideItemActions(InboxActionModule instance,
      StringResources stringResources, ImageHelper imageLoader, DisplayResolver stringResolver,
      Converter<Long, Void> callback, Converter<Long, Void> callback2,
      Converter<Long, Void> callback3, Converter<Long, Void> callback4,
      Converter<Long, Void> callback5, Converter<Long, Void> callback6,
      Converter<Long, Void> callback7, Converter<Long, Void> callback8,
      Converter<Long, Void> callback9, Converter<Long, Void> callback10,
      Converter<Long, Void> callback11, Converter<Long, Void> callback12,
      Converter<Long, Void> callback13, Converter<Long, Void> callback14,
      Converter<Long, Void> callback15, Converter<Long, Void> callback16,
      Converter<Long, Void> callback17, Converter<Long, Void> callback18,
      Converter<Long, Void> callback19, Converter<Long, Void> callback20) {
    return Preconditions.checkNotNull(instance.provideSocialItemActions(stringResources, imageLoader, stringResolver, callback, callback2, callback3, callback4, callback5, callback6, callback7, callback8, callback9, callback10, callback11, callback12, callback13, callback14, callback15, callback16, callback17, callback18, callback19, callback20), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory for DefaultItemActions. It holds a module instance plus providers for string
 * resources, an image helper and fifteen Converter<Long, Void> callbacks, and on each get()
 * resolves all seventeen providers and passes them to InboxActionModule.provideDefaultItemActions.
 * The callbacks share one type, so only their position tells them apart, and the constructor,
 * create, get and provideItemActions must all keep the same order from 1 to 15. A null from the
 * module raises NullPointerException rather than being injected.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.inbox.item.actions.DefaultItemActions;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import app.api.Converter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItemActionsFactory2 implements Factory<DefaultItemActions> {
  /**
   * Its provideDefaultItemActions does the actual construction; this factory adds only provider
   * resolution and the null check.
   */
  private final InboxActionModule module;

  private final Provider<StringResources> resourceHelperProvider;

  private final Provider<ImageHelper> itemClickHelperProvider;

  /**
   * First of fifteen callback providers of the same type. Swapping any two in the wiring still
   * compiles but hands the actions the wrong callback.
   */
  private final Provider<Converter<Long, Void>> callback1;

  private final Provider<Converter<Long, Void>> callback2;

  private final Provider<Converter<Long, Void>> callback3;

  private final Provider<Converter<Long, Void>> callback4;

  private final Provider<Converter<Long, Void>> callback5;

  private final Provider<Converter<Long, Void>> callback6;

  private final Provider<Converter<Long, Void>> callback7;

  private final Provider<Converter<Long, Void>> callback8;

  private final Provider<Converter<Long, Void>> callback9;

  private final Provider<Converter<Long, Void>> callback10;

  private final Provider<Converter<Long, Void>> callback11;

  private final Provider<Converter<Long, Void>> callback12;

  private final Provider<Converter<Long, Void>> callback13;

  private final Provider<Converter<Long, Void>> callback14;

  /**
   * Last callback slot: DefaultItemActions takes fifteen, one fewer than the reply-only factory
   * passes.
   */
  private final Provider<Converter<Long, Void>> callback15;

  /**
   * Only stores the providers; no dependency is resolved until get(), so constructing the factory
   * creates no callbacks.
   */
  public ItemActionsFactory2(InboxActionModule module, Provider<StringResources> resourceHelperProvider, Provider<ImageHelper> itemClickHelperProvider, Provider<Converter<Long, Void>> callback1Provider, Provider<Converter<Long, Void>> callback2Provider, Provider<Converter<Long, Void>> callback3Provider, Provider<Converter<Long, Void>> callback4Provider, Provider<Converter<Long, Void>> callback5Provider, Provider<Converter<Long, Void>> callback6Provider, Provider<Converter<Long, Void>> callback7Provider, Provider<Converter<Long, Void>> callback8Provider, Provider<Converter<Long, Void>> callback9Provider, Provider<Converter<Long, Void>> callback10Provider, Provider<Converter<Long, Void>> callback11Provider, Provider<Converter<Long, Void>> callback12Provider, Provider<Converter<Long, Void>> callback13Provider, Provider<Converter<Long, Void>> callback14Provider, Provider<Converter<Long, Void>> callback15Provider) {  
    this.module = module;
    this.resourceHelperProvider = resourceHelperProvider;
    this.itemClickHelperProvider = itemClickHelperProvider;
    this.callback1 = callback1Provider;
    this.callback2 = callback2Provider;
    this.callback3 = callback3Provider;
    this.callback4 = callback4Provider;
    this.callback5 = callback5Provider;
    this.callback6 = callback6Provider;
    this.callback7 = callback7Provider;
    this.callback8 = callback8Provider;
    this.callback9 = callback9Provider;
    this.callback10 = callback10Provider;
    this.callback11 = callback11Provider;
    this.callback12 = callback12Provider;
    this.callback13 = callback13Provider;
    this.callback14 = callback14Provider;
    this.callback15 = callback15Provider;
  }

  @Override
  public DefaultItemActions get() {  
    // All seventeen providers are resolved in argument order on every call before the module
    // method runs, so each get() can return a new DefaultItemActions and new callbacks from
    // unscoped providers.
    return provideItemActions(module, resourceHelperProvider.get(), itemClickHelperProvider.get(), callback1.get(), callback2.get(), callback3.get(), callback4.get(), callback5.get(), callback6.get(), callback7.get(), callback8.get(), callback9.get(), callback10.get(), callback11.get(), callback12.get(), callback13.get(), callback14.get(), callback15.get());
  }

  /**
   * Static construction helper with the same argument order as the constructor, which it calls
   * directly.
   */
  public static ItemActionsFactory2 create(InboxActionModule module, Provider<StringResources> resourceHelperProvider, Provider<ImageHelper> itemClickHelperProvider, Provider<Converter<Long, Void>> callback1Provider, Provider<Converter<Long, Void>> callback2Provider, Provider<Converter<Long, Void>> callback3Provider, Provider<Converter<Long, Void>> callback4Provider, Provider<Converter<Long, Void>> callback5Provider, Provider<Converter<Long, Void>> callback6Provider, Provider<Converter<Long, Void>> callback7Provider, Provider<Converter<Long, Void>> callback8Provider, Provider<Converter<Long, Void>> callback9Provider, Provider<Converter<Long, Void>> callback10Provider, Provider<Converter<Long, Void>> callback11Provider, Provider<Converter<Long, Void>> callback12Provider, Provider<Converter<Long, Void>> callback13Provider, Provider<Converter<Long, Void>> callback14Provider, Provider<Converter<Long, Void>> callback15Provider) {  
    return new ItemActionsFactory2(module, resourceHelperProvider, itemClickHelperProvider, callback1Provider, callback2Provider, callback3Provider, callback4Provider, callback5Provider, callback6Provider, callback7Provider, callback8Provider, callback9Provider, callback10Provider, callback11Provider, callback12Provider, callback13Provider, callback14Provider, callback15Provider);
  }

  /**
   * Static so the module method can be called with dependencies already resolved;
   * Preconditions.checkNotNull throws with the given message if the module returns null.
   */
  public static DefaultItemActions provideItemActions(InboxActionModule instance, StringResources resourceHelper, ImageHelper itemClickHelper, Converter<Long, Void> callback1, Converter<Long, Void> callback2, Converter<Long, Void> callback3, Converter<Long, Void> callback4, Converter<Long, Void> callback5, Converter<Long, Void> callback6, Converter<Long, Void> callback7, Converter<Long, Void> callback8, Converter<Long, Void> callback9, Converter<Long, Void> callback10, Converter<Long, Void> callback11, Converter<Long, Void> callback12, Converter<Long, Void> callback13, Converter<Long, Void> callback14, Converter<Long, Void> callback15) {
    return Preconditions.checkNotNull(instance.provideDefaultItemActions(resourceHelper, itemClickHelper, callback1, callback2, callback3, callback4, callback5, callback6, callback7, callback8, callback9, callback10, callback11, callback12, callback13, callback14, callback15), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies ReplyLikeActions by resolving nineteen providers: StringResources, ImageHelper and
 * seventeen Converter<Long, Void> callbacks. It passes them all to the module. get() forwards the
 * resolved values in field order to the static provideItemActions, which calls the module and
 * rejects a null result. A callback's meaning is fixed only by its index, which must match the
 * module method's parameter position. RepositoryCallbackFactory supplies one value of that
 * callback type.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.inbox.item.actions.ReplyLikeActions;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import app.api.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ReplyLikeActions through InboxActionModule.startLikes. All seventeen callbacks share
 * the type Converter<Long, Void>, so they are told apart only by position, and the compiler cannot
 * catch two being swapped.
 */
public final class ItemActionsFactory4 implements Factory<ReplyLikeActions> {
  /**
   * The module whose provideReplyLikeActions builds the result.
   */
  private final InboxActionModule module;

  /**
   * Despite the field name, this supplies StringResources. It is the module method's first
   * argument.
   */
  private final Provider<StringResources> contextResourcesProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  /**
   * longCallbackN becomes the module method's (N + 2)th argument. For example, longCallback1 is
   * third, after contextResources and imageHelper.
   */
  private final Provider<Converter<Long, Void>> longCallback1;

  private final Provider<Converter<Long, Void>> longCallback2;

  private final Provider<Converter<Long, Void>> longCallback3;

  private final Provider<Converter<Long, Void>> longCallback4;

  private final Provider<Converter<Long, Void>> longCallback5;

  private final Provider<Converter<Long, Void>> longCallback6;

  private final Provider<Converter<Long, Void>> longCallback7;

  private final Provider<Converter<Long, Void>> longCallback8;

  private final Provider<Converter<Long, Void>> longCallback9;

  private final Provider<Converter<Long, Void>> longCallback10;

  private final Provider<Converter<Long, Void>> longCallback11;

  private final Provider<Converter<Long, Void>> longCallback12;

  private final Provider<Converter<Long, Void>> longCallback13;

  private final Provider<Converter<Long, Void>> longCallback14;

  private final Provider<Converter<Long, Void>> longCallback15;

  private final Provider<Converter<Long, Void>> longCallback16;

  /**
   * The last callback, passed as the nineteenth and final argument.
   */
  private final Provider<Converter<Long, Void>> longCallback17;

  /**
   * Parameter k is stored in field k. Nothing is resolved until get() runs.
   */
  public ItemActionsFactory4(InboxActionModule module, Provider<StringResources> contextResourcesProvider, Provider<ImageHelper> imageHelperProvider, Provider<Converter<Long, Void>> longCallback1, Provider<Converter<Long, Void>> longCallback2, Provider<Converter<Long, Void>> longCallback3, Provider<Converter<Long, Void>> longCallback4, Provider<Converter<Long, Void>> longCallback5, Provider<Converter<Long, Void>> longCallback6, Provider<Converter<Long, Void>> longCallback7, Provider<Converter<Long, Void>> longCallback8, Provider<Converter<Long, Void>> longCallback9, Provider<Converter<Long, Void>> longCallback10, Provider<Converter<Long, Void>> longCallback11, Provider<Converter<Long, Void>> longCallback12, Provider<Converter<Long, Void>> longCallback13, Provider<Converter<Long, Void>> longCallback14, Provider<Converter<Long, Void>> longCallback15, Provider<Converter<Long, Void>> longCallback16, Provider<Converter<Long, Void>> longCallback17) {
    this.module = module;
    this.contextResourcesProvider = contextResourcesProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.longCallback1 = longCallback1;
    this.longCallback2 = longCallback2;
    this.longCallback3 = longCallback3;
    this.longCallback4 = longCallback4;
    this.longCallback5 = longCallback5;
    this.longCallback6 = longCallback6;
    this.longCallback7 = longCallback7;
    this.longCallback8 = longCallback8;
    this.longCallback9 = longCallback9;
    this.longCallback10 = longCallback10;
    this.longCallback11 = longCallback11;
    this.longCallback12 = longCallback12;
    this.longCallback13 = longCallback13;
    this.longCallback14 = longCallback14;
    this.longCallback15 = longCallback15;
    this.longCallback16 = longCallback16;
    this.longCallback17 = longCallback17;
  }

  @Override
  public ReplyLikeActions get() {
    // Resolves the providers left to right: contextResources, imageHelper, then longCallback1
    // through longCallback17. A failure in any provider stops the call before the module is
    // reached.
    return provideItemActions(module, contextResourcesProvider.get(), imageHelperProvider.get(), longCallback1.get(), longCallback2.get(), longCallback3.get(), longCallback4.get(), longCallback5.get(), longCallback6.get(), longCallback7.get(), longCallback8.get(), longCallback9.get(), longCallback10.get(), longCallback11.get(), longCallback12.get(), longCallback13.get(), longCallback14.get(), longCallback15.get(), longCallback16.get(), longCallback17.get());
  }

  public static ItemActionsFactory4 create(InboxActionModule module, Provider<StringResources> contextResourcesProvider, Provider<ImageHelper> imageHelperProvider, Provider<Converter<Long, Void>> longCallback1, Provider<Converter<Long, Void>> longCallback2, Provider<Converter<Long, Void>> longCallback3, Provider<Converter<Long, Void>> longCallback4, Provider<Converter<Long, Void>> longCallback5, Provider<Converter<Long, Void>> longCallback6, Provider<Converter<Long, Void>> longCallback7, Provider<Converter<Long, Void>> longCallback8, Provider<Converter<Long, Void>> longCallback9, Provider<Converter<Long, Void>> longCallback10, Provider<Converter<Long, Void>> longCallback11, Provider<Converter<Long, Void>> longCallback12, Provider<Converter<Long, Void>> longCallback13, Provider<Converter<Long, Void>> longCallback14, Provider<Converter<Long, Void>> longCallback15, Provider<Converter<Long, Void>> longCallback16, Provider<Converter<Long, Void>> longCallback17) {
    // Builds the same factory as the constructor, in the same argument order.
    return new ItemActionsFactory4(module, contextResourcesProvider, imageHelperProvider, longCallback1, longCallback2, longCallback3, longCallback4, longCallback5, longCallback6, longCallback7, longCallback8, longCallback9, longCallback10, longCallback11, longCallback12, longCallback13, longCallback14, longCallback15, longCallback16, longCallback17);
  }

  /** Proxies {@link InboxActionModule#startLikes(com.lorrezo.android.ui.util.StringResources, com.lorrezo.android.ui.util.ImageHelper, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter, app.api.Converter)}. */
  public static ReplyLikeActions provideItemActions(InboxActionModule instance, StringResources contextResources, ImageHelper imageHelper, Converter<Long, Void> longCallback1, Converter<Long, Void> longCallback2, Converter<Long, Void> longCallback3, Converter<Long, Void> longCallback4, Converter<Long, Void> longCallback5, Converter<Long, Void> longCallback6, Converter<Long, Void> longCallback7, Converter<Long, Void> longCallback8, Converter<Long, Void> longCallback9, Converter<Long, Void> longCallback10, Converter<Long, Void> longCallback11, Converter<Long, Void> longCallback12, Converter<Long, Void> longCallback13, Converter<Long, Void> longCallback14, Converter<Long, Void> longCallback15, Converter<Long, Void> longCallback16, Converter<Long, Void> longCallback17) {
    // The call goes to provideReplyLikeActions, whatever method the link above names. A null from
    // it becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideReplyLikeActions(contextResources, imageHelper, longCallback1, longCallback2, longCallback3, longCallback4, longCallback5, longCallback6, longCallback7, longCallback8, longCallback9, longCallback10, longCallback11, longCallback12, longCallback13, longCallback14, longCallback15, longCallback16, longCallback17), "Cannot return null from a non-@Nullable @Provides method");
  }
}

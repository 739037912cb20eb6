/*
 * Fills the dependency fields of a StreamItemView from sixteen Dagger providers, one per field.
 * The constructor only stores the providers, and nothing is resolved until injectMembers runs.
 * injectMembers calls each provider's get() once and writes the result into the matching field of
 * the given view. Each static inject method sets a single field from a value the caller has
 * already resolved. Several fields share a type: two are Long-to-Void converters and four are
 * click listeners. These are told apart only by the @Named qualifiers on the static methods and by
 * their position in the constructor.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.lorrezo.android.ui.di.ActionItemMap;
import com.lorrezo.android.ui.di.DefaultClickListener;
import com.lorrezo.android.ui.inbox.item.actions.ActionMenu;
import com.lorrezo.android.ui.inbox.item.actions.DefaultItemActions;
import com.lorrezo.android.ui.parcel.dto.SocialInboxContextParcel;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.LabelFormatter;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.ScreenHelper;

import app.api.Converter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class StreamItemViewMembersInjector implements MembersInjector<StreamItemView> {
  /**
   * Each field holds a provider rather than a value, so the object graph is consulted only when a
   * view is injected. Whether repeated get() calls return the same instance depends on how the
   * binding is scoped.
   */
  private final Provider<ActionItemMap> initializerMapProvider;
  private final Provider<DefaultItemActions> defaultStreamItemActionsInitializerProvider;
  private final Provider<SocialInboxContextParcel> socialInboxContextParcelProvider;
  private final Provider<ScreenHelper> dimenUtilsProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<DisplayResolver> resourceHelperProvider;
  private final Provider<LabelFormatter> streamItemTextHelperProvider;
  private final Provider<ListItemViewFactory> popupWindowHelperProvider;
  private final Provider<ActionMenu> streamItemOverflowAdapterProvider;
  private final Provider<DefaultClickListener> moreLessOnClickListenerProvider;
  /**
   * Both converter providers have the type Converter<Long, Void>, so the compiler cannot catch a
   * swap between them; only their constructor position decides which view field each one fills.
   */
  private final Provider<Converter<Long, Void>> authorClickCallbackProvider;
  private final Provider<Converter<Long, Void>> replyingToClickCallbackProvider;
  /**
   * The four listener providers below share the type View.OnClickListener, with the same swap risk
   * as the two converters above.
   */
  private final Provider<View.OnClickListener> streamItemClickListenerProvider;
  private final Provider<View.OnClickListener> imageClickListenerProvider;
  private final Provider<View.OnClickListener> translateClickListenerProvider;
  private final Provider<View.OnClickListener> topicsClickListenerProvider;

  /**
   * Arguments are positional and mirror the field order. Because several parameters share a type,
   * reordering them here or at the call site wires the wrong dependency without any compile error.
   */
  public StreamItemViewMembersInjector(
      Provider<ActionItemMap> initializerMapProvider,
      Provider<DefaultItemActions> defaultStreamItemActionsInitializerProvider,
      Provider<SocialInboxContextParcel> socialInboxContextParcelProvider,
      Provider<ScreenHelper> dimenUtilsProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<DisplayResolver> resourceHelperProvider,
      Provider<LabelFormatter> streamItemTextHelperProvider,
      Provider<ListItemViewFactory> popupWindowHelperProvider,
      Provider<ActionMenu> streamItemOverflowAdapterProvider,
      Provider<DefaultClickListener> moreLessOnClickListenerProvider,
      Provider<Converter<Long, Void>> authorClickCallbackProvider,
      Provider<Converter<Long, Void>> replyingToClickCallbackProvider,
      Provider<View.OnClickListener> streamItemClickListenerProvider,
      Provider<View.OnClickListener> imageClickListenerProvider,
      Provider<View.OnClickListener> translateClickListenerProvider,
      Provider<View.OnClickListener> topicsClickListenerProvider) {
    // The constructor only stores references and calls no provider, so building the injector does
    // not depend on any dependency being resolvable yet.
    this.initializerMapProvider = initializerMapProvider;
    this.defaultStreamItemActionsInitializerProvider = defaultStreamItemActionsInitializerProvider;
    this.socialInboxContextParcelProvider = socialInboxContextParcelProvider;
    this.dimenUtilsProvider = dimenUtilsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.streamItemTextHelperProvider = streamItemTextHelperProvider;
    this.popupWindowHelperProvider = popupWindowHelperProvider;
    this.streamItemOverflowAdapterProvider = streamItemOverflowAdapterProvider;
    this.moreLessOnClickListenerProvider = moreLessOnClickListenerProvider;
    this.authorClickCallbackProvider = authorClickCallbackProvider;
    this.replyingToClickCallbackProvider = replyingToClickCallbackProvider;
    this.streamItemClickListenerProvider = streamItemClickListenerProvider;
    this.imageClickListenerProvider = imageClickListenerProvider;
    this.translateClickListenerProvider = translateClickListenerProvider;
    this.topicsClickListenerProvider = topicsClickListenerProvider;
  }

  /**
   * Assigns the fields in a fixed order, calling get() once per provider for each view. If a
   * provider throws, the fields after it stay unset. The instance already exists when this runs,
   * so code in its constructor sees these fields as null.
   */
  @Override
  public void injectMembers(StreamItemView instance) {
    instance.actionProviders = initializerMapProvider.get();
    instance.defaultItemActions = defaultStreamItemActionsInitializerProvider.get();
    instance.contextParcel = socialInboxContextParcelProvider.get();
    instance.dimensionHelper = dimenUtilsProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    // Provider and field names differ here and on several other lines. For example, the
    // DisplayResolver from resourceHelperProvider lands in iconProvider, so match by type rather
    // than by name.
    instance.iconProvider = resourceHelperProvider.get();
    instance.textHelper = streamItemTextHelperProvider.get();
    instance.popupWindowHelper = popupWindowHelperProvider.get();
    instance.overflowAdapter = streamItemOverflowAdapterProvider.get();
    instance.defaultClickListener = moreLessOnClickListenerProvider.get();
    instance.authorClickCallback = authorClickCallbackProvider.get();
    instance.replyingToClickCallback = replyingToClickCallbackProvider.get();
    instance.streamItemClickListener = streamItemClickListenerProvider.get();
    instance.imageClickListener = imageClickListenerProvider.get();
    instance.translateClickListener = translateClickListenerProvider.get();
    instance.topicsClickListener = topicsClickListenerProvider.get();
  }

  /**
   * Sets one field without any provider. The string in the annotation is metadata naming the
   * target field; the assignment itself does not read it.
   */
  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.initializerMap")
  public static void injectInitializerMap(StreamItemView instance, ActionItemMap actionProviders) {
    instance.actionProviders = actionProviders;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.defaultStreamItemActionsInitializer")
  public static void injectDefaultStreamItemActionsInitializer(StreamItemView instance, DefaultItemActions defaultItemActions) {
    instance.defaultItemActions = defaultItemActions;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.socialInboxContextParcel")
  public static void injectSocialInboxContextParcel(StreamItemView instance, SocialInboxContextParcel contextParcel) {
    instance.contextParcel = contextParcel;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.dimenUtils")
  public static void injectDimenUtils(StreamItemView instance, ScreenHelper dimenUtils) {
    instance.dimensionHelper = dimenUtils;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.imageLoader")
  public static void injectImageLoader(StreamItemView instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.resourceHelper")
  public static void injectResourceHelper(StreamItemView instance, DisplayResolver iconProvider) {
    instance.iconProvider = iconProvider;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.streamItemTextHelper")
  public static void injectStreamItemTextHelper(StreamItemView instance, LabelFormatter textHelper) {
    instance.textHelper = textHelper;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.popupWindowHelper")
  public static void injectPopupWindowHelper(StreamItemView instance, ListItemViewFactory popupWindowHelper) {
    instance.popupWindowHelper = popupWindowHelper;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.streamItemOverflowAdapter")
  public static void injectStreamItemOverflowAdapter(StreamItemView instance, ActionMenu overflowAdapter) {
    instance.overflowAdapter = overflowAdapter;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.moreLessOnClickListener")
  public static void injectMoreLessOnClickListener(StreamItemView instance, DefaultClickListener defaultClickListener) {
    instance.defaultClickListener = defaultClickListener;
  }

  /**
   * The qualifier shows which Converter<Long, Void> binding this slot expects; the replying-to
   * slot below uses a different name for the same type.
   */
  @Named("authorClickCallback")
  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.authorNameClickCallback")
  public static void injectAuthorClickCallback(StreamItemView instance, Converter<Long, Void> authorClickCallback) {
    instance.authorClickCallback = authorClickCallback;
  }

  @Named("replying_to_click_callback")
  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.replyingToClickCallback")
  public static void injectReplyingToClickCallback(StreamItemView instance, Converter<Long, Void> replyingToClickCallback) {
    instance.replyingToClickCallback = replyingToClickCallback;
  }

  /**
   * The four View.OnClickListener slots from here on differ only by their qualifier names.
   */
  @Named("streamItemClickListener")
  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.streamItemClickListener")
  public static void injectStreamItemClickListener(StreamItemView instance, View.OnClickListener streamItemClickListener) {
    instance.streamItemClickListener = streamItemClickListener;
  }

  @Named("image_click_listener")
  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.imageClickListener")
  public static void injectImageClickListener(StreamItemView instance, View.OnClickListener imageClickListener) {
    instance.imageClickListener = imageClickListener;
  }

  @Named("translateClickListener")
  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.translateClickListener")
  public static void injectTranslateClickListener(StreamItemView instance, View.OnClickListener translateClickListener) {
    instance.translateClickListener = translateClickListener;
  }

  @Named("topicsClickListener")
  @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.StreamItemView.topicsClickListener")
  public static void injectTopicsClickListener(StreamItemView instance, View.OnClickListener topicsClickListener) {
    instance.topicsClickListener = topicsClickListener;
  }
}

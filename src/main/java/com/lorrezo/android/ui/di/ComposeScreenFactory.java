package com.lorrezo.android.ui.di;

import android.content.Context;
import android.view.animation.RotateAnimation;

import app.api.AccountApi;
import app.api.SettingsStore;
import app.network.RequestTagRegistry;
import app.ui.presenter.ComposeActivityView;
import app.ui.presenter.ComposeHostPresenter;
import app.ui.presenter.VoicesView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.ui.compose.AttachmentListView;
import com.lorrezo.android.ui.compose.ComposeMenuView;
import com.lorrezo.android.ui.compose.DelayedTask;
import com.lorrezo.android.ui.compose.HeightAnimation;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.MediaDownloader;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.util.PermissionRequester;
import com.lorrezo.android.ui.util.PublishingHelper;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;
import config.ApiConfig;
import mapper.ComposeMessageContextMapper;
import logging.DebugLogger;
import analytics.Analytics;
import errors.ErrorListener;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ComposeActivityView by passing 28 resolved dependencies to
 * ComposeModule4.provideReplyComposer.
 */
public final class ComposeScreenFactory implements Factory<ComposeActivityView> {
  private final ComposeModule4 module;

  /**
   * Go by each field's type, not its name. animatorProvider yields ErrorListener, themeProvider
   * the ComposeMessageContextMapper, logProvider ImageHelper, and viewProvider HeightAnimation.
   */
  private final Provider<VoicesView> presenterProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ListItemViewFactory> textProvider;

  private final Provider<ComposeMenuView> pickerProvider;

  private final Provider<AttachmentListView> listProvider;

  private final Provider<SettingsStore> fieldProvider;

  private final Provider<AccountApi> linkProvider;

  private final Provider<ErrorListener> animatorProvider;

  private final Provider<StringResources> helperProvider;

  private final Provider<ApiConfig> modelProvider;

  private final Provider<ComposeMessageContextMapper> themeProvider;

  private final Provider<ImageHelper> logProvider;

  /**
   * This provider yields DebugLogger. The ComposeMessageContextParcel comes from messageProvider
   * instead.
   */
  private final Provider<DebugLogger> contextParcelProvider;

  /**
   * Same parcel type that ComposeMessageContextFactory produces from
   * ComposeModule4.provideComposeMessageContext.
   */
  private final Provider<ComposeMessageContextParcel> messageProvider;

  private final Provider<HeightAnimation> viewProvider;

  /**
   * stateProvider gives ComposeHostPresenter, bindingProvider PublishingHelper, holderProvider
   * MediaDownloader, and adapterProvider DelayedTask.
   */
  private final Provider<ComposeHostPresenter> stateProvider;

  private final Provider<Bus> busProvider;

  private final Provider<PublishingHelper> bindingProvider;

  private final Provider<MediaDownloader> holderProvider;

  private final Provider<DelayedTask> adapterProvider;

  private final Provider<DialogFactory2> formatterProvider;

  /**
   * cacheProvider gives MediaHelper, styleProvider PermissionRequester, and trackerProvider
   * RequestTagRegistry.
   */
  private final Provider<MediaHelper> cacheProvider;

  private final Provider<PermissionRequester> styleProvider;

  private final Provider<RequestTagRegistry> trackerProvider;

  private final Provider<RotateAnimation> animationProvider;

  private final Provider<ScreenHelper> screenHelperProvider;

  private final Provider<BottomSheetDialog> dialogProvider;

  /**
   * sheetProvider yields Analytics. The BottomSheetDialog comes from dialogProvider.
   */
  private final Provider<Analytics> sheetProvider;

  /**
   * Only stores the 28 providers. No dialog, animation or presenter is built until get(), so
   * creating the factory is cheap.
   */
  public ComposeScreenFactory(ComposeModule4 module, Provider<VoicesView> presenterProvider, Provider<Context> contextProvider, Provider<ListItemViewFactory> textProvider, Provider<ComposeMenuView> pickerProvider, Provider<AttachmentListView> listProvider, Provider<SettingsStore> fieldProvider, Provider<AccountApi> linkProvider, Provider<ErrorListener> animatorProvider, Provider<StringResources> helperProvider, Provider<ApiConfig> modelProvider, Provider<ComposeMessageContextMapper> themeProvider, Provider<ImageHelper> logProvider, Provider<DebugLogger> contextParcelProvider, Provider<ComposeMessageContextParcel> messageProvider, Provider<HeightAnimation> viewProvider, Provider<ComposeHostPresenter> stateProvider, Provider<Bus> busProvider, Provider<PublishingHelper> bindingProvider, Provider<MediaDownloader> holderProvider, Provider<DelayedTask> adapterProvider, Provider<DialogFactory2> formatterProvider, Provider<MediaHelper> cacheProvider, Provider<PermissionRequester> styleProvider, Provider<RequestTagRegistry> trackerProvider, Provider<RotateAnimation> animationProvider, Provider<ScreenHelper> screenHelperProvider, Provider<BottomSheetDialog> dialogProvider, Provider<Analytics> sheetProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.contextProvider = contextProvider;
    this.textProvider = textProvider;
    this.pickerProvider = pickerProvider;
    this.listProvider = listProvider;
    this.fieldProvider = fieldProvider;
    this.linkProvider = linkProvider;
    this.animatorProvider = animatorProvider;
    this.helperProvider = helperProvider;
    this.modelProvider = modelProvider;
    this.themeProvider = themeProvider;
    this.logProvider = logProvider;
    this.contextParcelProvider = contextParcelProvider;
    this.messageProvider = messageProvider;
    this.viewProvider = viewProvider;
    this.stateProvider = stateProvider;
    this.busProvider = busProvider;
    this.bindingProvider = bindingProvider;
    this.holderProvider = holderProvider;
    this.adapterProvider = adapterProvider;
    this.formatterProvider = formatterProvider;
    this.cacheProvider = cacheProvider;
    this.styleProvider = styleProvider;
    this.trackerProvider = trackerProvider;
    this.animationProvider = animationProvider;
    this.screenHelperProvider = screenHelperProvider;
    this.dialogProvider = dialogProvider;
    this.sheetProvider = sheetProvider;
  }

  @Override
  public ComposeActivityView get() {
    // All 28 providers are resolved on every call, in this order, before provideReplyComposer
    // runs. An exception from any provider stops the call at that point, after the earlier ones
    // have already been resolved. When a dependency is added, the constructor, create, this call
    // and the proxy must all list it in the same position.
    return proxyProvideComposeScreen(module, presenterProvider.get(), contextProvider.get(), textProvider.get(), pickerProvider.get(), listProvider.get(), fieldProvider.get(), linkProvider.get(), animatorProvider.get(), helperProvider.get(), modelProvider.get(), themeProvider.get(), logProvider.get(), contextParcelProvider.get(), messageProvider.get(), viewProvider.get(), stateProvider.get(), busProvider.get(), bindingProvider.get(), holderProvider.get(), adapterProvider.get(), formatterProvider.get(), cacheProvider.get(), styleProvider.get(), trackerProvider.get(), animationProvider.get(), screenHelperProvider.get(), dialogProvider.get(), sheetProvider.get());
  }

  public static ComposeScreenFactory create(ComposeModule4 module, Provider<VoicesView> presenterProvider, Provider<Context> contextProvider, Provider<ListItemViewFactory> textProvider, Provider<ComposeMenuView> pickerProvider, Provider<AttachmentListView> listProvider, Provider<SettingsStore> fieldProvider, Provider<AccountApi> linkProvider, Provider<ErrorListener> animatorProvider, Provider<StringResources> helperProvider, Provider<ApiConfig> modelProvider, Provider<ComposeMessageContextMapper> themeProvider, Provider<ImageHelper> logProvider, Provider<DebugLogger> contextParcelProvider, Provider<ComposeMessageContextParcel> messageProvider, Provider<HeightAnimation> viewProvider, Provider<ComposeHostPresenter> stateProvider, Provider<Bus> busProvider, Provider<PublishingHelper> bindingProvider, Provider<MediaDownloader> holderProvider, Provider<DelayedTask> adapterProvider, Provider<DialogFactory2> formatterProvider, Provider<MediaHelper> cacheProvider, Provider<PermissionRequester> styleProvider, Provider<RequestTagRegistry> trackerProvider, Provider<RotateAnimation> animationProvider, Provider<ScreenHelper> screenHelperProvider, Provider<BottomSheetDialog> dialogProvider, Provider<Analytics> sheetProvider) {
    // Same argument order as the constructor. Nothing is resolved here.
    return new ComposeScreenFactory(module, presenterProvider, contextProvider, textProvider, pickerProvider, listProvider, fieldProvider, linkProvider, animatorProvider, helperProvider, modelProvider, themeProvider, logProvider, contextParcelProvider, messageProvider, viewProvider, stateProvider, busProvider, bindingProvider, holderProvider, adapterProvider, formatterProvider, cacheProvider, styleProvider, trackerProvider, animationProvider, screenHelperProvider, dialogProvider, sheetProvider);
  }

  public static ComposeActivityView proxyProvideComposeScreen(ComposeModule4 instance, VoicesView presenter, Context context, ListItemViewFactory text, ComposeMenuView picker, AttachmentListView list, SettingsStore field, AccountApi link, ErrorListener animator, StringResources helper, ApiConfig model, ComposeMessageContextMapper theme, ImageHelper log, DebugLogger contextParcel, ComposeMessageContextParcel message, HeightAnimation view, ComposeHostPresenter state, Bus bus, PublishingHelper binding, MediaDownloader holder, DelayedTask adapter, DialogFactory2 formatter, MediaHelper cache, PermissionRequester style, RequestTagRegistry tracker, RotateAnimation animation, ScreenHelper screenHelper, BottomSheetDialog dialog, Analytics sheet) {
    // Lets the module be called directly with ready instances. A null ComposeActivityView throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideReplyComposer(presenter, context, text, picker, list, field, link, animator, helper, model, theme, log, contextParcel, message, view, state, bus, binding, holder, adapter, formatter, cache, style, tracker, animation, screenHelper, dialog, sheet), "Cannot return null from a non-@Nullable @Provides method");
  }
}

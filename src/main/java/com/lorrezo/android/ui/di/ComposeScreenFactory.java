/*
 * Produces the compose screen object for Dagger: on each get it pulls one instance from each of
 * its providers and passes them, with ComposeModule4, to the static proxy, which calls
 * provideReplyComposer and rejects a null result. The factory holds no state beyond the module and
 * the providers, so any sharing of collaborators between this screen and the rest of the app comes
 * from how the component binds and scopes each provider. Call create or the constructor once when
 * the graph is built, then get whenever a ComposeActivityView is injected.
 */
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
   * First argument to provideReplyComposer; the field order matches that method's parameter order,
   * which keeps get and the proxy easy to check against each other.
   */
  private final Provider<VoicesView> voicesViewProvider;

  /**
   * ComposeModule.provideComposeView and ContextUtilFactory also take a Context, but whether they
   * receive the same object depends on the component's binding.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ListItemViewFactory> listItemViewFactoryProvider;

  private final Provider<ComposeMenuView> composeMenuViewProvider;

  /**
   * Called list in the proxy's parameters; it supplies the AttachmentListView passed fifth to the
   * module.
   */
  private final Provider<AttachmentListView> listProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<StringResources> stringResourcesProvider;

  private final Provider<ApiConfig> apiConfigProvider;

  /**
   * The mapper and the message parcel travel side by side into the module; this factory never
   * applies one to the other itself.
   */
  private final Provider<ComposeMessageContextMapper> composeMessageContextMapperProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<DebugLogger> debugLoggerProvider;

  /**
   * Same parcel type that ComposeMessageContextFactory produces from
   * ComposeModule4.provideComposeMessageContext.
   */
  private final Provider<ComposeMessageContextParcel> messageProvider;

  private final Provider<HeightAnimation> heightAnimationProvider;

  private final Provider<ComposeHostPresenter> composeHostPresenterProvider;

  /**
   * An Otto event Bus; this factory neither registers with it nor posts to it, it only passes the
   * bus on.
   */
  private final Provider<Bus> busProvider;

  private final Provider<PublishingHelper> publishingHelperProvider;

  private final Provider<MediaDownloader> mediaDownloaderProvider;

  private final Provider<DelayedTask> delayedTaskProvider;

  private final Provider<DialogFactory2> dialogFactoryProvider;

  private final Provider<MediaHelper> mediaHelperProvider;

  private final Provider<PermissionRequester> permissionRequesterProvider;

  /**
   * RequestTagRegistry is also a dependency of the AccountDropdownPresenter that ComposeModule
   * builds.
   */
  private final Provider<RequestTagRegistry> requestTagRegistryProvider;

  /**
   * An Android RotateAnimation; whether each screen gets its own instance depends on how this
   * provider is bound.
   */
  private final Provider<RotateAnimation> animationProvider;

  /**
   * ContextUtilFactory in this package is a factory for this type, built through
   * UiModule.provideAppSettings.
   */
  private final Provider<ScreenHelper> screenHelperProvider;

  /**
   * A Material BottomSheetDialog; like every other provider it is resolved on each get, whether or
   * not the screen ever shows it.
   */
  private final Provider<BottomSheetDialog> dialogProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Stores the providers without calling any of them, so building the factory creates no
   * dependency until get runs. A slip in argument order is caught by the compiler only where the
   * two types involved are not assignable to each other.
   */
  public ComposeScreenFactory(ComposeModule4 module, Provider<VoicesView> voicesViewProvider, Provider<Context> contextProvider, Provider<ListItemViewFactory> listItemViewFactoryProvider, Provider<ComposeMenuView> composeMenuViewProvider, Provider<AttachmentListView> listProvider, Provider<SettingsStore> settingsStoreProvider, Provider<AccountApi> accountApiProvider, Provider<ErrorListener> errorListenerProvider, Provider<StringResources> stringResourcesProvider, Provider<ApiConfig> apiConfigProvider, Provider<ComposeMessageContextMapper> composeMessageContextMapperProvider, Provider<ImageHelper> imageHelperProvider, Provider<DebugLogger> debugLoggerProvider, Provider<ComposeMessageContextParcel> messageProvider, Provider<HeightAnimation> heightAnimationProvider, Provider<ComposeHostPresenter> composeHostPresenterProvider, Provider<Bus> busProvider, Provider<PublishingHelper> publishingHelperProvider, Provider<MediaDownloader> mediaDownloaderProvider, Provider<DelayedTask> delayedTaskProvider, Provider<DialogFactory2> dialogFactoryProvider, Provider<MediaHelper> mediaHelperProvider, Provider<PermissionRequester> permissionRequesterProvider, Provider<RequestTagRegistry> requestTagRegistryProvider, Provider<RotateAnimation> animationProvider, Provider<ScreenHelper> screenHelperProvider, Provider<BottomSheetDialog> dialogProvider, Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.voicesViewProvider = voicesViewProvider;
    this.contextProvider = contextProvider;
    this.listItemViewFactoryProvider = listItemViewFactoryProvider;
    this.composeMenuViewProvider = composeMenuViewProvider;
    this.listProvider = listProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.accountApiProvider = accountApiProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.composeMessageContextMapperProvider = composeMessageContextMapperProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.debugLoggerProvider = debugLoggerProvider;
    this.messageProvider = messageProvider;
    this.heightAnimationProvider = heightAnimationProvider;
    this.composeHostPresenterProvider = composeHostPresenterProvider;
    this.busProvider = busProvider;
    this.publishingHelperProvider = publishingHelperProvider;
    this.mediaDownloaderProvider = mediaDownloaderProvider;
    this.delayedTaskProvider = delayedTaskProvider;
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.mediaHelperProvider = mediaHelperProvider;
    this.permissionRequesterProvider = permissionRequesterProvider;
    this.requestTagRegistryProvider = requestTagRegistryProvider;
    this.animationProvider = animationProvider;
    this.screenHelperProvider = screenHelperProvider;
    this.dialogProvider = dialogProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ComposeActivityView get() {
    // All 28 providers are resolved eagerly and left to right before the module is called; if any
    // provider throws, the later ones are never asked and no screen is built. Nothing is cached,
    // so two calls yield whatever two calls to provideReplyComposer return.
    return proxyProvideComposeScreen(module, voicesViewProvider.get(), contextProvider.get(), listItemViewFactoryProvider.get(), composeMenuViewProvider.get(), listProvider.get(), settingsStoreProvider.get(), accountApiProvider.get(), errorListenerProvider.get(), stringResourcesProvider.get(), apiConfigProvider.get(), composeMessageContextMapperProvider.get(), imageHelperProvider.get(), debugLoggerProvider.get(), messageProvider.get(), heightAnimationProvider.get(), composeHostPresenterProvider.get(), busProvider.get(), publishingHelperProvider.get(), mediaDownloaderProvider.get(), delayedTaskProvider.get(), dialogFactoryProvider.get(), mediaHelperProvider.get(), permissionRequesterProvider.get(), requestTagRegistryProvider.get(), animationProvider.get(), screenHelperProvider.get(), dialogProvider.get(), analyticsProvider.get());
  }

  /**
   * Static counterpart to the constructor, taking the same arguments in the same order.
   */
  public static ComposeScreenFactory create(ComposeModule4 module, Provider<VoicesView> voicesViewProvider, Provider<Context> contextProvider, Provider<ListItemViewFactory> listItemViewFactoryProvider, Provider<ComposeMenuView> composeMenuViewProvider, Provider<AttachmentListView> listProvider, Provider<SettingsStore> settingsStoreProvider, Provider<AccountApi> accountApiProvider, Provider<ErrorListener> errorListenerProvider, Provider<StringResources> stringResourcesProvider, Provider<ApiConfig> apiConfigProvider, Provider<ComposeMessageContextMapper> composeMessageContextMapperProvider, Provider<ImageHelper> imageHelperProvider, Provider<DebugLogger> debugLoggerProvider, Provider<ComposeMessageContextParcel> messageProvider, Provider<HeightAnimation> heightAnimationProvider, Provider<ComposeHostPresenter> composeHostPresenterProvider, Provider<Bus> busProvider, Provider<PublishingHelper> publishingHelperProvider, Provider<MediaDownloader> mediaDownloaderProvider, Provider<DelayedTask> delayedTaskProvider, Provider<DialogFactory2> dialogFactoryProvider, Provider<MediaHelper> mediaHelperProvider, Provider<PermissionRequester> permissionRequesterProvider, Provider<RequestTagRegistry> requestTagRegistryProvider, Provider<RotateAnimation> animationProvider, Provider<ScreenHelper> screenHelperProvider, Provider<BottomSheetDialog> dialogProvider, Provider<Analytics> analyticsProvider) {
    return new ComposeScreenFactory(module, voicesViewProvider, contextProvider, listItemViewFactoryProvider, composeMenuViewProvider, listProvider, settingsStoreProvider, accountApiProvider, errorListenerProvider, stringResourcesProvider, apiConfigProvider, composeMessageContextMapperProvider, imageHelperProvider, debugLoggerProvider, messageProvider, heightAnimationProvider, composeHostPresenterProvider, busProvider, publishingHelperProvider, mediaDownloaderProvider, delayedTaskProvider, dialogFactoryProvider, mediaHelperProvider, permissionRequesterProvider, requestTagRegistryProvider, animationProvider, screenHelperProvider, dialogProvider, analyticsProvider);
  }

  /**
   * Public and static so code that already holds resolved instances can build the screen without
   * any providers; its argument order must follow provideReplyComposer, and here it matches the
   * field order too.
   */
  public static ComposeActivityView proxyProvideComposeScreen(ComposeModule4 instance, VoicesView voicesView, Context context, ListItemViewFactory listItemViewFactory, ComposeMenuView composeMenuView, AttachmentListView list, SettingsStore settingsStore, AccountApi accountApi, ErrorListener errorListener, StringResources stringResources, ApiConfig apiConfig, ComposeMessageContextMapper composeMessageContextMapper, ImageHelper imageHelper, DebugLogger debugLogger, ComposeMessageContextParcel message, HeightAnimation heightAnimation, ComposeHostPresenter composeHostPresenter, Bus bus, PublishingHelper publishingHelper, MediaDownloader mediaDownloader, DelayedTask delayedTask, DialogFactory2 dialogFactory, MediaHelper mediaHelper, PermissionRequester permissionRequester, RequestTagRegistry requestTagRegistry, RotateAnimation animation, ScreenHelper screenHelper, BottomSheetDialog dialog, Analytics analytics) {
    // If provideReplyComposer returns null, checkNotNull throws NullPointerException with this
    // message instead of letting null be injected.
    return Preconditions.checkNotNull(instance.provideReplyComposer(voicesView, context, listItemViewFactory, composeMenuView, list, settingsStore, accountApi, errorListener, stringResources, apiConfig, composeMessageContextMapper, imageHelper, debugLogger, message, heightAnimation, composeHostPresenter, bus, publishingHelper, mediaDownloader, delayedTask, dialogFactory, mediaHelper, permissionRequester, requestTagRegistry, animation, screenHelper, dialog, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory that assembles a MessageListView from a ComposeModule4 and 37 injected providers.
 * Each get() call resolves the providers in declaration order and hands the results to the static
 * provideBottomSheetPresenter, which forwards them to ComposeModule4.provideReplyCallbacks and
 * rejects a null result. The factory keeps no instance, so every get() builds through the module
 * again and asks every unscoped provider for a fresh object. One BottomSheetDialog provider is
 * passed through unresolved, letting the module obtain dialogs later, while a second
 * BottomSheetDialog provider is resolved up front.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;
import android.view.View;
import android.view.animation.RotateAnimation;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.api.UserApi;
import app.dao.MentionDao;
import app.network.RequestTagRegistry;
import app.ui.presenter.ComposeHostPresenter;
import app.ui.presenter.MessageListView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.ui.compose.AttachmentListView;
import com.lorrezo.android.ui.compose.DelayedTask;
import com.lorrezo.android.ui.compose.HeightAnimation;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.LabelFormatter;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.MediaDownloader;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.PermissionRequester;
import com.lorrezo.android.ui.util.PublishingHelper;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Bus;
import dialogs.ComposeDialogs;
import config.ApiConfig;
import mapper.ComposeMessageContextMapper;
import analytics.Analytics;
import logging.DebugLogger;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, itself a javax.inject Provider, so an instance can stand in
 * wherever a Provider<MessageListView> is expected; on its own it is unscoped.
 */
public final class BottomSheetPresenterFactory implements Factory<MessageListView> {
  /**
   * Module whose provideReplyCallbacks does the actual construction; this class only gathers its
   * arguments.
   */
  private final ComposeModule4 module;
  /**
   * Supplies the Android Context, the first argument to the module.
   */
  private final Provider<Context> contextProvider;
  /**
   * Supplies the AttachmentListView passed as composeView.
   */
  private final Provider<AttachmentListView> composeViewProvider;
  /**
   * Supplies SettingsStore, the first of several config-named providers whose types are API or
   * store classes; go by the declared type when wiring.
   */
  private final Provider<SettingsStore> accessConfigProvider;
  private final Provider<AccountApi> composeConfigProvider;
  /**
   * Supplies the ErrorListener; the Otto Bus argument comes separately from busProvider.
   */
  private final Provider<ErrorListener> eventBusProvider;
  /**
   * Supplies StringResources; ValueAnimatorPresenterFactory takes the same type under the name
   * listUtilProvider.
   */
  private final Provider<StringResources> stringResourcesProvider;
  /**
   * Supplies ApiConfig; the Navigator argument comes from appNavigatorProvider.
   */
  private final Provider<ApiConfig> navigatorProvider;
  /**
   * Supplies ComposeMessageContextMapper, passed in the argument position named settings.
   */
  private final Provider<ComposeMessageContextMapper> settingsProvider;
  private final Provider<ImageHelper> imageHelperProvider;
  /**
   * Supplies the ComposeMessageContextParcel; ComposeMessageContextFactory2 in this package takes
   * the same parcel type.
   */
  private final Provider<ComposeMessageContextParcel> parcelProvider;
  /**
   * Supplies StreamRepository, the repository type that ActionLongFactory, InboxAdapterFactory,
   * OnClickListenerFactory and LazyPresenterFactory also take.
   */
  private final Provider<StreamRepository> inboxConfigProvider;
  private final Provider<HeightAnimation> heightAnimationProvider;
  /**
   * Supplies ComposeHostPresenter, passed as composeState.
   */
  private final Provider<ComposeHostPresenter> composeStateProvider;
  /**
   * Supplies ListItemViewFactory, which ValueAnimatorPresenterFactory takes as textUtilProvider.
   */
  private final Provider<ListItemViewFactory> listItemViewFactoryProvider;
  /**
   * Supplies a twitter-text Extractor, the library class that pulls mentions, hashtags and URLs
   * out of tweet text.
   */
  private final Provider<com.twitter.twittertext.Extractor> twitterTextProvider;
  private final Provider<ComposeHelper> composeHelperProvider;
  private final Provider<LabelFormatter> labelFormatterProvider;
  /**
   * Its type, View.OnClickListener, is what OnClickListenerFactory in this package produces.
   */
  private final Provider<View.OnClickListener> onClickProvider;
  /**
   * Supplies the Otto Bus, an event bus for posting and subscribing to events.
   */
  private final Provider<Bus> busProvider;
  private final Provider<DialogFactory2> dialogFactoryProvider;
  private final Provider<PublishingHelper> publishingHelperProvider;
  /**
   * Its type, Navigator, is what UtilHolderFactory in this package produces.
   */
  private final Provider<Navigator> appNavigatorProvider;
  private final Provider<MediaDownloader> mediaDownloaderProvider;
  private final Provider<DebugLogger> loggerProvider;
  private final Provider<DelayedTask> delayedTaskProvider;
  private final Provider<MediaHelper> mediaHelperProvider;
  private final Provider<PermissionRequester> permissionRequesterProvider;
  /**
   * Supplies RequestTagRegistry; the RotateAnimation has its own provider,
   * rotateAnimationProvider.
   */
  private final Provider<RequestTagRegistry> animationProvider;
  /**
   * Supplies CompanyCampaignStore, also taken by LazyPresenterFactory, UtilHolderFactory and
   * ValueAnimatorPresenterFactory.
   */
  private final Provider<CompanyCampaignStore> utilConfigProvider;
  /**
   * Kept as a Provider and never resolved in get(), so the module receives the provider itself and
   * decides when, and how often, to obtain a BottomSheetDialog.
   */
  private final Provider<BottomSheetDialog> bottomSheetProvider;
  /**
   * Supplies UserApi, passed as dialogConfig.
   */
  private final Provider<UserApi> dialogConfigProvider;
  private final Provider<ComposeDialogs> rendererProvider;
  /**
   * Supplies the RotateAnimation; each get() asks for one, so whether presenters share it depends
   * on the binding's scope, not on this class.
   */
  private final Provider<RotateAnimation> rotateAnimationProvider;
  /**
   * Supplies ScreenHelper, which ValueAnimatorPresenterFactory takes as optionsUtilProvider.
   */
  private final Provider<ScreenHelper> screenHelperProvider;
  /**
   * Supplies MentionDao, passed in the argument position named presenter.
   */
  private final Provider<MentionDao> presenterProvider;
  /**
   * Second BottomSheetDialog source; unlike bottomSheetProvider it is resolved in get(), so the
   * module receives one concrete dialog. Whether that dialog matches one later obtained from
   * bottomSheetProvider depends on the binding's scope.
   */
  private final Provider<BottomSheetDialog> bottomSheetDialogProvider;
  /**
   * Supplies Analytics, the last argument to provideReplyCallbacks.
   */
  private final Provider<Analytics> trackerProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get(). Order
   * matters: bottomSheetProvider and bottomSheetDialogProvider have the same type, so swapping
   * them here or in create() would still compile but would hand the module the wrong dialog
   * source.
   */
  public BottomSheetPresenterFactory(
      ComposeModule4 module,
      Provider<Context> contextProvider,
      Provider<AttachmentListView> composeViewProvider,
      Provider<SettingsStore> accessConfigProvider,
      Provider<AccountApi> composeConfigProvider,
      Provider<ErrorListener> eventBusProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<ApiConfig> navigatorProvider,
      Provider<ComposeMessageContextMapper> settingsProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<ComposeMessageContextParcel> parcelProvider,
      Provider<StreamRepository> inboxConfigProvider,
      Provider<HeightAnimation> heightAnimationProvider,
      Provider<ComposeHostPresenter> composeStateProvider,
      Provider<ListItemViewFactory> listItemViewFactoryProvider,
      Provider<com.twitter.twittertext.Extractor> twitterTextProvider,
      Provider<ComposeHelper> composeHelperProvider,
      Provider<LabelFormatter> labelFormatterProvider,
      Provider<View.OnClickListener> onClickProvider,
      Provider<Bus> busProvider,
      Provider<DialogFactory2> dialogFactoryProvider,
      Provider<PublishingHelper> publishingHelperProvider,
      Provider<Navigator> appNavigatorProvider,
      Provider<MediaDownloader> mediaDownloaderProvider,
      Provider<DebugLogger> loggerProvider,
      Provider<DelayedTask> delayedTaskProvider,
      Provider<MediaHelper> mediaHelperProvider,
      Provider<PermissionRequester> permissionRequesterProvider,
      Provider<RequestTagRegistry> animationProvider,
      Provider<CompanyCampaignStore> utilConfigProvider,
      Provider<BottomSheetDialog> bottomSheetProvider,
      Provider<UserApi> dialogConfigProvider,
      Provider<ComposeDialogs> rendererProvider,
      Provider<RotateAnimation> rotateAnimationProvider,
      Provider<ScreenHelper> screenHelperProvider,
      Provider<MentionDao> presenterProvider,
      Provider<BottomSheetDialog> bottomSheetDialogProvider,
      Provider<Analytics> trackerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.composeViewProvider = composeViewProvider;
    this.accessConfigProvider = accessConfigProvider;
    this.composeConfigProvider = composeConfigProvider;
    this.eventBusProvider = eventBusProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.navigatorProvider = navigatorProvider;
    this.settingsProvider = settingsProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.parcelProvider = parcelProvider;
    this.inboxConfigProvider = inboxConfigProvider;
    this.heightAnimationProvider = heightAnimationProvider;
    this.composeStateProvider = composeStateProvider;
    this.listItemViewFactoryProvider = listItemViewFactoryProvider;
    this.twitterTextProvider = twitterTextProvider;
    this.composeHelperProvider = composeHelperProvider;
    this.labelFormatterProvider = labelFormatterProvider;
    this.onClickProvider = onClickProvider;
    this.busProvider = busProvider;
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.publishingHelperProvider = publishingHelperProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.mediaDownloaderProvider = mediaDownloaderProvider;
    this.loggerProvider = loggerProvider;
    this.delayedTaskProvider = delayedTaskProvider;
    this.mediaHelperProvider = mediaHelperProvider;
    this.permissionRequesterProvider = permissionRequesterProvider;
    this.animationProvider = animationProvider;
    this.utilConfigProvider = utilConfigProvider;
    this.bottomSheetProvider = bottomSheetProvider;
    this.dialogConfigProvider = dialogConfigProvider;
    this.rendererProvider = rendererProvider;
    this.rotateAnimationProvider = rotateAnimationProvider;
    this.screenHelperProvider = screenHelperProvider;
    this.presenterProvider = presenterProvider;
    this.bottomSheetDialogProvider = bottomSheetDialogProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Static entry point with the same parameter list as the constructor; it only forwards to it, so
   * both lists must change together.
   */
  public static BottomSheetPresenterFactory create(
      ComposeModule4 module,
      Provider<Context> contextProvider,
      Provider<AttachmentListView> composeViewProvider,
      Provider<SettingsStore> accessConfigProvider,
      Provider<AccountApi> composeConfigProvider,
      Provider<ErrorListener> eventBusProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<ApiConfig> navigatorProvider,
      Provider<ComposeMessageContextMapper> settingsProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<ComposeMessageContextParcel> parcelProvider,
      Provider<StreamRepository> inboxConfigProvider,
      Provider<HeightAnimation> heightAnimationProvider,
      Provider<ComposeHostPresenter> composeStateProvider,
      Provider<ListItemViewFactory> listItemViewFactoryProvider,
      Provider<com.twitter.twittertext.Extractor> twitterTextProvider,
      Provider<ComposeHelper> composeHelperProvider,
      Provider<LabelFormatter> labelFormatterProvider,
      Provider<View.OnClickListener> onClickProvider,
      Provider<Bus> busProvider,
      Provider<DialogFactory2> dialogFactoryProvider,
      Provider<PublishingHelper> publishingHelperProvider,
      Provider<Navigator> appNavigatorProvider,
      Provider<MediaDownloader> mediaDownloaderProvider,
      Provider<DebugLogger> loggerProvider,
      Provider<DelayedTask> delayedTaskProvider,
      Provider<MediaHelper> mediaHelperProvider,
      Provider<PermissionRequester> permissionRequesterProvider,
      Provider<RequestTagRegistry> animationProvider,
      Provider<CompanyCampaignStore> utilConfigProvider,
      Provider<BottomSheetDialog> bottomSheetProvider,
      Provider<UserApi> dialogConfigProvider,
      Provider<ComposeDialogs> rendererProvider,
      Provider<RotateAnimation> rotateAnimationProvider,
      Provider<ScreenHelper> screenHelperProvider,
      Provider<MentionDao> presenterProvider,
      Provider<BottomSheetDialog> bottomSheetDialogProvider,
      Provider<Analytics> trackerProvider) {
    return new BottomSheetPresenterFactory(module, contextProvider, composeViewProvider, accessConfigProvider, composeConfigProvider, eventBusProvider, stringResourcesProvider, navigatorProvider, settingsProvider, imageHelperProvider, parcelProvider, inboxConfigProvider, heightAnimationProvider, composeStateProvider, listItemViewFactoryProvider, twitterTextProvider, composeHelperProvider, labelFormatterProvider, onClickProvider, busProvider, dialogFactoryProvider, publishingHelperProvider, appNavigatorProvider, mediaDownloaderProvider, loggerProvider, delayedTaskProvider, mediaHelperProvider, permissionRequesterProvider, animationProvider, utilConfigProvider, bottomSheetProvider, dialogConfigProvider, rendererProvider, rotateAnimationProvider, screenHelperProvider, presenterProvider, bottomSheetDialogProvider, trackerProvider);
  }

  /**
   * Takes already-resolved dependencies, except bottomSheet, which stays a Provider, and passes
   * them positionally to provideReplyCallbacks; argument order must match that method's parameter
   * list exactly. It can also be called directly without building the factory.
   */
  public static MessageListView provideBottomSheetPresenter(
      ComposeModule4 module,
      Context context,
      AttachmentListView composeView,
      SettingsStore accessConfig,
      AccountApi composeConfig,
      ErrorListener eventBus,
      StringResources stringResources,
      ApiConfig navigator,
      ComposeMessageContextMapper settings,
      ImageHelper imageHelper,
      ComposeMessageContextParcel parcel,
      StreamRepository inboxConfig,
      HeightAnimation heightAnimation,
      ComposeHostPresenter composeState,
      ListItemViewFactory listItemViewFactory,
      com.twitter.twittertext.Extractor twitterText,
      ComposeHelper composeHelper,
      LabelFormatter labelFormatter,
      View.OnClickListener onClick,
      Bus bus,
      DialogFactory2 dialogFactory,
      PublishingHelper publishingHelper,
      Navigator appNavigator,
      MediaDownloader mediaDownloader,
      DebugLogger logger,
      DelayedTask delayedTask,
      MediaHelper mediaHelper,
      PermissionRequester permissionRequester,
      RequestTagRegistry animation,
      CompanyCampaignStore utilConfig,
      Provider<BottomSheetDialog> bottomSheet,
      UserApi dialogConfig,
      ComposeDialogs renderer,
      RotateAnimation rotateAnimation,
      ScreenHelper screenHelper,
      MentionDao presenter,
      BottomSheetDialog bottomSheetDialog,
      Analytics tracker) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so callers of get() never see a null MessageListView.
    return Preconditions.checkNotNull(module.provideReplyCallbacks(context, composeView, accessConfig, composeConfig, eventBus, stringResources, navigator, settings, imageHelper, parcel, inboxConfig, heightAnimation, composeState, listItemViewFactory, twitterText, composeHelper, labelFormatter, onClick, bus, dialogFactory, publishingHelper, appNavigator, mediaDownloader, logger, delayedTask, mediaHelper, permissionRequester, animation, utilConfig, bottomSheet, dialogConfig, renderer, rotateAnimation, screenHelper, presenter, bottomSheetDialog, tracker), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Java evaluates the arguments left to right, so providers are asked in field order,
   * contextProvider first and trackerProvider last; an exception from any provider aborts the call
   * before the module is reached.
   */
  @Override
  public MessageListView get() {
    // the first bottom sheet is handed over as its provider, not as an instance
    return provideBottomSheetPresenter(module, contextProvider.get(), composeViewProvider.get(), accessConfigProvider.get(), composeConfigProvider.get(), eventBusProvider.get(), stringResourcesProvider.get(), navigatorProvider.get(), settingsProvider.get(), imageHelperProvider.get(), parcelProvider.get(), inboxConfigProvider.get(), heightAnimationProvider.get(), composeStateProvider.get(), listItemViewFactoryProvider.get(), twitterTextProvider.get(), composeHelperProvider.get(), labelFormatterProvider.get(), onClickProvider.get(), busProvider.get(), dialogFactoryProvider.get(), publishingHelperProvider.get(), appNavigatorProvider.get(), mediaDownloaderProvider.get(), loggerProvider.get(), delayedTaskProvider.get(), mediaHelperProvider.get(), permissionRequesterProvider.get(), animationProvider.get(), utilConfigProvider.get(), bottomSheetProvider, dialogConfigProvider.get(), rendererProvider.get(), rotateAnimationProvider.get(), screenHelperProvider.get(), presenterProvider.get(), bottomSheetDialogProvider.get(), trackerProvider.get());
  }
}

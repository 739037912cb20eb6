/*
 * Dagger module for one compose screen, built around the ActivityHost passed in. It binds two
 * presenters: ComposeMessagePresenter as ComposeActivityView and ReplyComposePresenter as
 * MessageListView. Both receive an AccountSelectionPresenter, which is wired to the
 * accountClickCallback converter. One activity-scoped ComposeMessageContextParcel is shared by the
 * presenters, that callback and the schedule adapter, so state written by one is seen by the
 * others. The schedule BottomSheetDialog is built around the activity-scoped
 * ScheduleOptionsAdapter.
 */
package com.lorrezo.android.ui.di;

import app.di.ActivityScope;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.R;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.ui.AddAccountActivity;
import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.compose.AttachmentListView;
import com.lorrezo.android.ui.compose.AttachmentPickerAdapter;
import com.lorrezo.android.ui.compose.ComposeMenuAdapter;
import com.lorrezo.android.ui.compose.ComposeMenuView;
import com.lorrezo.android.ui.compose.DelayedTask;
import com.lorrezo.android.ui.compose.HeightAnimation;
import com.lorrezo.android.ui.compose.ScheduleOptionsAdapter;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.AccountLimitHelper;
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

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.api.UserApi;
import app.dao.MentionDao;
import app.network.RequestTagRegistry;
import app.ui.presenter.AccountSelectionPresenter;
import app.ui.presenter.ComposeActivityView;
import app.ui.presenter.ComposeChannelPresenter;
import app.ui.presenter.ComposeHostPresenter;
import app.ui.presenter.ComposeMessagePresenter;
import app.ui.presenter.MessageListView;
import app.ui.presenter.ReplyComposePresenter;
import app.ui.presenter.VoicesView;
import dialogs.ComposeDialogs;
import config.ApiConfig;
import mapper.ComposeMessageContextMapper;
import analytics.Analytics;
import logging.DebugLogger;
import errors.ErrorListener;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Provider;

@Module(includes = {
    AnimationModule.class, StreamItemModule.class, AssignItemModule.class
})
public class ComposeModule4 {

  // The host supplies the layout inflater and launches AddAccountActivity. It is also cast to
  // Activity and to Context below, so the object passed in must be both, or those provides methods
  // throw ClassCastException.
  private ActivityHost activity;

  // One module per host. Every object it builds that uses the host is tied to that host.
  public ComposeModule4(ActivityHost activity) {
    this.activity = activity;
  }

  // Unscoped, so ComposeMessagePresenter and ReplyComposePresenter each receive their own
  // DelayedTask.
  @Provides
  DelayedTask provideComposePresenter(AccountApi accountApi, ErrorListener errorHandler) {
    return new DelayedTask(accountApi, errorHandler);
  }

  @Provides
  public AttachmentListView provideComposeView(
      Context context,
      StringResources strings) {
    // Uses the host's inflater rather than one built from the injected Context. Unscoped, so each
    // request gets a new adapter.
    return new AttachmentPickerAdapter(context, activity.getLayoutInflater(), strings);
  }

  // One per screen: the activity feeds the channels to the presenter the compose presenter bound.
  @Provides @ActivityScope
  public VoicesView provideReplyLoader(
      ErrorListener errorHandler,
      Context context,
      ScreenHelper screenHelper) {
    // Consumers of VoicesView receive this ComposeChannelPresenter. ComposeMessagePresenter takes
    // it as its first constructor argument.
    return new ComposeChannelPresenter(errorHandler, context, screenHelper);
  }

  // One parcel per screen: state set by the screen is what its presenters read.
  @Provides @ActivityScope
  public ComposeMessageContextParcel provideComposeMessageContext() {
    // Built with the no-argument constructor. Its contents come later from the screen, not from
    // this module.
    return new ComposeMessageContextParcel();
  }

  // Despite the method name, this returns a ComposeMessagePresenter. Go by the types: the
  // parameter mediaHelper is a MediaDownloader and mediaDownloader is a MediaHelper.
  // accountSelectionPresenter comes from provideComposeState below, and scheduleDialog comes from
  // provideScheduleDialog.
  @Provides
  public ComposeActivityView provideReplyComposer(
      VoicesView messageTypeView,
      Context context,
      ListItemViewFactory viewFactory,
      ComposeMenuView attachmentsMenu,
      AttachmentListView attachmentsView,
      SettingsStore settings,
      AccountApi accountApi,
      ErrorListener errorHandler,
      StringResources strings,
      ApiConfig config,
      ComposeMessageContextMapper mapper,
      ImageHelper imageHelper,
      DebugLogger debugLog,
      ComposeMessageContextParcel messageContext,
      HeightAnimation heightAnimation,
      ComposeHostPresenter accountSelectionPresenter,
      Bus bus,
      PublishingHelper publishingHelper,
      MediaDownloader mediaHelper,
      DelayedTask delayedTask,
      DialogFactory2 dialogFactory,
      MediaHelper mediaDownloader,
      PermissionRequester permissionRequester,
      RequestTagRegistry requestTagRegistry,
      @Named("rotateAroundCenterAnimation")
          RotateAnimation rotate,
      ScreenHelper screenHelper,
      @Named("scheduleDialog")
          BottomSheetDialog scheduleDialog,
      Analytics analytics) {
    // Arguments are passed in parameter order, so adding or moving one means changing both this
    // list and the constructor's matching position.
    return new ComposeMessagePresenter(
        messageTypeView,
        context,
        viewFactory,
        attachmentsMenu,
        attachmentsView,
        settings,
        accountApi,
        errorHandler,
        strings,
        config,
        mapper,
        imageHelper,
        debugLog,
        messageContext,
        heightAnimation,
        accountSelectionPresenter,
        bus,
        publishingHelper,
        mediaHelper,
        delayedTask,
        dialogFactory,
        mediaDownloader,
        permissionRequester,
        requestTagRegistry,
        rotate,
        screenHelper,
        scheduleDialog,
        analytics);
  }

  // Unscoped, so each consumer gets its own AccountLimitHelper.
  @Provides
  PublishingHelper providePublishingHelper() {
    // AccountLimitHelper is the concrete PublishingHelper handed to both presenters.
    return new AccountLimitHelper();
  }

  @Provides
  public ComposeMenuView provideComposeAttachments(
      Context context,
      StringResources strings) {
    // Bound as ComposeMenuView, so it reaches ComposeMessagePresenter as attachmentsMenu.
    return new ComposeMenuAdapter(context, strings);
  }

  @Provides
  @Named("accountClickCallback")
  Converter<Void, Void> provideAccountClickCallback(
      final ComposeMessageContextParcel messageContext,
      final AccountApi accountApi,
      final ComposeMessageContextMapper mapper,
      final ErrorListener errorHandler,
      final Context context) {
    // The converter holds the activity-scoped parcel itself. It therefore reads the service,
    // intent and item id at click time, not at provision time.
    return new Converter<Void, Void>() {
      @Override
      public Void convert(Void from) {
        // The flag is set before any request, so it stays true even if fetchReplyVoices or
        // fetchVoices throws.
        messageContext.setAccountPrefetchAttempted(true);

        // getReplyType decides which request is sent. When it returns an engagement type for this
        // intent and service, voices for the stream item are fetched. When it returns null, the
        // else branch fetches voices by service alone.
        EngagementType type = AppUtils.getReplyType(messageContext.getPublishingIntent(),
            messageContext.getService());

        if (type != null) {
          accountApi.fetchReplyVoices(
              messageContext.getStreamItemId(),
              messageContext.getService(),
              type,
              errorHandler,
              1);
        } else {
          accountApi.fetchVoices(errorHandler, messageContext.getService(), 1);
        }

        // The Intent is built from the injected Context, but the launch goes through the host. The
        // result therefore returns to that host's activity-result handling.
        Intent intent = new Intent(context, AddAccountActivity.class);
        // The reader of this extra must use the same "messageContext" key.
        intent.putExtra("messageContext", mapper.toParcelable(messageContext));
        // Request code 1 is what the host must match when AddAccountActivity returns its result.
        activity.startActivityForResult(intent, 1);
        // Converter<Void, Void> has no value to return, so null is the only result.
        return null;
      }
    };
  }

  // Returns a ReplyComposePresenter bound as MessageListView. teamsBottomDialogProvider is a
  // Provider, so the presenter can obtain the dialog when it needs it. scheduleDialog arrives as a
  // ready instance. The Extractor can come from StreamItemModule, which this module includes. As
  // above, mediaHelper is a MediaDownloader and mediaDownloader is a MediaHelper.
  @Provides
  MessageListView provideReplyCallbacks(
      Context context,
      AttachmentListView attachmentsView,
      SettingsStore settings,
      AccountApi accountApi,
      ErrorListener errorHandler,
      StringResources strings,
      ApiConfig config,
      ComposeMessageContextMapper mapper,
      ImageHelper imageHelper,
      ComposeMessageContextParcel messageContext,
      StreamRepository streamRepository,
      HeightAnimation heightAnimation,
      ComposeHostPresenter accountSelectionPresenter,
      ListItemViewFactory viewFactory,
      com.twitter.twittertext.Extractor twitterText,
      ComposeHelper composeHelper,
      LabelFormatter labelFormatter,
      @Named("responseReadMoreCallback")
          View.OnClickListener onClickListener,
      Bus bus,
      DialogFactory2 dialogFactory,
      PublishingHelper publishingHelper,
      Navigator navigator,
      MediaDownloader mediaHelper,
      DebugLogger debugLog,
      DelayedTask delayedTask,
      MediaHelper mediaDownloader,
      PermissionRequester permissionRequester,
      RequestTagRegistry requestTagRegistry,
      CompanyCampaignStore queuedPostStore,
      @Named("teamsBottomDialog")
          Provider<BottomSheetDialog> teamsBottomDialogProvider,
      UserApi userApi,
      ComposeDialogs composeDialogs,
      @Named("rotateAroundCenterAnimation")
          RotateAnimation rotateAnimation,
      ScreenHelper screenHelper,
      MentionDao mentionDao,
      @Named("scheduleDialog")
          BottomSheetDialog scheduleDialog,
      Analytics analytics) {
    // The constructor's order differs from this method's parameter list: messageContext comes
    // first and attachmentsView comes after config. When adding arguments, follow
    // ReplyComposePresenter's order, not this one.
    ReplyComposePresenter
        composer =
        new ReplyComposePresenter(messageContext, context, mapper, strings, settings,
            errorHandler, accountApi, imageHelper, config, attachmentsView, streamRepository,
            accountSelectionPresenter, viewFactory, twitterText, composeHelper, labelFormatter,
            onClickListener, bus, publishingHelper, dialogFactory, navigator, mediaHelper, debugLog,
            delayedTask, mediaDownloader, permissionRequester, requestTagRegistry,
            queuedPostStore, teamsBottomDialogProvider, userApi, composeDialogs, rotateAnimation,
            screenHelper, mentionDao, scheduleDialog, analytics);
    return composer;
  }

  // One adapter per screen.
  @Provides @ActivityScope
  ScheduleOptionsAdapter provideRecipientAdapter(
      ComposeMessageContextParcel messageContext,
      UserApi userApi,
      Bus bus) {
    // Activity scoped, so every schedule dialog in one component shares this adapter and the same
    // parcel. The host is cast to Activity here.
    return new ScheduleOptionsAdapter(messageContext, userApi, bus, (Activity) activity);
  }

  @Provides
  @Named("scheduleDialog")
  BottomSheetDialog provideScheduleDialog(ScheduleOptionsAdapter scheduleOptionsAdapter) {
    // Unscoped, so each injection builds a new dialog. setDialog is called on the one shared
    // adapter every time.
    BottomSheetDialog scheduleDialog = new BottomSheetDialog((Context) activity);
    // Must run before findViewById. The lookup searches only the content set here, so
    // R.layout.common_recycler_view must contain R.id.recycler_view, or setLayoutManager throws a
    // NullPointerException.
    scheduleDialog.setContentView(R.layout.common_recycler_view);
    RecyclerView scheduleView = scheduleDialog.findViewById(R.id.recycler_view);
    // A RecyclerView lays out no items without a LayoutManager.
    scheduleView.setLayoutManager(new LinearLayoutManager((Context) activity));
    scheduleView.setAdapter(scheduleOptionsAdapter);
    // Gives the adapter a reference to the dialog that shows it.
    scheduleOptionsAdapter.setDialog(scheduleDialog);
    return scheduleDialog;
  }

  // Returns an AccountSelectionPresenter as ComposeHostPresenter. Unscoped, so each of the two
  // presenters above gets its own instance, each holding the same accountClickCallback and scoped
  // parcel. Note that the constructor takes accountClickCallback before settings.
  @Provides
  ComposeHostPresenter provideComposeState(
      ComposeMessageContextParcel messageContext,
      ErrorListener errorHandler,
      AccountApi accountApi,
      ComposeMessageContextMapper mapper,
      StringResources strings,
      SettingsStore settings,
      @Named("accountClickCallback")
          Converter<Void, Void> accountClickCallback,
      Bus bus,
      Analytics analytics) {
    return new AccountSelectionPresenter(
        messageContext,
        errorHandler,
        accountApi,
        mapper,
        strings,
        accountClickCallback,
        settings,
        bus,
        analytics);
  }
}

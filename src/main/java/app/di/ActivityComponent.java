/*
 * Defines the per-screen child graph. Its builder takes instances of screen-specific modules, and
 * build() returns a component whose bindings are those modules' bindings plus the application
 * graph's. Its members-injection methods fill the @Inject members of activities, of views and of
 * an InitiativeManager. Bindings marked @ActivityScope are created once per built component, so
 * objects injected from the same component share them and another screen's component gets its own.
 */
package app.di;

import com.lorrezo.android.ui.AddAccountActivity;
import com.lorrezo.android.ui.ApprovalActivity;
import com.lorrezo.android.ui.ApprovalsListActivity;
import com.lorrezo.android.ui.ApprovalsReactActivity;
import com.lorrezo.android.ui.AssignItemActivity;
import com.lorrezo.android.ui.CalendarActivity;
import com.lorrezo.android.ui.ComposeMessageActivity;
import com.lorrezo.android.ui.ConfirmationActivity;
import com.lorrezo.android.ui.ContentCenterActivity;
import com.lorrezo.android.ui.CreateMessageActivity;
import com.lorrezo.android.ui.InstagramMessageActivity;
import com.lorrezo.android.ui.LikesActivity;
import com.lorrezo.android.ui.MultichannelAccountsActivity;
import com.lorrezo.android.ui.MultichannelTargetsActivity;
import com.lorrezo.android.ui.NotificationCenterActivity;
import com.lorrezo.android.ui.PausePublishingActivity;
import com.lorrezo.android.ui.PeopleInConversationActivity;
import com.lorrezo.android.ui.RejectActivity;
import com.lorrezo.android.ui.ResponseActivity;
import com.lorrezo.android.ui.SavedFiltersActivity;
import com.lorrezo.android.ui.SelectLabelsActivity;
import com.lorrezo.android.ui.SocialInboxActivity;
import com.lorrezo.android.ui.access.disabled.MobileAccessDisabledActivity;
import com.lorrezo.android.ui.di.AccessModule;
import com.lorrezo.android.ui.di.AnimationModule;
import com.lorrezo.android.ui.di.ApprovalsModule;
import com.lorrezo.android.ui.di.AssignItemModule;
import com.lorrezo.android.ui.di.CallbackModule;
import com.lorrezo.android.ui.di.ComposeModule;
import com.lorrezo.android.ui.di.ComposeModule2;
import com.lorrezo.android.ui.di.ComposeModule3;
import com.lorrezo.android.ui.di.ComposeModule4;
import com.lorrezo.android.ui.di.EventModule;
import com.lorrezo.android.ui.di.InboxActionModule;
import com.lorrezo.android.ui.di.InboxModule;
import com.lorrezo.android.ui.di.InboxViewModule;
import com.lorrezo.android.ui.di.InitiativesModule;
import com.lorrezo.android.ui.di.LinkFormatterModule;
import com.lorrezo.android.ui.di.MessageCallbacksModule;
import com.lorrezo.android.ui.di.ReplyFormatterModule;
import com.lorrezo.android.ui.di.SearchModule;
import com.lorrezo.android.ui.di.SettingsModule;
import com.lorrezo.android.ui.di.ShareModule;
import com.lorrezo.android.ui.di.StreamItemModule;
import com.lorrezo.android.ui.di.WebViewStarterModule;
import com.lorrezo.android.ui.di.WriterModule;
import com.lorrezo.android.ui.inbox.item.ParentItemView;
import com.lorrezo.android.ui.mvp.views.impl.ApprovalView;
import com.lorrezo.android.ui.mvp.views.impl.ApprovalsListView;
import com.lorrezo.android.ui.mvp.views.impl.ExpandedMessageView;
import com.lorrezo.android.ui.mvp.views.impl.SocialInboxView;
import com.lorrezo.android.ui.mvp.views.impl.StreamItemView;
import com.lorrezo.android.ui.react.ConversationsThreadingActivity;
import com.lorrezo.android.ui.react.InteractionHistoryActivity;
import com.lorrezo.android.ui.react.StreamItemDetailsActivity;
import com.lorrezo.android.ui.reactnativemodules.InitiativeManager;
import com.lorrezo.android.ui.settings.CodePushInfoActivity;
import com.lorrezo.android.ui.settings.PrivacyPolicyActivity;
import com.lorrezo.android.ui.settings.PushSettingsActivity;
import com.lorrezo.android.ui.settings.SettingsActivity;
import com.lorrezo.android.ui.settings.TimezonesActivity;

import dagger.Subcomponent;

/**
 * One screen's graph, built by InjectingApplication.createActivitySubcomponent from modules bound
 * to that screen.
 */
@ActivityScope
@Subcomponent(modules = {SearchModule.class, StreamItemModule.class, InboxActionModule.class, InboxModule.class,
        ComposeModule3.class, EventModule.class, WebViewStarterModule.class, InitiativesModule.class,
        AssignItemModule.class, ComposeModule4.class, AccessModule.class, ComposeModule.class, ApprovalsModule.class,
        CallbackModule.class, MessageCallbacksModule.class, ComposeModule2.class, ShareModule.class,
        com.lorrezo.android.ui.compose.ComposeModule.class, SettingsModule.class, InboxViewModule.class,
        WriterModule.class, LinkFormatterModule.class, ReplyFormatterModule.class, AnimationModule.class})
public interface ActivityComponent {

    // There are nineteen setters for twenty-four listed modules. Dagger creates a module with no
    // setter here itself: InboxViewModule, WriterModule, LinkFormatterModule, ReplyFormatterModule
    // and AnimationModule. That needs the module to be abstract, all-static or to have a visible
    // no-argument constructor. A module whose setter was skipped is created the same way, or
    // build() throws IllegalStateException when it cannot be.
    @Subcomponent.Builder
    interface Builder {
        /**
         * Each setter returns the builder for chaining; Dagger's generated setters reject null
         * with a NullPointerException, and a second call for the same module replaces the first
         * instance.
         */
        Builder withSearchModule(SearchModule module);

        Builder withStreamItemModule(StreamItemModule module);

        Builder withInboxActionModule(InboxActionModule module);

        Builder withInboxModule(InboxModule module);

        Builder withComposeModule3(ComposeModule3 module);

        Builder withEventModule(EventModule module);

        Builder withWebViewStarterModule(WebViewStarterModule module);

        Builder withInitiativesModule(InitiativesModule module);

        Builder withAssignItemModule(AssignItemModule module);

        Builder withComposeModule4(ComposeModule4 module);

        Builder withAccessModule(AccessModule module);

        /**
         * Takes the ComposeModule of the ui.di package; the ui.compose package has a module with
         * the same simple name, set through withComposeModule, and only the parameter types tell
         * the two apart.
         */
        Builder withComposeDiModule(ComposeModule module);

        Builder withApprovalsModule(ApprovalsModule module);

        Builder withCallbackModule(CallbackModule module);

        Builder withMessageCallbacksModule(MessageCallbacksModule module);

        Builder withComposeModule2(ComposeModule2 module);

        Builder withShareModule(ShareModule module);

        /**
         * The ui.compose package's ComposeModule, a different class from the one taken by
         * withComposeDiModule.
         */
        Builder withComposeModule(com.lorrezo.android.ui.compose.ComposeModule module);

        Builder withSettingsModule(SettingsModule module);

        ActivityComponent build();
    }

    // Overloaded members-injection methods: Dagger picks one by the argument's declared type and
    // fills only the @Inject members that type declares or inherits, so a subclass passed here has
    // its own fields left unset.
    void inject(AddAccountActivity activity);

    void inject(ApprovalActivity activity);

    void inject(ApprovalsListActivity activity);

    void inject(ApprovalsReactActivity activity);

    void inject(AssignItemActivity activity);

    void inject(InstagramMessageActivity activity);

    void inject(LikesActivity activity);

    void inject(MobileAccessDisabledActivity activity);

    void inject(MultichannelAccountsActivity activity);

    void inject(MultichannelTargetsActivity activity);

    void inject(NotificationCenterActivity activity);

    void inject(PausePublishingActivity activity);

    void inject(PeopleInConversationActivity activity);

    void inject(SocialInboxActivity activity);

    void inject(CodePushInfoActivity activity);

    void inject(PrivacyPolicyActivity activity);

    void inject(PushSettingsActivity activity);

    void inject(SettingsActivity activity);

    void inject(TimezonesActivity activity);

    // The same component also injects these views, so a view injected from its screen's component
    // shares that screen's @ActivityScope instances.
    void inject(StreamItemView view);

    void inject(ApprovalView view);

    void inject(ApprovalsListView view);

    void inject(ExpandedMessageView view);

    void inject(SocialInboxView view);

    void inject(ParentItemView view);

    // Named members-injection methods work like the inject overloads; Dagger treats any void
    // one-argument method on a component this way, whatever its name.
    void injectCalendarActivity(CalendarActivity activity);

    void injectComposeMessageActivity(ComposeMessageActivity activity);

    void injectConfirmationActivity(ConfirmationActivity activity);

    void injectContentCenterActivity(ContentCenterActivity activity);

    void injectCreateMessageActivity(CreateMessageActivity activity);

    void injectRejectActivity(RejectActivity activity);

    void injectResponseActivity(ResponseActivity activity);

    void injectSavedFiltersActivity(SavedFiltersActivity activity);

    void injectSelectLabelsActivity(SelectLabelsActivity activity);

    void injectConversationsThreadingActivity(ConversationsThreadingActivity activity);

    void injectInteractionHistoryActivity(InteractionHistoryActivity activity);

    void injectStreamItemDetailsActivity(StreamItemDetailsActivity activity);

    // Not an activity: its @Inject members come from whichever screen's component calls this, so
    // its @ActivityScope values belong to that screen.
    void injectInitiativeManager(InitiativeManager manager);
}

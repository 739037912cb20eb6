/*
 * Wires the inbox's per-item actions for dependency injection. Each named provider returns a
 * Converter from a stream item id to Void, and calling it performs one action. Some actions start
 * a screen through the ActivityHost, some send a workflow status or other request through
 * StreamRepository, and some show a dialog first. The action-set providers hand these callbacks to
 * one action class per kind, and provideActionsByService maps six SocialService values to those
 * classes. Every provider is unscoped except the retweet list adapter, so most injections build
 * fresh objects, while the open callback reuses the module's single status object on every call.
 */
package com.lorrezo.android.ui.di;

import app.di.ActivityScope;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.StreamRepository;
import app.api.UserApi;
import app.dao.StreamItemDao;
import app.dao.StreamItemTopicDao;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.R;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.HighlightMode;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.StreamItemTopic;
import com.lorrezo.android.net.dto.ScwStatusDto;
import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.LikesActivity;
import com.lorrezo.android.ui.ResponseActivity;
import com.lorrezo.android.ui.inbox.RetweetTypeAdapter;
import com.lorrezo.android.ui.inbox.item.actions.ActionMenu;
import com.lorrezo.android.ui.inbox.item.actions.ActionMenuAdapter;
import com.lorrezo.android.ui.inbox.item.actions.DefaultItemActions;
import com.lorrezo.android.ui.inbox.item.actions.ReplyDirectMessageActions;
import com.lorrezo.android.ui.inbox.item.actions.ReplyLikeActions;
import com.lorrezo.android.ui.inbox.item.actions.ReplyLikeToggleActions;
import com.lorrezo.android.ui.inbox.item.actions.ReplyOnlyActions;
import com.lorrezo.android.ui.inbox.item.actions.SocialItemActions;
import com.lorrezo.android.ui.inbox.item.actions.TwitterActions;
import com.lorrezo.android.ui.react.ConversationsThreadingActivity;
import com.lorrezo.android.ui.react.InteractionHistoryActivity;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.StringResources;

import dagger.Module;
import dagger.Provides;

import java.util.List;

import javax.inject.Named;

import errors.ErrorListener;
import util.StringUtils2;

/**
 * A Dagger module whose constructor takes the ActivityHost, so the component builder has to be
 * given an instance of it; Dagger cannot create one itself. Every callback below reaches the
 * screen only through that host.
 */
@Module
public class InboxActionModule {

    /**
     * The host starts every screen launched here and supplies the layout inflater. It is also cast
     * to Context or Activity for intents and dialogs, so the object passed in must really be an
     * Activity, or those casts throw ClassCastException when the provider or callback runs.
     */
    private ActivityHost activity;
    // Status payload reused by the open callback
    private ScwStatusDto statusDto = new ScwStatusDto();

    /**
     * Stores the host without checking it. A null host only fails later, when a provider or
     * callback first touches it.
     */
    public InboxActionModule(ActivityHost activity) {
        this.activity = activity;
    }

    /**
     * Builds the lookup from social service to action set. Dagger picks each argument by its type,
     * not by its parameter name, so for example LINKEDIN gets the ReplyLikeToggleActions instance,
     * named redditActions here. Only these six services get an entry; what a lookup for any other
     * service returns depends on ActionItemMap. Because the provider is unscoped, each injection
     * builds a new map and new action objects, and each of those has its own callbacks.
     */
    @Provides
    ActionItemMap provideActionsByService(
               TwitterActions twitterActions,
               SocialItemActions socialItemActions,
               ReplyLikeToggleActions redditActions,
               ReplyLikeActions googlePlusActions,
               ReplyOnlyActions weiboActions,
               ReplyDirectMessageActions instagramActions) {

        final ActionItemMap actionsByService = new ActionItemMap();
        actionsByService.put(SocialService.TWITTER, twitterActions);
        actionsByService.put(SocialService.FACEBOOK, socialItemActions);
        actionsByService.put(SocialService.LINKEDIN, redditActions);
        actionsByService.put(SocialService.GOOGLEPLUS, googlePlusActions);
        actionsByService.put(SocialService.SINAWEIBO, weiboActions);
        actionsByService.put(SocialService.INSTAGRAM, instagramActions);
        return actionsByService;
    }

    @Provides
    ReplyLikeToggleActions provideReplyLikeToggleActions(StringResources stringResources, ImageHelper imageHelper,
                                                                 @Named("labelCallback") final Converter<Long, Void> labelCallback,
                                                                 @Named("assignCallback") final Converter<Long, Void> assignCallback,
                                                                 @Named("archiveCallback") final Converter<Long, Void> archiveCallback,
                                                                 @Named("replyCallback") final Converter<Long, Void> replyCallback,
                                                                 @Named("likeCallback") final Converter<Long, Void> likeCallback,
                                                                 @Named("acceptCallback") final Converter<Long, Void> acceptCallback,
                                                                 @Named("releaseCallback") final Converter<Long, Void> releaseCallback,
                                                                 @Named("openCallback") final Converter<Long, Void> openCallback,
                                                                 @Named("closeCallback") final Converter<Long, Void> closeCallback,
                                                                 @Named("dismissCallback") final Converter<Long, Void> dismissCallback,
                                                                 @Named("deleteCallback") final Converter<Long, Void> deleteCallback,
                                                                 @Named("blockCallback") final Converter<Long, Void> blockCallback,
                                                                 @Named("unblockCallback") final Converter<Long, Void> unblockCallback,
                                                                 @Named("showCallback") final Converter<Long, Void> showCallback,
                                                                 @Named("hideCallback") final Converter<Long, Void> hideCallback,
                                                                 @Named("conversationsThreadingCallback") final Converter<Long, Void> conversationsThreadingCallback,
                                                                 @Named("interactionHistoryCallback") final Converter<Long, Void> interactionHistoryCallback) {
        // Arguments follow the same order as the parameter list above. Any change to the
        // constructor's signature has to be mirrored here one position at a time.
        return new ReplyLikeToggleActions(
                stringResources,
                imageHelper,
                labelCallback,
                assignCallback,
                archiveCallback,
                replyCallback,
                likeCallback,
                acceptCallback,
                releaseCallback,
                openCallback,
                closeCallback,
                dismissCallback,
                deleteCallback,
                blockCallback,
                unblockCallback,
                showCallback,
                hideCallback,
                conversationsThreadingCallback,
                interactionHistoryCallback
        );
    }

    /**
     * Takes exactly the same callbacks, in the same order, as the ReplyLikeToggleActions provider.
     * Whatever makes the two action sets behave differently lives inside those classes, not in
     * this wiring.
     */
    @Provides
    ReplyLikeActions provideReplyLikeActions(StringResources stringResources, ImageHelper imageHelper,
                                                                 @Named("labelCallback") final Converter<Long, Void> labelCallback,
                                                                 @Named("assignCallback") final Converter<Long, Void> assignCallback,
                                                                 @Named("archiveCallback") final Converter<Long, Void> archiveCallback,
                                                                 @Named("replyCallback") final Converter<Long, Void> replyCallback,
                                                                 @Named("likeCallback") final Converter<Long, Void> likeCallback,
                                                                 @Named("acceptCallback") final Converter<Long, Void> acceptCallback,
                                                                 @Named("releaseCallback") final Converter<Long, Void> releaseCallback,
                                                                 @Named("openCallback") final Converter<Long, Void> openCallback,
                                                                 @Named("closeCallback") final Converter<Long, Void> closeCallback,
                                                                 @Named("dismissCallback") final Converter<Long, Void> dismissCallback,
                                                                 @Named("deleteCallback") final Converter<Long, Void> deleteCallback,
                                                                 @Named("blockCallback") final Converter<Long, Void> blockCallback,
                                                                 @Named("unblockCallback") final Converter<Long, Void> unblockCallback,
                                                                 @Named("showCallback") final Converter<Long, Void> showCallback,
                                                                 @Named("hideCallback") final Converter<Long, Void> hideCallback,
                                                                 @Named("conversationsThreadingCallback") final Converter<Long, Void> conversationsThreadingCallback,
                                                                 @Named("interactionHistoryCallback") final Converter<Long, Void> interactionHistoryCallback) {
        return new ReplyLikeActions(
                stringResources,
                imageHelper,
                labelCallback,
                assignCallback,
                archiveCallback,
                replyCallback,
                likeCallback,
                acceptCallback,
                releaseCallback,
                openCallback,
                closeCallback,
                dismissCallback,
                deleteCallback,
                blockCallback,
                unblockCallback,
                showCallback,
                hideCallback,
                conversationsThreadingCallback,
                interactionHistoryCallback
        );
    }

    /**
     * Adds DisplayResolver, direct message, item view, and the author viewer bound under the name
     * viewAuthorFacebook to the reply-and-like set. No retweet callback is given to it.
     */
    @Provides
    SocialItemActions provideSocialItemActions(StringResources stringResources, ImageHelper imageHelper,
                                                                 DisplayResolver displayResolver,
                                                                 @Named("labelCallback") final Converter<Long, Void> labelCallback,
                                                                 @Named("assignCallback") final Converter<Long, Void> assignCallback,
                                                                 @Named("archiveCallback") final Converter<Long, Void> archiveCallback,
                                                                 @Named("replyCallback") final Converter<Long, Void> replyCallback,
                                                                 @Named("likeCallback") final Converter<Long, Void> likeCallback,
                                                                 @Named("acceptCallback") final Converter<Long, Void> acceptCallback,
                                                                 @Named("releaseCallback") final Converter<Long, Void> releaseCallback,
                                                                 @Named("directMessageCallback") final Converter<Long, Void> directMessageCallback,
                                                                 @Named("openCallback") final Converter<Long, Void> openCallback,
                                                                 @Named("closeCallback") final Converter<Long, Void> closeCallback,
                                                                 @Named("dismissCallback") final Converter<Long, Void> dismissCallback,
                                                                 @Named("deleteCallback") final Converter<Long, Void> deleteCallback,
                                                                 @Named("blockCallback") final Converter<Long, Void> blockCallback,
                                                                 @Named("unblockCallback") final Converter<Long, Void> unblockCallback,
                                                                 @Named("showCallback") final Converter<Long, Void> showCallback,
                                                                 @Named("hideCallback") final Converter<Long, Void> hideCallback,
                                                                 @Named("viewItem") final Converter<Long, Void> viewItem,
                                                                 @Named("viewAuthorFacebook") final Converter<Long, Void> viewAuthor,
                                                                 @Named("conversationsThreadingCallback") final Converter<Long, Void> conversationsThreadingCallback,
                                                                 @Named("interactionHistoryCallback") final Converter<Long, Void> interactionHistoryCallback) {
        // viewAuthor is passed before viewItem, the reverse of their order in the parameter list.
        // The constructor's own parameter order decides which of the two it treats as which.
        return new SocialItemActions(
                stringResources,
                imageHelper,
                displayResolver,
                labelCallback,
                assignCallback,
                archiveCallback,
                replyCallback,
                likeCallback,
                acceptCallback,
                releaseCallback,
                directMessageCallback,
                openCallback,
                closeCallback,
                dismissCallback,
                deleteCallback,
                blockCallback,
                unblockCallback,
                showCallback,
                hideCallback,
                viewAuthor,
                viewItem,
                conversationsThreadingCallback,
                interactionHistoryCallback
        );
    }

    /**
     * The largest set: everything the SocialItemActions provider takes, plus retweetCallback, with
     * the author viewer bound under viewAuthorTwitter instead of viewAuthorFacebook.
     */
    @Provides
    TwitterActions provideTwitterActions(StringResources stringResources, ImageHelper imageHelper,
                                                                 DisplayResolver displayResolver,
                                                                 @Named("labelCallback") final Converter<Long, Void> labelCallback,
                                                                 @Named("assignCallback") final Converter<Long, Void> assignCallback,
                                                                 @Named("archiveCallback") final Converter<Long, Void> archiveCallback,
                                                                 @Named("replyCallback") final Converter<Long, Void> replyCallback,
                                                                 @Named("retweetCallback") final Converter<Long, Void> retweetCallback,
                                                                 @Named("likeCallback") final Converter<Long, Void> likeCallback,
                                                                 @Named("acceptCallback") final Converter<Long, Void> acceptCallback,
                                                                 @Named("releaseCallback") final Converter<Long, Void> releaseCallback,
                                                                 @Named("directMessageCallback") final Converter<Long, Void> directMessageCallback,
                                                                 @Named("openCallback") final Converter<Long, Void> openCallback,
                                                                 @Named("closeCallback") final Converter<Long, Void> closeCallback,
                                                                 @Named("dismissCallback") final Converter<Long, Void> dismissCallback,
                                                                 @Named("deleteCallback") final Converter<Long, Void> deleteCallback,
                                                                 @Named("blockCallback") final Converter<Long, Void> blockCallback,
                                                                 @Named("unblockCallback") final Converter<Long, Void> unblockCallback,
                                                                 @Named("showCallback") final Converter<Long, Void> showCallback,
                                                                 @Named("hideCallback") final Converter<Long, Void> hideCallback,
                                                                 @Named("viewItem") final Converter<Long, Void> viewItem,
                                                                 @Named("viewAuthorTwitter") final Converter<Long, Void> viewAuthor,
                                                                 @Named("conversationsThreadingCallback") final Converter<Long, Void> conversationsThreadingCallback,
                                                                 @Named("interactionHistoryCallback") final Converter<Long, Void> interactionHistoryCallback) {
        // As in the SocialItemActions provider, viewAuthor is passed before viewItem, and
        // retweetCallback sits right after replyCallback.
        return new TwitterActions(
                stringResources,
                imageHelper,
                displayResolver,
                labelCallback,
                assignCallback,
                archiveCallback,
                replyCallback,
                retweetCallback,
                likeCallback,
                acceptCallback,
                releaseCallback,
                directMessageCallback,
                openCallback,
                closeCallback,
                dismissCallback,
                deleteCallback,
                blockCallback,
                unblockCallback,
                showCallback,
                hideCallback,
                viewAuthor,
                viewItem,
                conversationsThreadingCallback,
                interactionHistoryCallback
        );
    }
    
    /**
     * Returns ReplyDirectMessageActions, which the service map assigns to INSTAGRAM. It gets reply
     * and direct message but no like, retweet or view callbacks.
     */
    @Provides
    ReplyDirectMessageActions provideInstagramActions(StringResources stringResources, ImageHelper imageHelper,
                                                             @Named("labelCallback") final Converter<Long, Void> labelCallback,
                                                             @Named("assignCallback") final Converter<Long, Void> assignCallback,
                                                             @Named("archiveCallback") final Converter<Long, Void> archiveCallback,
                                                             @Named("replyCallback") final Converter<Long, Void> replyCallback,
                                                             @Named("acceptCallback") final Converter<Long, Void> acceptCallback,
                                                             @Named("releaseCallback") final Converter<Long, Void> releaseCallback,
                                                             @Named("directMessageCallback") final Converter<Long, Void> directMessageCallback,
                                                             @Named("openCallback") final Converter<Long, Void> openCallback,
                                                             @Named("closeCallback") final Converter<Long, Void> closeCallback,
                                                             @Named("dismissCallback") final Converter<Long, Void> dismissCallback,
                                                             @Named("deleteCallback") final Converter<Long, Void> deleteCallback,
                                                             @Named("blockCallback") final Converter<Long, Void> blockCallback,
                                                             @Named("unblockCallback") final Converter<Long, Void> unblockCallback,
                                                             @Named("showCallback") final Converter<Long, Void> showCallback,
                                                             @Named("hideCallback") final Converter<Long, Void> hideCallback,
                                                             @Named("conversationsThreadingCallback") final Converter<Long, Void> conversationsThreadingCallback,
                                                             @Named("interactionHistoryCallback") final Converter<Long, Void> interactionHistoryCallback) {
        return new ReplyDirectMessageActions(
                stringResources,
                imageHelper,
                labelCallback,
                assignCallback,
                archiveCallback,
                replyCallback,
                acceptCallback,
                releaseCallback,
                directMessageCallback,
                openCallback,
                closeCallback,
                dismissCallback,
                deleteCallback,
                blockCallback,
                unblockCallback,
                showCallback,
                hideCallback,
                conversationsThreadingCallback,
                interactionHistoryCallback
        );
    }

    /**
     * Reply is the only response callback here: no like, direct message or retweet. The service
     * map assigns this set to SINAWEIBO.
     */
    @Provides
    ReplyOnlyActions provideReplyOnlyActions(StringResources stringResources, ImageHelper imageHelper,
                                                                  @Named("labelCallback") final Converter<Long, Void> labelCallback,
                                                                  @Named("assignCallback") final Converter<Long, Void> assignCallback,
                                                                  @Named("archiveCallback") final Converter<Long, Void> archiveCallback,
                                                                  @Named("replyCallback") final Converter<Long, Void> replyCallback,
                                                                  @Named("acceptCallback") final Converter<Long, Void> acceptCallback,
                                                                  @Named("releaseCallback") final Converter<Long, Void> releaseCallback,
                                                                  @Named("openCallback") final Converter<Long, Void> openCallback,
                                                                  @Named("closeCallback") final Converter<Long, Void> closeCallback,
                                                                  @Named("dismissCallback") final Converter<Long, Void> dismissCallback,
                                                                  @Named("deleteCallback") final Converter<Long, Void> deleteCallback,
                                                                  @Named("blockCallback") final Converter<Long, Void> blockCallback,
                                                                  @Named("unblockCallback") final Converter<Long, Void> unblockCallback,
                                                                  @Named("showCallback") final Converter<Long, Void> showCallback,
                                                                  @Named("hideCallback") final Converter<Long, Void> hideCallback,
                                                                  @Named("conversationsThreadingCallback") final Converter<Long, Void> conversationsThreadingCallback,
                                                                  @Named("interactionHistoryCallback") final Converter<Long, Void> interactionHistoryCallback) {
        return new ReplyOnlyActions(
                stringResources,
                imageHelper,
                labelCallback,
                assignCallback,
                archiveCallback,
                replyCallback,
                acceptCallback,
                releaseCallback,
                openCallback,
                closeCallback,
                dismissCallback,
                deleteCallback,
                blockCallback,
                unblockCallback,
                showCallback,
                hideCallback,
                conversationsThreadingCallback,
                interactionHistoryCallback
        );
    }

    /**
     * Each injection gets a new ActionMenuAdapter built from the host's layout inflater, so two
     * injection points never share one menu adapter.
     */
    @Provides
    ActionMenu provideItemActionsView() {
        return new ActionMenuAdapter(activity.getLayoutInflater());
    }

    /**
     * Omits reply, like and direct message altogether. It is not put in the service map, so it
     * only reaches code that asks for DefaultItemActions by type.
     */
    @Provides
    DefaultItemActions provideDefaultItemActions(StringResources stringResources, ImageHelper imageHelper,
                                                                @Named("labelCallback") final Converter<Long, Void> labelCallback,
                                                                @Named("assignCallback") final Converter<Long, Void> assignCallback,
                                                                @Named("archiveCallback") final Converter<Long, Void> archiveCallback,
                                                                @Named("acceptCallback") final Converter<Long, Void> acceptCallback,
                                                                @Named("releaseCallback") final Converter<Long, Void> releaseCallback,
                                                                @Named("openCallback") final Converter<Long, Void> openCallback,
                                                                @Named("closeCallback") final Converter<Long, Void> closeCallback,
                                                                @Named("dismissCallback") final Converter<Long, Void> dismissCallback,
                                                                @Named("deleteCallback") final Converter<Long, Void> deleteCallback,
                                                                @Named("blockCallback") final Converter<Long, Void> blockCallback,
                                                                @Named("unblockCallback") final Converter<Long, Void> unblockCallback,
                                                                @Named("showCallback") final Converter<Long, Void> showCallback,
                                                                @Named("hideCallback") final Converter<Long, Void> hideCallback,
                                                                @Named("conversationsThreadingCallback") final Converter<Long, Void> conversationsThreadingCallback,
                                                                @Named("interactionHistoryCallback") final Converter<Long, Void> interactionHistoryCallback) {
        return new DefaultItemActions(
                stringResources,
                imageHelper,
                labelCallback,
                assignCallback,
                archiveCallback,
                acceptCallback,
                releaseCallback,
                openCallback,
                closeCallback,
                dismissCallback,
                deleteCallback,
                blockCallback,
                unblockCallback,
                showCallback,
                hideCallback,
                conversationsThreadingCallback,
                interactionHistoryCallback
        );
    }

    /**
     * Opens the item's stored author profile URL with ACTION_VIEW, leaving the system to pick the
     * app that handles it. The repository lookup is dereferenced at once, so the item must be
     * found for this id.
     */
    @Provides
    @Named("viewAuthorFacebook")
    Converter<Long, Void> provideViewAuthorFacebookCallback(final StreamRepository streamRepository) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                final String authorProfileUrl = streamRepository.findStreamItem(itemId).getAuthorProfileUrl();
                // An empty profile URL ends the call without starting anything.
                if (StringUtils2.isEmpty(authorProfileUrl)) {
                    return null;
                }
                Intent authorIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(authorProfileUrl));
                activity.startActivity(authorIntent);
                return null;
            }
        };
    }

    @Provides
    @Named("viewAuthorTwitter")
    Converter<Long, Void> provideViewAuthorTwitterCallback(final StreamRepository streamRepository) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                final String authorProfileUrl = streamRepository.findStreamItem(itemId).getAuthorName();
                // An empty author name ends the call before any URL is built.
                if (StringUtils2.isEmpty(authorProfileUrl)) {
                    return null;
                }
                String url = String.format("https://twitter.com/%s", authorProfileUrl);
                Intent authorIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(authorIntent);
                return null;
            }
        };
    }

    /**
     * Unlike the other viewers, this one reads the item from StreamItemDao, not from
     * StreamRepository, and it tolerates a missing item.
     */
    @Provides
    @Named("viewItem")
    Converter<Long, Void> provideViewItemCallback(final StreamItemDao streamItemDao) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                // The cast requires findById to return a StreamItem for this id, or null. Any
                // other type throws ClassCastException here.
                final StreamItem streamItem = (StreamItem) streamItemDao.findById(itemId);
                // A missing item or an empty service link both end the call quietly, with nothing
                // launched.
                if (streamItem == null || StringUtils2.isEmpty(streamItem.getServiceLink())) {
                    return null;
                }
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(streamItem.getServiceLink()));
                activity.startActivity(viewIntent);
                return null;
            }
        };
    }

    /**
     * Builds a bottom sheet whose only content is a ListView over the shared retweet adapter. Then
     * it gives the adapter a reference back to this sheet. The provider is unscoped, so each
     * injection makes a new sheet and resets the adapter's sheet to the newest one.
     */
    @Provides
    @Named("retweetBottomDialog")
    BottomSheetDialog provideRetweetBottomDialog(@Named("retweetListAdapter") RetweetTypeAdapter adapter) {
        // Both the sheet and the list need a Context, which they get by casting the host.
        BottomSheetDialog dialog = new BottomSheetDialog((Context) activity);
        ListView list = new ListView((Context) activity);
        list.setAdapter(adapter);
        dialog.setContentView(list);
        // This call has to come after setContentView so the adapter is linked to a fully built
        // sheet. A second injection of the dialog replaces this link.
        adapter.setSheet(dialog);
        return dialog;
    }

    /**
     * Activity-scoped, so the dialog provider and the retweet callback share one adapter within
     * that component. The target item id the callback writes is then the one the sheet's rows see.
     */
    @Provides @ActivityScope
    @Named("retweetListAdapter")
    RetweetTypeAdapter provideRetweetListAdapter(StreamRepository streamRepository) {
        return new RetweetTypeAdapter((Activity) activity, streamRepository);
    }

    /**
     * Finds the item and passes its key and current labels to the label-selection screen. The item
     * must exist, because both getters are called on it without a null check.
     */
    @Provides
    @Named("labelCallback")
    Converter<Long, Void> provideLabelCallback(final StreamRepository streamRepository,
                                                        final Navigator navigator) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                final StreamItem streamItem = streamRepository.findStreamItem(itemId);
                navigator.openLabelSelection(activity, streamItem.getStreamItemKey(), streamItem.getLabels());
                return null;
            }
        };
    }

    /**
     * Acts only when the current company has the social care workflow enabled; otherwise it does
     * nothing. Only the raw item id is passed on, and the item itself is not looked up.
     */
    @Provides
    @Named("assignCallback")
    Converter<Long, Void> provideAssignCallback(final CompanyCampaignStore companyCampaignStore,
                                                final Navigator navigator) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                if (companyCampaignStore.getCurrentCompany().isSocialCareWorkflowEnabled()) {
                    navigator.openAssignItem(itemId, activity);
                }
                return null;
            }
        };
    }

    @Provides
    @Named("archiveCallback")
    Converter<Long, Void> provideArchiveCallback() {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long aLong) {
                return null;
            }
        };
    }

    /**
     * Starts a public reply by handing ReplyAction.RESPOND to startResponse. The Context injected
     * here builds the intent. The boolean that startResponse returns is dropped.
     */
    @Provides
    @Named("replyCallback")
    Converter<Long, Void> provideReplyCallback(final StreamRepository streamRepository,
                                                            final Context context) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                startResponse(itemId, context, streamRepository, ReplyAction.RESPOND);
                return null;
            }
        };
    }

    /**
     * Starts the likes screen for the item without looking it up first. The id goes to the screen
     * as it is.
     */
    @Provides
    @Named("likeCallback")
    Converter<Long, Void> provideLikeCallback() {
        return itemId -> startLikes(itemId);
    }

    /**
     * Reuses one sheet per injection. Before the sheet is shown, the callback points the shared
     * adapter at the item chosen.
     */
    @Provides
    @Named("retweetCallback")
    Converter<Long, Void> provideRetweetCallback(
            @Named("retweetListAdapter") RetweetTypeAdapter adapter,
            @Named("retweetBottomDialog") BottomSheetDialog dialog) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                // A sheet left open from an earlier item is dismissed before it is shown again.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The target id has to be set before show(), so the list already refers to the new
                // item when it appears.
                adapter.setReplyToItemId(itemId);
                dialog.show();
                return null;
            }
        };
    }

    @Provides
    @Named("acceptCallback")
    Converter<Long, Void> provideAcceptCallback() {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                return null;
            }
        };
    }

    @Provides
    @Named("releaseCallback")
    Converter<Long, Void> provideReleaseCallback() {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                return null;
            }
        };
    }

    /**
     * Same path as the reply callback. The only difference is ReplyAction.RESPOND_PRIVATELY, which
     * startResponse forwards to the response screen.
     */
    @Provides
    @Named("directMessageCallback")
    Converter<Long, Void> provideDirectMessageCallback(final StreamRepository streamRepository,
                                                                    final Context context) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                startResponse(itemId, context, streamRepository, ReplyAction.RESPOND_PRIVATELY);
                return null;
            }
        };
    }

    /**
     * Sends an open-workflow status for the item, or asks for the user's teams instead. Every call
     * writes into the module's one statusDto field, not a new object, and that object is what gets
     * passed to sendStatus.
     */
    @Provides
    @Named("openCallback")
    Converter<Long, Void> provideOpenCallback(final StreamRepository streamRepository,
                                                    final ErrorListener errorListener,
                                                    final UserApi userApi,
                                                    final StreamItemTopicDao streamItemTopicDao) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {

                StreamItem streamItem = streamRepository.findStreamItem(itemId);
                // An item missing from the repository makes the callback return without any
                // request.
                if (streamItem == null) {
                    return null;
                }

                // Topics are loaded before the mode check, so they are fetched even when the mode
                // check below returns early.
                List<StreamItemTopic> streamItemTopics = streamItemTopicDao.findByStreamItemId(itemId);

                HighlightMode highlightMode = streamItem.getStreamDataType();
                // Items in the SOCIAL_CARE_MY_RESPONDED or SOCIAL_CARE_MY_CLOSED mode are left
                // untouched, and no status or team request is made.
                if (highlightMode == HighlightMode.SOCIAL_CARE_MY_RESPONDED ||
                        highlightMode == HighlightMode.SOCIAL_CARE_MY_CLOSED) {
                    return null;
                }

                // The shared object still holds whatever the previous open call wrote. Without
                // this reset, a TRIAGED send after an OPEN send would still carry the earlier
                // team, assignee and topics.
                statusDto.team = null;
                statusDto.assignee = null;
                statusDto.state = null;
                statusDto.topics.clear();

                // Copies each topic id attached to this item. With no topic rows, the status goes
                // out with an empty topic list.
                for (StreamItemTopic topic : streamItemTopics) {
                    statusDto.topics.add(new ScwStatusDto.Id(topic.getTopicId()));
                }

                // The local isScwItem holds the negation of streamItem.isScwItem(). The branches
                // below test that local value, so read each test with the inversion in mind.
                boolean isScwItem = !streamItem.isScwItem();

                // Trace: in any mode except SOCIAL_CARE_MY_OPENED_ITEMS, with workflow state
                // "CLOSED", the outer test is true. If the state is "OPEN" and
                // streamItem.isScwItem() is false, the local is true, both inner terms are false,
                // and TRIAGED is sent. A null state never equals "OPEN", so it counts as not open.
                // In SOCIAL_CARE_MY_OPENED_ITEMS mode, the TRIAGED branch runs whatever the state.
                if (highlightMode != HighlightMode.SOCIAL_CARE_MY_OPENED_ITEMS
                        && (!"OPEN".equals(streamItem.getScwWorkflowState())
                        || !isScwItem)) {
                    // A status with team, current user as assignee and state OPEN is sent only
                    // when the item's team id passes AppUtils.isIdValid. Otherwise the item is
                    // moved for the current user instead of getting a status update.
                    if (isScwItem && AppUtils.isIdValid(streamItem.getScwTeamId())) {
                        statusDto.team = new ScwStatusDto.Id(streamItem.getScwTeamId());
                        statusDto.assignee = new ScwStatusDto.Id(userApi.getUserId());
                        statusDto.state = "OPEN";
                        streamRepository.sendStatus(streamItem, statusDto, errorListener);
                    } else {
                        // Requests the current user's teams, passing along the item id and a
                        // literal 0. No status is sent on this path.
                        streamRepository.fetchUserTeams(userApi.getUserId(), errorListener, itemId, 0);
                    }
                } else {
                    // Only state and topics are set here. Team and assignee stay null from the
                    // reset above.
                    statusDto.state = "TRIAGED";
                    streamRepository.sendStatus(streamItem, statusDto, errorListener);
                }

                return null;
            }
        };
    }

    /**
     * Builds a fresh status object, so the open callback's shared one is not involved. It sends
     * CLOSED with the item's current team and assignee ids, and the topics stay at the new
     * object's defaults. The item must exist, because it is dereferenced at once.
     */
    @Provides
    @Named("closeCallback")
    Converter<Long, Void> provideCloseCallback(final StreamRepository streamRepository,
                                                         final ErrorListener errorListener) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                StreamItem streamItem = streamRepository.findStreamItem(itemId);
                ScwStatusDto statusDto = new ScwStatusDto();
                statusDto.state = "CLOSED";
                statusDto.team = new ScwStatusDto.Id(streamItem.getScwTeamId());
                statusDto.assignee = new ScwStatusDto.Id(streamItem.getScwAssigneeId());
                streamRepository.sendStatus(streamItem, statusDto, errorListener);
                return null;
            }
        };
    }

    /**
     * Sends DISMISSED with the current user as assignee. Team is left unset on this new object.
     * The looked-up item goes to sendStatus without a null check.
     */
    @Provides
    @Named("dismissCallback")
    Converter<Long, Void> provideDismissCallback(final UserApi userApi,
                                                 final ErrorListener errorListener,
                                                 final StreamRepository streamRepository) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                StreamItem streamItem = streamRepository.findStreamItem(itemId);
                ScwStatusDto statusDto = new ScwStatusDto();
                statusDto.state = "DISMISSED";
                statusDto.assignee = new ScwStatusDto.Id(userApi.getUserId());
                streamRepository.sendStatus(streamItem, statusDto, errorListener);
                return null;
            }
        };
    }

    /**
     * Shows a confirmation dialog and returns straight away. The deletion request is only made
     * from the dialog's confirm callback, using the item id captured by the final parameter.
     */
    @Provides
    @Named("deleteCallback")
    Converter<Long, Void> provideDeleteCallback(final StreamRepository streamRepository,
                                                final ErrorListener errorListener,
                                                final DialogFactory2 dialogFactory,
                                                final StringResources stringResources) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(final Long itemId) {
                // The inner converter runs only when the user confirms the dialog. Cancelling it
                // means no request to the repository.
                dialogFactory.showConfirmDialog(new Converter<DialogInterface, Void>() {
                    @Override
                    public Void convert(DialogInterface arg) {
                        streamRepository.deleteItem(itemId, errorListener);
                        return null;
                    }
                }, (Activity)activity,
                        stringResources.getString(R.string.stream_item_action_delete_title),
                        stringResources.getString(R.string.stream_item_action_delete_message),
                R.string.common_dialog_ok);
                return null;
            }
        };
    }

    /**
     * Passes the item id, not a user id, to the repository, together with the error listener.
     * Which user gets blocked is resolved from the item there.
     */
    @Provides
    @Named("blockCallback")
    Converter<Long, Void> provideBlockCallback(final StreamRepository streamRepository,
                                                         final ErrorListener errorListener) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                streamRepository.blockUser(itemId, errorListener);
                return null;
            }
        };
    }

    /**
     * Mirror of the block callback: the item id and error listener are passed through as they are,
     * with no lookup here.
     */
    @Provides
    @Named("unblockCallback")
    Converter<Long, Void> provideUnblockCallback(final StreamRepository streamRepository,
                                                     final ErrorListener errorListener) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                streamRepository.unblockUser(itemId, errorListener);
                return null;
            }
        };
    }

    /**
     * Passes the item id straight to the repository's show request. Failures are reported through
     * the injected ErrorListener, not through the return value.
     */
    @Provides
    @Named("showCallback")
    Converter<Long, Void> provideShowCallback(final StreamRepository streamRepository,
                                                          final ErrorListener errorListener) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                streamRepository.showItem(itemId, errorListener);
                return null;
            }
        };
    }

    /**
     * Counterpart of the show callback. The item id and error listener go to hideItem without any
     * local check.
     */
    @Provides
    @Named("hideCallback")
    Converter<Long, Void> provideHideCallback(final StreamRepository streamRepository,
                                                           final ErrorListener errorListener) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long itemId) {
                streamRepository.hideItem(itemId, errorListener);
                return null;
            }
        };
    }

    /**
     * The lambda satisfies Converter because the helper returns Void. The repository is captured
     * so the helper can look up the item.
     */
    @Provides
    @Named("conversationsThreadingCallback")
    Converter<Long, Void> provideConversationsThreadingCallback(final StreamRepository streamRepository) {
        return itemId -> startConversationsThreading(streamRepository, itemId);
    }

    /**
     * Same shape as the threading callback, but it delegates to the interaction-history helper.
     */
    @Provides
    @Named("interactionHistoryCallback")
    Converter<Long, Void> provideInteractionHistoryCallback(final StreamRepository streamRepository) {
        return itemId -> startInteractionHistory(streamRepository, itemId);
    }

    /**
     * Starts the threading screen with one extra: a service, content type and service id joined by
     * colons, each lowercased. For service TWITTER, content type "Tweet" and service id "AB12",
     * the value is twitter:tweet:ab12. The item and all three fields must be non-null.
     */
    private Void startConversationsThreading(StreamRepository streamRepository, Long itemId) {
        StreamItem streamItem = streamRepository.findStreamItem(itemId);
        Intent intent = new Intent((Context) activity, ConversationsThreadingActivity.class);
        intent.putExtra("streamItemCoordinate",
                String.format("%s:%s:%s",
                        streamItem.getSocialService().name().toLowerCase(),
                        streamItem.getContentType().toLowerCase(),
                        streamItem.getServiceId().toLowerCase()));
        activity.startActivity(intent);
        return null;
    }

    /**
     * Sends the same colon-joined coordinate as the threading screen. It adds the lowercased
     * service name and author id as separate extras, so the item must also have a non-null author
     * id.
     */
    private Void startInteractionHistory(StreamRepository streamRepository, Long itemId) {
        StreamItem streamItem = streamRepository.findStreamItem(itemId);
        Intent intent = new Intent((Context) activity, InteractionHistoryActivity.class);
        intent.putExtra("streamItemCoordinate",
                String.format("%s:%s:%s",
                        streamItem.getSocialService().name().toLowerCase(),
                        streamItem.getContentType().toLowerCase(),
                        streamItem.getServiceId().toLowerCase()));
        intent.putExtra("streamItemSocialService",
                streamItem.getSocialService().name().toLowerCase());
        intent.putExtra("streamItemAuthorId",
                streamItem.getAuthorId().toLowerCase());
        activity.startActivity(intent);
        return null;
    }

    /**
     * The id is unboxed into a primitive long extra, so a null id throws NullPointerException
     * here, before anything is launched.
     */
    private Void startLikes(Long itemId) {
        Intent intent = new Intent((Context) activity, LikesActivity.class);
        intent.putExtra("streamItemId", itemId.longValue());
        activity.startActivity(intent);
        return null;
    }

    /**
     * Returns true when the item is not found and nothing is launched, and false once the response
     * screen has been started. The parameter named intent holds the ReplyAction that picks the
     * kind of reply.
     */
    boolean startResponse(Long itemId, Context context, StreamRepository streamRepository, ReplyAction intent) {

        final StreamItem streamItem = streamRepository.findStreamItem(itemId);
        if (streamItem == null) {
            return true;
        }
        // All pending repository requests are cancelled before the response screen starts. A
        // missing item returns above this point, so in that case nothing is cancelled.
        streamRepository.cancelAllRequests();

        // The given context builds the intent, but the activity host starts it. Reply and direct
        // message differ only in the ReplyAction extra: RESPOND or RESPOND_PRIVATELY.
        Intent responseIntent = new Intent(context, ResponseActivity.class);
        // The service enum goes in as a Serializable extra. The reply action and the item id
        // travel alongside it, the id as a primitive long under replyToItemId.
        responseIntent.putExtra("service", streamItem.getSocialService());
        responseIntent.putExtra("publishingIntent", intent);
        responseIntent.putExtra("replyToItemId", itemId.longValue());
        activity.startActivity(responseIntent);
        return false;
    }
}

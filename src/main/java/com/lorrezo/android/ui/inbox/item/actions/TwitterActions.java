/*
 * Builds the action set for Twitter items by adding reply, retweet, like, direct message and two
 * view-on-Twitter entries to the base defaults. The constructor registers these six types before
 * addDefaultActionTypes and builds their entries once. getAction returns them only after the base
 * declines a type; it picks the like icon by like count and the reply form through
 * chooseReplyAction. The two view types are also added to the hidden set, and REPLY is the only
 * type given its own next-action mapping.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.nextaction.impl.StreamItemNextAction;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import app.api.Converter;

public class TwitterActions extends ItemActions {
    private ActionItem viewItemItem;
    private ActionItem viewAuthorItem;
    private ActionItem directMessageItem;
    private ActionItem likeItem;
    private ActionItem likeAppliedItem;
    private ActionItem retweetItem;
    private ActionItem replyItem;
    private ActionItem replyAppliedItem;
    private DisplayResolver twitterHandler;

    public TwitterActions(StringResources stringResources, ImageHelper imageHelper, DisplayResolver twitterHandler,
                          Converter<Long, Void> viewContentCallback, Converter<Long, Void> loadCallback,
                          Converter<Long, Void> showCallback, Converter<Long, Void> replyCallback,
                          Converter<Long, Void> retweetCallback, Converter<Long, Void> likeCallback,
                          Converter<Long, Void> labelCallback, Converter<Long, Void> assignCallback,
                          Converter<Long, Void> directMessageCallback, Converter<Long, Void> dismissCallback,
                          Converter<Long, Void> deleteCallback, Converter<Long, Void> blockCallback,
                          Converter<Long, Void> blockAuthorCallback, Converter<Long, Void> unblockCallback,
                          Converter<Long, Void> hideCallback, Converter<Long, Void> archiveCallback, Converter<Long, Void> closeCallback,
                          Converter<Long, Void> viewAuthorCallback, Converter<Long, Void> viewItemCallback,
                          Converter<Long, Void> conversationThreadingCallback, Converter<Long, Void> historyCallback) {
        // This base call takes the load, close and other shared callbacks but not the reply,
        // retweet, like, direct message or view callbacks, which live only in the entries built
        // below.
        super(stringResources, imageHelper, viewContentCallback, loadCallback, showCallback,
                labelCallback, assignCallback, dismissCallback,
                deleteCallback, blockCallback, blockAuthorCallback, unblockCallback, hideCallback, archiveCallback, closeCallback,
                conversationThreadingCallback, historyCallback);
        this.twitterHandler = twitterHandler;

        actionTypes.add(ActionType.REPLY);
        actionTypes.add(ActionType.RETWEET);
        actionTypes.add(ActionType.LIKE);
        actionTypes.add(ActionType.DIRECT_MESSAGE);
        // The two view types are registered like the others and are also added to
        // hiddenActionTypes in initHiddenActionTypes.
        actionTypes.add(ActionType.VIEW_AUTHOR);
        actionTypes.add(ActionType.VIEW_ITEM);

        addDefaultActionTypes();

        replyItem = new ActionItem(stringResources.getString(R.string.stream_item_action_reply),
                imageHelper.getBitmap(R.drawable.actions_reply), ActionType.REPLY, replyCallback,
                imageHelper.getResources());

        replyAppliedItem = new ActionItem(stringResources.getString(R.string.stream_item_action_reply),
                imageHelper.getBitmap(R.drawable.actions_reply_applied), ActionType.REPLY, replyCallback,
                imageHelper.getResources());

        retweetItem = new ActionItem(stringResources.getString(R.string.stream_item_action_retweet),
                imageHelper.getBitmap(R.drawable.actions_retweet), ActionType.RETWEET, retweetCallback,
                imageHelper.getResources());

        likeItem = new ActionItem(stringResources.getString(R.string.stream_item_action_favorite),
                imageHelper.getBitmap(R.drawable.action_instagram_like), ActionType.LIKE, likeCallback,
                imageHelper.getResources());

        likeAppliedItem = new ActionItem(stringResources.getString(R.string.stream_item_action_favorite),
                imageHelper.getBitmap(R.drawable.action_instagram_like_applied), ActionType.LIKE, likeCallback,
                imageHelper.getResources());

        directMessageItem = new ActionItem(stringResources.getString(R.string.stream_item_action_direct_message),
                imageHelper.getBitmap(R.drawable.action_direct_message), ActionType.DIRECT_MESSAGE, directMessageCallback,
                imageHelper.getResources());

        // Built with a null bitmap, so this entry and viewItemItem carry a drawable with no image;
        // ActionMenuAdapter clears row icons in any case.
        viewAuthorItem = new ActionItem(stringResources.getString(R.string.stream_item_action_view_author_on_twitter),
                null, ActionType.VIEW_AUTHOR, viewAuthorCallback,
                imageHelper.getResources());

        viewItemItem = new ActionItem(stringResources.getString(R.string.stream_item_action_view_item_on_twitter),
                null, ActionType.VIEW_ITEM, viewItemCallback,
                imageHelper.getResources());
    }


    @Override
    protected ActionItem getAction(ActionType actionType, StreamItem streamItemImpl) {
        // Base entries take priority; this switch covers only the six Twitter types, and any other
        // unresolved type yields null.
        ActionItem action = super.getAction(actionType, streamItemImpl);
        if (action != null) {
            return action;
        }

        switch (actionType) {
            case REPLY:
                return chooseReplyAction(replyItem, replyAppliedItem, streamItemImpl);
            case RETWEET:
                return retweetItem;
            case LIKE:
                // Any positive like count selects the applied icon, so 5 likes gives
                // likeAppliedItem and 0 gives the plain likeItem; both run likeCallback.
                return (streamItemImpl.getLikesCount() > 0) ? likeAppliedItem : likeItem;
            case DIRECT_MESSAGE:
                return directMessageItem;
            case VIEW_AUTHOR:
                return viewAuthorItem;
            case VIEW_ITEM:
                return viewItemItem;
        }

        return null;
    }

    @Override
    protected StreamItemNextAction.ActionName toNextActionType(ActionType actionType) {
        // REPLY maps to the next-action REPLY name here; every other type, RETWEET and LIKE
        // included, takes whatever the base maps it to.
        switch (actionType) {
            case REPLY:
                return StreamItemNextAction.ActionName.REPLY;
            default:
                return super.toNextActionType(actionType);
        }
    }

    @Override
    protected void initHiddenActionTypes() {
        // The base's hidden types are set up first and both view types are then added on top, so
        // this class hides those two along with whatever the base hides.
        super.initHiddenActionTypes();
        this.hiddenActionTypes.add(ActionType.VIEW_ITEM);
        this.hiddenActionTypes.add(ActionType.VIEW_AUTHOR);
    }
}

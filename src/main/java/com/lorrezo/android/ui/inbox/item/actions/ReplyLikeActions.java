/*
 * Builds the action set for items that offer reply and a single like action alongside the base
 * defaults. The constructor registers REPLY and LIKE before calling addDefaultActionTypes and
 * builds the entries once. getAction returns those entries only after the base declines the type.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import app.api.Converter;

public class ReplyLikeActions extends ItemActions {
    private ActionItem likeItem;
    private ActionItem replyItem;
    private ActionItem replyAppliedItem;

    public ReplyLikeActions(StringResources stringResources, ImageHelper imageHelper,
                            Converter<Long, Void> viewContentCallback, Converter<Long, Void> showCallback,
                            Converter<Long, Void> hideCallback, Converter<Long, Void> replyCallback, Converter<Long, Void> likeCallback,
                            Converter<Long, Void> labelCallback, Converter<Long, Void> assignCallback, Converter<Long, Void> archiveCallback,
                            Converter<Long, Void> retweetCallback, Converter<Long, Void> directMessageCallback, Converter<Long, Void> deleteCallback,
                            Converter<Long, Void> blockCallback, Converter<Long, Void> blockAuthorCallback, Converter<Long, Void> unblockCallback,
                            Converter<Long, Void> dismissCallback, Converter<Long, Void> conversationThreadingCallback, Converter<Long, Void> historyCallback) {
        // The reply and like callbacks are not passed up to the base; they live only in the
        // entries built below.
        super(stringResources, imageHelper, viewContentCallback, showCallback, hideCallback, labelCallback, assignCallback, archiveCallback, retweetCallback, directMessageCallback,
                deleteCallback, blockCallback, blockAuthorCallback, unblockCallback, dismissCallback, conversationThreadingCallback, historyCallback);

        actionTypes.add(ActionType.REPLY);
        actionTypes.add(ActionType.LIKE);
        addDefaultActionTypes();

        replyItem = new ActionItem(stringResources.getString(R.string.stream_item_action_comment),
                imageHelper.getBitmap(R.drawable.actions_reply), ActionType.REPLY, replyCallback, imageHelper.getResources());

        // Shares its label and callback with replyItem and differs only in its icon;
        // chooseReplyAction in the base picks which one an item gets.
        replyAppliedItem = new ActionItem(stringResources.getString(R.string.stream_item_action_comment),
                imageHelper.getBitmap(R.drawable.actions_reply_applied), ActionType.REPLY, replyCallback, imageHelper.getResources());

        // The like entry has one fixed icon, unlike ReplyLikeToggleActions, so its look never
        // depends on the item's like count.
        likeItem = new ActionItem(stringResources.getString(R.string.stream_item_action_plus1),
                imageHelper.getBitmap(R.drawable.actions_favorite), ActionType.LIKE, likeCallback, imageHelper.getResources());
    }

    @Override
    protected ActionItem getAction(ActionType actionType, StreamItem streamItemImpl) {
        // A non-null entry from the base wins, so this switch handles only the types the base
        // leaves unresolved; any unhandled type gives null.
        ActionItem action = super.getAction(actionType, streamItemImpl);
        if (action != null) {
            return action;
        }

        switch (actionType) {
            case REPLY:
                return chooseReplyAction(replyItem, replyAppliedItem, streamItemImpl);
            case LIKE:
                return likeItem;
        }
        return null;
    }
}

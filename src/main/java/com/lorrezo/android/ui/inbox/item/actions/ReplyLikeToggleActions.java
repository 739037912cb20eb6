/*
 * Builds the action set for items that offer reply and a like action whose icon shows whether the
 * item already has likes. REPLY and LIKE are registered ahead of the base defaults. The
 * constructor builds four shared entries once, a plain and an applied form of each. getAction asks
 * the base first and only then picks among these entries for each item.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import app.api.Converter;

public class ReplyLikeToggleActions extends ItemActions {
    private ActionItem likeItem;
    private ActionItem likeAppliedItem;
    private ActionItem replyItem;
    private ActionItem replyAppliedItem;

    public ReplyLikeToggleActions(StringResources stringResources, ImageHelper imageHelper,
                                  Converter<Long, Void> viewContentCallback, Converter<Long, Void> showCallback, Converter<Long, Void> hideCallback,
                                  Converter<Long, Void> replyCallback, Converter<Long, Void> likeCallback, Converter<Long, Void> labelCallback,
                                  Converter<Long, Void> assignCallback, Converter<Long, Void> archiveCallback,
                                  Converter<Long, Void> retweetCallback, Converter<Long, Void> directMessageCallback, Converter<Long, Void> deleteCallback,
                                  Converter<Long, Void> blockCallback, Converter<Long, Void> blockAuthorCallback, Converter<Long, Void> unblockCallback,
                                  Converter<Long, Void> dismissCallback, Converter<Long, Void> conversationThreadingCallback, Converter<Long, Void> historyCallback) {
        // The reply and like callbacks stay out of the base call; only the entries built below
        // hold them.
        super(stringResources, imageHelper, viewContentCallback, showCallback, hideCallback, labelCallback, assignCallback, archiveCallback, retweetCallback, directMessageCallback,
                deleteCallback, blockCallback, blockAuthorCallback, unblockCallback, dismissCallback, conversationThreadingCallback, historyCallback);

        actionTypes.add(ActionType.REPLY);
        actionTypes.add(ActionType.LIKE);
        addDefaultActionTypes();

        replyItem = new ActionItem(stringResources.getString(R.string.stream_item_action_comment),
                imageHelper.getBitmap(R.drawable.actions_reply), ActionType.REPLY, replyCallback, imageHelper.getResources());

        replyAppliedItem = new ActionItem(stringResources.getString(R.string.stream_item_action_comment),
                imageHelper.getBitmap(R.drawable.actions_reply_applied), ActionType.REPLY, replyCallback, imageHelper.getResources());

        likeItem = new ActionItem(stringResources.getString(R.string.stream_item_action_like),
                imageHelper.getBitmap(R.drawable.actions_like), ActionType.LIKE, likeCallback, imageHelper.getResources());

        // Has the same label and callback as likeItem but the applied icon, so both forms run the
        // same callback and only the picture changes.
        likeAppliedItem = new ActionItem(stringResources.getString(R.string.stream_item_action_like),
                imageHelper.getBitmap(R.drawable.actions_like_applied), ActionType.LIKE, likeCallback, imageHelper.getResources());
    }


    @Override
    protected ActionItem getAction(ActionType actionType, StreamItem streamItemImpl) {
        // Base entries win; this switch runs only when the base returns null.
        ActionItem action = super.getAction(actionType, streamItemImpl);
        if (action != null) {
            return action;
        }

        switch (actionType) {
            case REPLY:
                return chooseReplyAction(replyItem, replyAppliedItem, streamItemImpl);
            case LIKE:
                // Any positive like count shows the applied icon: 3 likes gives likeAppliedItem,
                // while 0 or a negative count gives the plain likeItem.
                return (streamItemImpl.getLikesCount() > 0) ? likeAppliedItem : likeItem;
        }
        return null;
    }
}

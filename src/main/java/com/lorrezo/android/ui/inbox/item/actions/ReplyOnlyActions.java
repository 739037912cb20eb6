/*
 * Builds the action set for items whose only action beyond the base defaults is reply. The
 * constructor registers REPLY before addDefaultActionTypes and builds a plain and an applied reply
 * entry once. getAction returns one of them only after the base declines the type.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import app.api.Converter;

public class ReplyOnlyActions extends ItemActions {
    private ActionItem replyItem;
    private ActionItem replyAppliedItem;

    public ReplyOnlyActions(StringResources stringResources, ImageHelper imageHelper,
                            Converter<Long, Void> viewContentCallback, Converter<Long, Void> showCallback,
                            Converter<Long, Void> hideCallback, Converter<Long, Void> replyCallback,
                            Converter<Long, Void> labelCallback, Converter<Long, Void> assignCallback, Converter<Long, Void> archiveCallback,
                            Converter<Long, Void> retweetCallback, Converter<Long, Void> directMessageCallback, Converter<Long, Void> deleteCallback,
                            Converter<Long, Void> blockCallback, Converter<Long, Void> blockAuthorCallback, Converter<Long, Void> unblockCallback,
                            Converter<Long, Void> dismissCallback, Converter<Long, Void> conversationThreadingCallback, Converter<Long, Void> historyCallback) {
        // The reply callback is kept out of the base call and lives only in the two entries built
        // below.
        super(stringResources, imageHelper, viewContentCallback, showCallback, hideCallback, labelCallback, assignCallback, archiveCallback, retweetCallback, directMessageCallback,
                deleteCallback, blockCallback, blockAuthorCallback, unblockCallback, dismissCallback, conversationThreadingCallback, historyCallback);

        actionTypes.add(ActionType.REPLY);
        addDefaultActionTypes();

        replyItem = new ActionItem(stringResources.getString(R.string.stream_item_action_comment),
                imageHelper.getBitmap(R.drawable.actions_reply), ActionType.REPLY, replyCallback, imageHelper.getResources());

        // Identical to replyItem except for the applied icon; chooseReplyAction in the base
        // chooses which of the two an item gets.
        replyAppliedItem = new ActionItem(stringResources.getString(R.string.stream_item_action_comment),
                imageHelper.getBitmap(R.drawable.actions_reply_applied), ActionType.REPLY, replyCallback, imageHelper.getResources());

    }


    @Override
    protected ActionItem getAction(ActionType actionType, StreamItem streamItemImpl) {
        ActionItem action = super.getAction(actionType, streamItemImpl);
        if (action != null) {
            return action;
        }

        switch (actionType) {
            case REPLY:
                // Any type other than REPLY that the base does not resolve falls through to null.
                return chooseReplyAction(replyItem, replyAppliedItem, streamItemImpl);
        }
        return null;
    }
}

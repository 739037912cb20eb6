/*
 * Builds the action set for items that offer replying and direct messaging on top of the base
 * class's default actions. The constructor registers REPLY and DIRECT_MESSAGE ahead of the
 * defaults and builds their menu entries once. getAction then hands back those shared entries,
 * while isVisible hides replies on private messages. Both overrides leave every other case to the
 * base class, so default actions keep the behaviour the base gives them.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import app.api.Converter;

public class ReplyDirectMessageActions extends ItemActions {
    private ActionItem directMessageItem;
    private ActionItem replyItem;
    private ActionItem replyAppliedItem;

    public ReplyDirectMessageActions(StringResources stringResources, ImageHelper imageHelper,
                                     Converter<Long, Void> viewContentCallback, Converter<Long, Void> loadCallback,
                                     Converter<Long, Void> showCallback, Converter<Long, Void> replyCallback, Converter<Long, Void> dismissCallback,
                                     Converter<Long, Void> hideCallback, Converter<Long, Void> directMessageCallback,
                                     Converter<Long, Void> labelCallback, Converter<Long, Void> assignCallback, Converter<Long, Void> archiveCallback,
                                     Converter<Long, Void> retweetCallback,
                                     Converter<Long, Void> deleteCallback, Converter<Long, Void> blockCallback, Converter<Long, Void> blockAuthorCallback,
                                     Converter<Long, Void> unblockCallback, Converter<Long, Void> conversationThreadingCallback, Converter<Long, Void> historyCallback) {
        // The reply and direct message callbacks are not handed to the base; they are held only by
        // the entries built below.
        super(stringResources, imageHelper, viewContentCallback, loadCallback, showCallback, dismissCallback, hideCallback, labelCallback, assignCallback,
                archiveCallback, retweetCallback, deleteCallback, blockCallback, blockAuthorCallback, unblockCallback, conversationThreadingCallback, historyCallback);

        actionTypes.add(ActionType.REPLY);
        actionTypes.add(ActionType.DIRECT_MESSAGE);
        addDefaultActionTypes();

        replyItem = new ActionItem(stringResources.getString(R.string.stream_item_action_comment),
                imageHelper.getBitmap(R.drawable.action_instagram_comment), ActionType.REPLY, replyCallback, imageHelper.getResources());

        // Shares its label and callback with replyItem and differs only in the applied icon;
        // chooseReplyAction in the base picks one of the two for each item.
        replyAppliedItem = new ActionItem(stringResources.getString(R.string.stream_item_action_comment),
                imageHelper.getBitmap(R.drawable.action_instagram_comment_applied), ActionType.REPLY, replyCallback, imageHelper.getResources());

        directMessageItem = new ActionItem(stringResources.getString(R.string.stream_item_action_direct_message),
                imageHelper.getBitmap(R.drawable.action_direct_message), ActionType.DIRECT_MESSAGE, directMessageCallback,
                imageHelper.getResources());


    }



    @Override
    protected boolean isVisible(ActionType actionType, StreamItem streamItem, boolean isEnabled) {
        // On a PRIVATE_MESSAGE item the direct message action is always shown and reply is always
        // hidden, whatever isEnabled says. For example, REPLY on such an item returns false
        // without asking the base. Any other content type, or any other action type, falls through
        // to the base rule.
        if ( "PRIVATE_MESSAGE".equals(streamItem.getContentType()) ) {
            if ( actionType == ActionType.DIRECT_MESSAGE ) {
                return true;
            } else if ( actionType == ActionType.REPLY ) {
                return false;
            }
        }
        return super.isVisible(actionType, streamItem, isEnabled);
    }

    @Override
    protected ActionItem getAction(ActionType actionType, StreamItem streamItemImpl) {
        // Base entries take priority: this class's own types are looked at only when the base
        // returns null, and a type that neither handles yields null.
        ActionItem action = super.getAction(actionType, streamItemImpl);
        if (action != null) {
            return action;
        }
        switch (actionType) {
            case REPLY:
                return chooseReplyAction(replyItem, replyAppliedItem, streamItemImpl);
            case DIRECT_MESSAGE:
                return directMessageItem;
        }
        return null;

    }
}

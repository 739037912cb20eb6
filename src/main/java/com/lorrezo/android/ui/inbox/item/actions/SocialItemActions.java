/*
 * Item actions for social posts that add reply, like, direct message, view author and view item to
 * the base set. The constructor lists these five types before the defaults, so they take the first
 * icon slots. `getAction` falls back to this class's own items whenever the base class returns
 * null. View author and view item are always kept in the overflow menu and appear only when the
 * item has the matching URL. The constructor also replaces the base delete item with one that
 * carries a different label.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import app.api.Converter;

import util.StringUtils2;

public class SocialItemActions extends ItemActions {
	private ActionItem replyAction;
	private ActionItem replyAppliedAction;
	private ActionItem likeAction;
	private ActionItem likeAppliedAction;
	private ActionItem directMessageAction;
	private ActionItem viewAuthorAction;
	private ActionItem viewItemAction;
	private DisplayResolver listener;

	/**
	 * `initHiddenActionTypes` has already run inside `super` by the time the body starts, and
	 * `actionTypes` is still empty.
	 */
	public SocialItemActions(StringResources resources, ImageHelper imageHelper,
			DisplayResolver listener, Converter<Long, Void> labelCallback,
			Converter<Long, Void> assignCallback, Converter<Long, Void> archiveCallback,
			Converter<Long, Void> replyCallback, Converter<Long, Void> likeCallback,
			Converter<Long, Void> accept, Converter<Long, Void> release,
			Converter<Long, Void> directMessageCallback,
			Converter<Long, Void> open, Converter<Long, Void> close,
			Converter<Long, Void> dismiss, Converter<Long, Void> deleteCallback,
			Converter<Long, Void> blockUserCallback, Converter<Long, Void> unblockUserCallback,
			Converter<Long, Void> show, Converter<Long, Void> hide,
			Converter<Long, Void> viewAuthor,
			Converter<Long, Void> viewItem,
			Converter<Long, Void> conversationThreading,
			Converter<Long, Void> interactionHistory) {
		super(resources, imageHelper, labelCallback, assignCallback, archiveCallback, accept, release,
				open, close, dismiss, deleteCallback, blockUserCallback, unblockUserCallback,
				show, hide, conversationThreading, interactionHistory);
		this.listener = listener;

		actionTypes.add(ActionType.REPLY);
		actionTypes.add(ActionType.LIKE);
		actionTypes.add(ActionType.DIRECT_MESSAGE);
		actionTypes.add(ActionType.VIEW_AUTHOR);
		actionTypes.add(ActionType.VIEW_ITEM);
		addDefaultActionTypes();

		replyAction = new ActionItem(resources.getString(R.string.stream_item_action_comment),
				imageHelper.getBitmap(R.drawable.actions_reply), ActionType.REPLY, replyCallback, imageHelper.getResources());
		replyAppliedAction = new ActionItem(
				resources.getString(R.string.stream_item_action_comment),
				imageHelper.getBitmap(R.drawable.actions_reply_applied), ActionType.REPLY, replyCallback, imageHelper.getResources());
		likeAction = new ActionItem(resources.getString(R.string.stream_item_action_like),
				imageHelper.getBitmap(R.drawable.actions_like), ActionType.LIKE, likeCallback, imageHelper.getResources());
		likeAppliedAction = new ActionItem(resources.getString(R.string.stream_item_action_like),
				imageHelper.getBitmap(R.drawable.actions_like_applied), ActionType.LIKE, likeCallback, imageHelper.getResources());
		directMessageAction = new ActionItem(
				resources.getString(R.string.stream_item_action_direct_message),
				imageHelper.getBitmap(R.drawable.action_direct_message), ActionType.DIRECT_MESSAGE,
				directMessageCallback, imageHelper.getResources());
		viewAuthorAction = new ActionItem(
				resources.getString(R.string.stream_item_action_view_author_on_facebook),
				null,
				ActionType.VIEW_AUTHOR, viewAuthor, imageHelper.getResources());
		viewItemAction = new ActionItem(
				resources.getString(R.string.stream_item_action_view_item_on_facebook),
				null,
				ActionType.VIEW_ITEM, viewItem, imageHelper.getResources());
		// Overwrites the delete item built by the base constructor. Because `resolveAction` reads
		// the field at call time, DELETE resolves to this item.
		deleteAction = new ActionItem(
				resources.getString(R.string.stream_item_action_delete_item_on_facebook),
				null,
				ActionType.DELETE, deleteCallback, imageHelper.getResources());
	}

	@Override
	protected ActionItem getAction(ActionType type, StreamItem item) {
		ActionItem actionItem = super.getAction(type, item);
		if (actionItem == null) {
			switch (type) {
			case REPLY:
				return chooseReplyAction(replyAction, replyAppliedAction, item);
			case LIKE:
				// Like switches to the applied variant once the item has one or more likes.
				return item.getLikesCount() > 0 ? likeAppliedAction : likeAction;
			case DIRECT_MESSAGE:
				return directMessageAction;
			case VIEW_AUTHOR:
				return viewAuthorAction;
			case VIEW_ITEM:
				return viewItemAction;
			}
		}
		return actionItem;
	}

	@Override
	protected void initHiddenActionTypes() {
		super.initHiddenActionTypes();
		hiddenActionTypes.add(ActionType.VIEW_ITEM);
		hiddenActionTypes.add(ActionType.VIEW_AUTHOR);
	}

	/**
	 * For view author and view item, a non-empty author profile URL or service link decides
	 * visibility, and the base enabled check is skipped. All other types fall through to the base
	 * rules.
	 */
	@Override
	protected boolean isVisible(final ActionType type, final StreamItem item,
			final boolean isSent) {
		String url;
		if (type == ActionType.VIEW_AUTHOR) {
			url = item.getAuthorProfileUrl();
		} else if (type == ActionType.VIEW_ITEM) {
			url = item.getServiceLink();
		} else {
			return super.isVisible(type, item, isSent);
		}
		return StringUtils2.isNotEmpty(url);
	}
}

/*
 * Builds the action controls for one stream item: an accept or open toggle, a row of icon badges
 * and an overflow menu. The constructor creates one `ActionItem` for each base action, each
 * holding a label, an optional icon, a type and a callback. Subclasses fill `actionTypes`, whose
 * order sets the display order. On `onActionSelected`, the toggle is bound first. Then each listed
 * type that passes `isVisible` is resolved through `getAction`. `populateMenu` then puts
 * non-hidden items into badges and sends the rest to the menu. `menuItems` is an instance list
 * that is cleared and refilled on each call.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import android.view.View;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.HighlightMode;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.nextaction.impl.StreamItemNextAction;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.api.Converter;

import stream.ui.StreamItemActions;
import stream.ui.StreamItemBadge;
import stream.ui.StreamItemToggle;

import util.StringUtils2;

public abstract class ItemActions implements ActionListener {

	private final Converter<Long, Void> openCallback;
	/**
	 * Given to the toggle in `bindAcceptState` for items that are not sent.
	 */
	protected Converter<Long, Void> acceptCallback;
	protected Converter<Long, Void> releaseCallback;
	protected final String contentType = "PRIVATE_MESSAGE";

	/**
	 * Starts empty; subclass constructors append to it, so a type listed twice would appear twice.
	 */
	protected ArrayList<ActionType> actionTypes = new ArrayList<>();
	/**
	 * Types in this set never get an icon badge, and any one of them being present forces the
	 * overflow menu.
	 */
	protected Set<ActionType> hiddenActionTypes = new HashSet<>();

	protected ActionItem labelAction;
	protected ActionItem labelAppliedAction;

	protected ActionItem assignAction;
	protected ActionItem assignAppliedAction;

	protected ActionItem archiveAction;

	protected ActionItem closeAction;

	protected ActionItem dismissAction;

	protected ActionItem deleteAction;

	protected ActionItem blockAction;
	protected ActionItem unblockAction;

	protected ActionItem showAction;
	protected ActionItem hideAction;

	private ActionItem conversationThreadingAction;
	private ActionItem interactionHistoryAction;

	ArrayList<ActionItem> menuItems = new ArrayList<>();

	private StringResources resources;

	/**
	 * Calls the overridable `initHiddenActionTypes` before any subclass field is assigned, so an
	 * override may only use state that belongs to this class.
	 */
	protected ItemActions(StringResources resources, ImageHelper imageHelper,
			Converter<Long, Void> labelCallback, Converter<Long, Void> assignCallback,
			Converter<Long, Void> archiveCallback, Converter<Long, Void> accept,
			Converter<Long, Void> release, Converter<Long, Void> open,
			Converter<Long, Void> close, Converter<Long, Void> dismiss,
			Converter<Long, Void> deleteCallback, Converter<Long, Void> blockUserCallback,
			Converter<Long, Void> unblockUserCallback, Converter<Long, Void> show,
			Converter<Long, Void> hide, Converter<Long, Void> conversationThreading,
			Converter<Long, Void> interactionHistory) {
		this.resources = resources;
		this.acceptCallback = accept;
		this.releaseCallback = release;
		this.openCallback = open;

		initHiddenActionTypes();
		
		labelAction = new ActionItem(resources.getString(R.string.stream_item_action_label),
				imageHelper.getBitmap(R.drawable.actions_labels), ActionType.LABEL, labelCallback, imageHelper.getResources());
		labelAppliedAction = new ActionItem(resources.getString(R.string.stream_item_action_label),
				imageHelper.getBitmap(R.drawable.actions_labels_applied), ActionType.LABEL, labelCallback, imageHelper.getResources());
		assignAction = new ActionItem(resources.getString(R.string.stream_item_action_assign),
				imageHelper.getBitmap(R.drawable.actions_highlight), ActionType.ASSIGN, assignCallback, imageHelper.getResources());
		assignAppliedAction = new ActionItem(
				resources.getString(R.string.stream_item_action_assign), imageHelper
						.getBitmap(R.drawable.actions_highlight_applied), ActionType.ASSIGN,
				assignCallback, imageHelper.getResources());
		archiveAction = new ActionItem(resources.getString(R.string.stream_item_action_archive),
				imageHelper.getBitmap(R.drawable.actions_archive), ActionType.ARCHIVE, archiveCallback, imageHelper.getResources());
		closeAction = new ActionItem(resources.getString(R.string.stream_item_action_close),
				imageHelper.getBitmap(R.drawable.actions_archive), ActionType.CLOSE,
				close, imageHelper.getResources());
		dismissAction = new ActionItem(resources.getString(R.string.stream_item_action_dismiss),
				imageHelper.getBitmap(R.drawable.actions_dismiss), ActionType.DISMISS, dismiss, imageHelper.getResources());
		// Actions without an icon pass a null bitmap; these types are all in the hidden set, so
		// they only appear in the overflow menu.
		deleteAction = new ActionItem(resources.getString(R.string.common_delete), null,
				ActionType.DELETE,
				deleteCallback, imageHelper.getResources());
		blockAction = new ActionItem(resources.getString(R.string.stream_item_action_block), null,
				ActionType.BLOCK,
				blockUserCallback, imageHelper.getResources());
		unblockAction = new ActionItem(resources.getString(R.string.stream_item_action_unblock),
				null, ActionType.UNBLOCK,
				unblockUserCallback, imageHelper.getResources());
		showAction = new ActionItem(resources.getString(R.string.stream_item_action_show),
				null, ActionType.SHOW,
				show, imageHelper.getResources());
		hideAction = new ActionItem(resources.getString(R.string.stream_item_action_hide),
				null, ActionType.HIDE,
				hide, imageHelper.getResources());
		conversationThreadingAction = new ActionItem(
				resources.getString(R.string.stream_item_action_conversationsThreading),
				null, ActionType.CONVERSATION_THREADING,
				conversationThreading, imageHelper.getResources());
		interactionHistoryAction = new ActionItem(
				resources.getString(R.string.stream_item_action_interactionHistory),
				null, ActionType.INTERACTION_HISTORY,
				interactionHistory, imageHelper.getResources());
	}

	/**
	 * The toggle shows as opened for workflow states OPEN, RESPONDED and CLOSED; any other state,
	 * including null, shows as not opened.
	 */
	private void bindOpenedState(StreamItem item, StreamItemToggle accept) {
		accept.setOpenCallback(openCallback);
		accept.setOpened("OPEN".equals(item.getScwWorkflowState())
				|| "RESPONDED".equals(item.getScwWorkflowState())
				|| "CLOSED".equals(item.getScwWorkflowState()));
	}

	private boolean isHiddenAction(ActionItem action) {
		return hiddenActionTypes.contains(action.getType());
	}

	/**
	 * The toggle follows one path for sent items and another for received ones. Sent items show
	 * the open state; other items show the accept or highlight state.
	 */
	@Override
	public void onActionSelected(final StreamItem item,
			final boolean isSent, final StreamItemActions actions) {
		actions.setItemId(item.getId());

		StreamItemToggle acceptToggle = actions.getToggle();
		if (isSent) {
			bindOpenedState(item, acceptToggle);
		} else {
			bindAcceptState(item, acceptToggle);
		}

		// menu actions
		int count = actionTypes.size();
		// Both the menu and the reused item list are emptied first, so entries from an item bound
		// earlier are not carried over.
		actions.getMenu().clear();
		menuItems.clear();
		for (int i = 0; i < count; i++) {
			ActionType type = actionTypes.get(i);
			if (isVisible(type, item, isSent)) {
				menuItems.add(getAction(type, item));
			}
		}
		populateMenu(item, actions, menuItems);
	}

	/**
	 * Appended after whatever a subclass added earlier, so the subclass types come first.
	 */
	protected void addDefaultActionTypes() {
		actionTypes.add(ActionType.LABEL);
		actionTypes.add(ActionType.ASSIGN);
		actionTypes.add(ActionType.ARCHIVE);
		actionTypes.add(ActionType.CLOSE);
		actionTypes.add(ActionType.DISMISS);
		actionTypes.add(ActionType.DELETE);
		actionTypes.add(ActionType.BLOCK);
		actionTypes.add(ActionType.UNBLOCK);
		actionTypes.add(ActionType.HIDE);
		actionTypes.add(ActionType.SHOW);
		actionTypes.add(ActionType.CONVERSATION_THREADING);
		actionTypes.add(ActionType.INTERACTION_HISTORY);
	}

	/**
	 * `index` is the badge slot; the label becomes the accessibility description, and
	 * `badge.bind()` is called only after the count, icon and callback are set.
	 */
	void bindAction(StreamItem item, StreamItemActions actions, int index, ActionItem action) {
		StreamItemBadge badge = actions.getBadge(index);
		bindCount(item, badge, action);
		badge.setIconDrawable(action.getIcon());
		((View) badge).setContentDescription(action.getLabel());
		badge.setClickCallback(action.getCallback());
		badge.bind();
	}

	/**
	 * A hook for subclasses. The base class resolves only its own types and returns null for the
	 * rest.
	 */
	protected ActionItem getAction(ActionType type, StreamItem item) {
		return resolveAction(type, item);
	}

	/**
	 * LABEL switches to the applied variant when the item has at least one label, and ASSIGN does
	 * so when the workflow state is non-empty. Types without a case, such as REPLY or LIKE, return
	 * null.
	 */
	ActionItem resolveAction(ActionType type, StreamItem item) {
		switch (type) {
		case LABEL:
			if (item != null && item.getLabelsCount() > 0) {
				return labelAppliedAction;
			} else {
				return labelAction;
			}
		case ASSIGN:
			if (StringUtils2.isNotEmpty(item.getScwWorkflowState())) {
				return assignAppliedAction;
			} else {
				return assignAction;
			}
		case ARCHIVE:
			return archiveAction;
		case CLOSE:
			return closeAction;
		case DISMISS:
			return dismissAction;
		case DELETE:
			return deleteAction;
		case BLOCK:
			return blockAction;
		case UNBLOCK:
			return unblockAction;
		case SHOW:
			return showAction;
		case HIDE:
			return hideAction;
		case CONVERSATION_THREADING:
			return conversationThreadingAction;
		case INTERACTION_HISTORY:
			return interactionHistoryAction;
		default:
			return null;
		}
	}

	/**
	 * Maps an action type to the name used in the item's next-action list. A null result makes
	 * `isVisible` hide the type.
	 */
	protected StreamItemNextAction.ActionName toNextActionType(ActionType type) {
		switch (type) {
		case REPLY:
			return StreamItemNextAction.ActionName.COMMENT;
		case LIKE:
			return StreamItemNextAction.ActionName.LIKE;
		case ARCHIVE:
			return StreamItemNextAction.ActionName.ARCHIVE;
		case LABEL:
			return StreamItemNextAction.ActionName.TAGS;
		case DIRECT_MESSAGE:
			return StreamItemNextAction.ActionName.DIRECT_MESSAGE;
		case RETWEET:
			return StreamItemNextAction.ActionName.RETWEET;
		case ASSIGN:
			return StreamItemNextAction.ActionName.HIGHLIGHT;
		case DELETE:
			return StreamItemNextAction.ActionName.DELETE;
		case BLOCK:
			return StreamItemNextAction.ActionName.BLOCK_USER;
		case UNBLOCK:
			return StreamItemNextAction.ActionName.UNBLOCK_USER;
		case SHOW:
			return StreamItemNextAction.ActionName.SHOW;
		case HIDE:
			return StreamItemNextAction.ActionName.HIDE;
		default:
			return null;
		}
	}

	/**
	 * Picks the applied variant once the item has one or more replies.
	 */
	protected ActionItem chooseReplyAction(
			ActionItem replyAction,
			ActionItem replyAppliedAction,
			final StreamItem item) {
		return item.getRepliesCount() > 0 ? replyAppliedAction : replyAction;
	}

	/**
	 * Adding to this set affects both badge placement and whether the overflow menu is used.
	 */
	protected void initHiddenActionTypes() {
		hiddenActionTypes.add(ActionType.ARCHIVE);
		hiddenActionTypes.add(ActionType.DISMISS);
		hiddenActionTypes.add(ActionType.DELETE);
		hiddenActionTypes.add(ActionType.BLOCK);
		hiddenActionTypes.add(ActionType.UNBLOCK);
		hiddenActionTypes.add(ActionType.SHOW);
		hiddenActionTypes.add(ActionType.HIDE);
		hiddenActionTypes.add(ActionType.CONVERSATION_THREADING);
		hiddenActionTypes.add(ActionType.INTERACTION_HISTORY);
	}

	/**
	 * Accept status takes precedence over highlight status. ACCEPTED_BY_ME passes whether the item
	 * is in the highlighted stream. FOR_SOMEONE and a missing status both show as not highlighted
	 * for me. Any status value without a case here makes no state call on the toggle.
	 */
	void bindAcceptState(StreamItem item, StreamItemToggle accept) {
		accept.setAcceptCallback(acceptCallback);
		accept.setReleaseCallback(releaseCallback);
		boolean inHighlightsStream = item.getStreamDataType() == HighlightMode.HIGHLIGHTED;
		if (item.getAcceptStatus() != null) {
			switch (item.getAcceptStatus()) {
			case ACCEPTED_BY_ME:
				accept.setAcceptedByMe(inHighlightsStream);
				break;
			case ACCEPTED_BY_SOMEONE:
				accept.setAcceptedBySomeone();
				break;
			}
		} else if (item.getHighlightStatus() != null) {
			switch (item.getHighlightStatus()) {
			case FOR_ME:
				accept.setHighlightedForMeNotAccepted(inHighlightsStream);
				break;
			case FOR_SOMEONE:
				accept.setHighlightedForMeNotAccepted(false);
				break;
			default:
				break;
			}
		} else {
			accept.setHighlightedForMeNotAccepted(false);
		}
	}

	/**
	 * The LABEL badge shows the item's label count; every other badge is only refreshed.
	 */
	protected void bindCount(StreamItem item, StreamItemBadge badge, ActionItem action) {
		if (action.getType() == ActionType.LABEL) {
			badge.setCount(item.getLabelsCount());
		} else {
			badge.refresh();
		}
	}

	/**
	 * A type that is not enabled is hidden before any other check. ASSIGN, DISMISS and CLOSE
	 * require a sent item. DISMISS also hides for DISMISSED, CLOSED or RESPONDED, so a null state
	 * still shows it. CLOSE needs OPEN or RESPONDED.
	 */
	protected boolean isVisible(final ActionType type, final StreamItem item,
			final boolean isSent) {
		if (!type.isEnabled()) {
			return false;
		}

		final String scwWorkflowState = item.getScwWorkflowState();
		switch (type) {
		case ASSIGN:
			return isSent;
		case DISMISS:
			return isSent
					&& !"DISMISSED".equals(scwWorkflowState)
					&& !"CLOSED".equals(scwWorkflowState)
					&& !"RESPONDED".equals(scwWorkflowState);
		case CLOSE:
			return isSent
					&& ("OPEN".equals(scwWorkflowState)
					|| "RESPONDED".equals(scwWorkflowState));
		case VIEW_ITEM:
			return true;
		case VIEW_AUTHOR:
			return true;
		// Facebook counts only for content that is not a private message; Twitter and Instagram
		// always count.
		case CONVERSATION_THREADING:
			return (item.getSocialService() == SocialService.FACEBOOK && !"PRIVATE_MESSAGE"
					.equals(item.getContentType()))
					|| item.getSocialService() == SocialService.TWITTER
					|| item.getSocialService() == SocialService.INSTAGRAM;
		case INTERACTION_HISTORY:
			return item.getSocialService() == SocialService.FACEBOOK
					|| item.getSocialService() == SocialService.TWITTER
					|| item.getSocialService() == SocialService.INSTAGRAM;
		default:
			// Visible only when the mapped name equals one of the comma-separated entries exactly;
			// entries are not trimmed, so a space after a comma prevents a match.
			StreamItemNextAction.ActionName nextAction = toNextActionType(type);
			return nextAction != null && Arrays.asList(item.getNextActions().split(",")).contains(nextAction.getNextActionName());
		}
	}

	/**
	 * True when there are more items than badge positions, or when any item has a hidden type. For
	 * example, with 4 positions, 3 plain items give false, 5 items give true, and 2 items that
	 * include DELETE give true.
	 */
	boolean overflowsMenu(StreamItemActions actions, List<ActionItem> menuItems) {
		boolean visible = menuItems.size() > actions.getPosition();
		if (!visible) {
			for (ActionItem menuItem : menuItems) {
				if (isHiddenAction(menuItem)) {
					visible = true;
					break;
				}
			}
		}
		return visible;
	}

	void populateMenu(StreamItem item, StreamItemActions actions, List<ActionItem> menuItems) {
		boolean overflowsMenu = overflowsMenu(actions, menuItems);
		if (overflowsMenu) {
			actions.onRecycle();
		} else {
			actions.onSelect();
		}

		// separate button menu items from overflow menu items
		int withIconCount = overflowsMenu ? actions.getPosition() - 1 : actions
				.getPosition();
		// Items keep their list order. Non-hidden items fill the icon slots until they are full,
		// and everything after that goes to the menu.
		ArrayList<ActionItem> iconMenuItems = new ArrayList<>();
		for (int i = 0; i < menuItems.size(); i++) {
			ActionItem menuItem = menuItems.get(i);
			if (!isHiddenAction(menuItem) && iconMenuItems.size() < withIconCount) {
				iconMenuItems.add(menuItem);
			} else {
				actions.getMenu().addItem(menuItem);
			}
		}
		// Icons are aligned to the end of the badge row. For example, 4 positions with LABEL,
		// ASSIGN and DELETE give an overflow, so 3 icon slots are available. LABEL and ASSIGN get
		// icons, which leaves an offset of 1. They bind to slots 1 and 2, DELETE goes to the menu,
		// and slot 0 is recycled.
		int offset = withIconCount - iconMenuItems.size();

		// show icon menu items
		for (int i = 0; i < iconMenuItems.size(); i++) {
			bindAction(item, actions, i + offset, iconMenuItems.get(i));
		}

		// hide remaining menu items
		for (int i = 0; i < offset; i++) {
			// Slots before the offset have no action and are recycled so they stay empty.
			StreamItemBadge badge = actions.getBadge(i);
			badge.recycle();
		}
	}
}

/*
 * Item actions that offer only the base set of action types. The constructor passes every callback
 * through to `ItemActions` and then appends the default types in their fixed order.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import app.api.Converter;

public class DefaultItemActions extends ItemActions {
	public DefaultItemActions(StringResources resources, ImageHelper imageHelper,
			Converter<Long, Void> labelCallback, Converter<Long, Void> assignCallback,
			Converter<Long, Void> archiveCallback, Converter<Long, Void> accept,
			Converter<Long, Void> release, Converter<Long, Void> open,
			Converter<Long, Void> close, Converter<Long, Void> dismiss,
			Converter<Long, Void> deleteCallback, Converter<Long, Void> blockUserCallback,
			Converter<Long, Void> unblockUserCallback, Converter<Long, Void> show,
			Converter<Long, Void> hide, Converter<Long, Void> conversationThreading,
			Converter<Long, Void> interactionHistory) {
		super(resources, imageHelper, labelCallback, assignCallback, archiveCallback, accept, release, open,
				close, dismiss, deleteCallback, blockUserCallback, unblockUserCallback,
				show, hide, conversationThreading, interactionHistory);
		// Must run after `super`, because the base constructor creates the action items and the
		// hidden-type set that these types are looked up in.
		addDefaultActionTypes();
	}
}

/*
 * Contract for the actions part of a stream list item. It holds the item id and position, reacts
 * to select, deselect and recycle, takes the popup helper and overflow adapter, and hands out its
 * toggle, menu and a badge found by view id.
 */
package stream.ui;

import com.lorrezo.android.ui.inbox.item.actions.ActionMenu;
import com.lorrezo.android.ui.util.ListItemViewFactory;

public interface StreamItemActions {
	int getPosition();

	void setItemId(Long itemId);

	void onSelect();

	void onDeselect();

	void onRecycle();

	void setPopupWindowHelper(ListItemViewFactory popupWindowHelper);

	void setStreamItemOverflowAdapter(ActionMenu streamItemOverflowAdapter);

	void hide();

	StreamItemToggle getToggle();

	StreamItemBadge getBadge(int badgeViewId);

	StreamItemMenu getMenu();
}

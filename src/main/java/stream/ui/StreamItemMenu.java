/*
 * Menu part of a stream item. It is cleared and refilled one ActionItem at a time, and takes the
 * same popup helper and overflow adapter types as StreamItemActions.
 */
package stream.ui;

import com.lorrezo.android.ui.inbox.item.actions.ActionItem;
import com.lorrezo.android.ui.inbox.item.actions.ActionMenu;
import com.lorrezo.android.ui.util.ListItemViewFactory;

public interface StreamItemMenu extends StreamItemView2 {
	void clear();


	void addItem(ActionItem item);

	void setPopupWindowHelper(ListItemViewFactory popupWindowHelper);

	void setStreamItemOverflowAdapter(ActionMenu streamItemOverflowAdapter);
}

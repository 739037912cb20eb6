/*
 * Feeds action entries to a popup list: each row shows an entry's label, and a tap passes the
 * stored selected id to that entry's callback, then closes the popup if it is showing. Callers set
 * the id and the popup; a null popup is skipped, and a null id is passed on as is.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.views.FontTextView;

import java.util.ArrayList;
import java.util.Collection;

public class ActionMenuAdapter extends BaseAdapter implements ActionMenu {
	private ArrayList<ActionItem> items = new ArrayList<ActionItem>();
	private LayoutInflater inflater;
	private Long selectedId;
    private ListPopupWindow popupWindow;

    public ActionMenuAdapter(LayoutInflater inflator) {
		this.inflater = inflator;
	}

	@Override
	public void addAll(Collection<? extends ActionItem> moreItems) {
		items.addAll(moreItems);
	}

	@Override
	public void clear() {
		items.clear();
	}

	@Override
	public void setSelectedId(Long id) {
		this.selectedId = id;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ActionItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; rows are told apart by position, which is kept in the view tag.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = convertView;
		if (convertView == null) {
			ret = inflater.inflate(R.layout.common_dropdown_item, parent, false);
			// The listener is attached only when a row is first inflated; it reads the tag at
			// click time, so a reused row acts for the entry it was last bound to.
			ret.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(!(view.getTag() instanceof Integer)) return;

					ActionItem item = items.get(((Integer) view.getTag()).intValue());
					if(item == null) return;

					// An entry without a callback ignores the tap and leaves the popup open.
					if ( item.getCallback() == null ) {
						return;
					}

					item.getCallback().convert(selectedId);
                    if ( popupWindow != null && popupWindow.isShowing() ) {
                        popupWindow.dismiss();
                    }
				}
			});
		}
        ImageView iconView = (ImageView)ret.findViewById(R.id.common_dropdown_item_icon);
        // The icon is cleared on every bind, so entries show as text only in this menu.
        iconView.setImageDrawable(null);
		FontTextView textView = (FontTextView) ret.findViewById(R.id.common_dropdown_item_text);
		textView.updateTextValue(getItem(position).getLabel());
		ret.setTag(position);
		return ret;
	}

    @Override
    public void setPopupWindow(ListPopupWindow popup) {
        this.popupWindow = popup;
    }
}

/*
 * Popup menu adapter with a single item whose label and click action flip between adding and
 * removing a title. Which one applies is decided on each bind by calling the titleCheck converter.
 * The check and both listeners must be set before the list binds rows, since getView uses them
 * directly.
 */
package com.lorrezo.android.ui.compose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.views.FontTextView;

import javax.inject.Inject;

import app.api.Converter;

public class ComposeMenuAdapter extends ArrayAdapter<ComposeMenuAdapter.MenuItem2> implements ComposeMenuView {
	private StringResources resources;
	private View.OnClickListener addTitleListener;
	private View.OnClickListener removeTitleListener;
	private Converter<Void, Boolean> titleCheck;

	@Inject
	public ComposeMenuAdapter (Context context, StringResources resources) {
		super(context, R.layout.common_popup_menu_item, MenuItem2.values());
		this.resources = resources;
	}

	@Override
	public void setAddTitleListener (View.OnClickListener listener) {
		this.addTitleListener = listener;
	}

	@Override
	public void setRemoveTitleListener (View.OnClickListener listener) {
		this.removeTitleListener = listener;
	}

	@Override
	public int getCount () {
		return MenuItem2.values().length;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		// ArrayAdapter inflates common_popup_menu_item, whose root must be a FontTextView for this
		// cast; its default text is then replaced.
		FontTextView textView = (FontTextView) super.getView(position, convertView, parent);
		MenuItem2 item = getItem(position);
		switch (item) {
			case ADD_REMOVE_TITLE:
				// True shows the remove label and wires removeTitleListener; false shows the add
				// label with addTitleListener.
				boolean hasTitle = titleCheck.convert(null);
				int labelResource = hasTitle ? R.string.compose_message_remove_title : R.string.compose_message_add_title;
				textView.updateTextValue(resources.getString(labelResource));
				textView.setOnClickListener(hasTitle ? removeTitleListener : addTitleListener);
				break;
		}
		return textView;
	}

	@Override
	public void setTitleCheck (Converter<Void, Boolean> listener) {
		this.titleCheck = listener;
	}

	enum MenuItem2 {
		ADD_REMOVE_TITLE
	}
}

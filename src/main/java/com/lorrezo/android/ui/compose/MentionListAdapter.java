/*
 * Lists every mention held by a compose context parcel as a row with display name, screen name and
 * checkbox, and lets the user toggle which screen names are in the parcel's handle collection. The
 * parcel is shared state: binding reads the handle collection to tick checkboxes, and the click
 * listener edits that collection directly and then redraws the list. setContextParcel must be
 * called before the list queries the adapter, because count, items and checkbox state all come
 * from the parcel.
 */
package com.lorrezo.android.ui.compose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.views.FontTextView;

public class MentionListAdapter extends BaseAdapter {
	
	private ComposeMessageContextParcel contextParcel;
	
	private LayoutInflater inflater;
	
	/**
	 * Every inflated row shares this listener. It reads the row's holder tag, so it depends on
	 * getView having tagged the row, and it identifies the mention by the screen name text shown
	 * in that row.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			MentionViewHolder holder = (MentionViewHolder) view.getTag();
			String screenName = holder.handleView.getText().toString();
			
			if(contextParcel.getHandles().contains(screenName)) {
				contextParcel.getHandles().remove(screenName);
			} else {
				contextParcel.getHandles().add(screenName);
			}
			
			// Rebinding all rows makes every checkbox show the updated handle collection.
			notifyDataSetChanged();
		}
	};
	
	public MentionListAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}
	
	public void setContextParcel(ComposeMessageContextParcel contextParcel) {
		this.contextParcel = contextParcel;
	}

	@Override
	public int getCount() {
		return contextParcel.getAllMentions().size();
	}

	@Override
	public Mention getItem(int pos) {
		return contextParcel.getAllMentions().get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		FontTextView nameView;
		FontTextView handleView;
		CheckBox checkBox;
		
		// New rows are inflated, wired to the shared listener and tagged with a holder; recycled
		// rows reuse the cached views from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.response_people_in_conversation_item, parent, false);
			convertView.setOnClickListener(itemClickListener);
			
			nameView = (FontTextView) convertView.findViewById(R.id.response_people_in_conversation_item_name);
			handleView = (FontTextView) convertView.findViewById(R.id.response_people_in_conversation_item_handle);
			checkBox = (CheckBox) convertView.findViewById(R.id.response_people_in_conversation_item_checkbox);
			
			MentionViewHolder holder = new MentionViewHolder();
			holder.nameView = nameView;
			holder.handleView = handleView;
			holder.checkBox = checkBox;
			
			convertView.setTag(holder);
			
		} else {
			MentionViewHolder holder = (MentionViewHolder) convertView.getTag();
			nameView = holder.nameView;
			handleView = holder.handleView;
			checkBox = holder.checkBox;
		}
		
		Mention item = getItem(pos);
		nameView.setText(item.getDisplayName());
		handleView.setText(item.getScreenName());
		checkBox.setChecked(contextParcel.getHandles().contains(item.getScreenName()));
		// The row at position 0 is still shown, but it can't be clicked or toggled, so its handle
		// stays as the parcel has it.
		convertView.setEnabled(pos != 0);
		checkBox.setEnabled(pos != 0);

		return convertView;
	}
	
	static class MentionViewHolder {
		FontTextView nameView;
		FontTextView handleView;
		CheckBox checkBox;
	}

}

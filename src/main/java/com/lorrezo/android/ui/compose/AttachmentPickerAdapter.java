/*
 * Adapter for the attachment popup whose items are the four AttachmentType values in enum order,
 * each bound to an icon, a label and the matching click listener set by the caller. When video is
 * disabled the count drops to two, leaving only the first two values, PICK_PHOTO and TAKE_PHOTO,
 * in the list. Rows reuse a holder kept in the view tag.
 */
package com.lorrezo.android.ui.compose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.views.FontTextView;

import javax.inject.Inject;

public class AttachmentPickerAdapter extends ArrayAdapter<AttachmentPickerAdapter.AttachmentType>
	implements AttachmentListView {

	@Inject
	public AttachmentPickerAdapter (Context context, LayoutInflater inflater, StringResources stringResources) {
		// The -1 resource is never inflated here, because getView builds rows from
		// common_dropdown_item itself.
		super(context, -1, AttachmentType.values());
		this.inflater = inflater;
		this.resources = stringResources;
	}

	/**
	 * Listeners are read when a row is bound, so setting one later affects only rows bound
	 * afterwards.
	 */
	private View.OnClickListener pickPhotoListener, pickVideoListener, takePhotoListener, takeVideoListener;

	private LayoutInflater inflater;
	private StringResources resources;
	private boolean videoDisabled;

	@Override
	public void setPickPhotoListener (View.OnClickListener listener) {
		this.pickPhotoListener = listener;
	}

	@Override
	public void setPickVideoListener (View.OnClickListener listener) {
		this.pickVideoListener = listener;
	}

	@Override
	public void setTakePhotoListener (View.OnClickListener listener) {
		this.takePhotoListener = listener;
	}

	@Override
	public void setTakeVideoListener (View.OnClickListener listener) {
		this.takeVideoListener = listener;
	}

	@Override
	public int getCount () {
		// Positions 0 and 1 map to PICK_PHOTO and TAKE_PHOTO, so a count of 2 drops both video
		// entries.
		return videoDisabled ? 2 : 4;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		AttachmentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_dropdown_item, parent, false);
			ImageView icon = (ImageView) convertView.findViewById(R.id.common_dropdown_item_icon);
			FontTextView label = (FontTextView) convertView.findViewById(R.id.common_dropdown_item_text);

			holder = new AttachmentViewHolder();
			holder.labelView = label;
			holder.iconView = icon;
			convertView.setTag(holder);
		} else {
			// A non-null convertView is assumed to be one this method inflated, carrying an
			// AttachmentViewHolder tag.
			holder = (AttachmentViewHolder) convertView.getTag();
		}

		AttachmentType type = getItem(position);
		switch (type) {
			case PICK_PHOTO:
				holder.iconView.setImageResource(R.drawable.common_gallery_icon_dark);
				holder.labelView.updateTextValue(resources.getString(R.string.compose_message_pick_photo));
				// The listener is set on the whole row and reassigned on every bind, because a
				// recycled row may have shown a different type.
				convertView.setOnClickListener(pickPhotoListener);
				break;
			case TAKE_PHOTO:
				holder.iconView.setImageResource(R.drawable.common_ab_take_picture_icon_dark);
				holder.labelView.updateTextValue(resources.getString(R.string.compose_message_take_photo));
				convertView.setOnClickListener(takePhotoListener);
				break;
			case PICK_VIDEO:
				holder.iconView.setImageResource(R.drawable.common_gallery_icon_dark);
				holder.labelView.updateTextValue(resources.getString(R.string.compose_message_pick_video));
				convertView.setOnClickListener(pickVideoListener);
				break;
			case TAKE_VIDEO:
				holder.iconView.setImageResource(R.drawable.common_ab_take_picture_icon_dark);
				holder.labelView.updateTextValue(resources.getString(R.string.compose_message_take_video));
				convertView.setOnClickListener(takeVideoListener);
				break;
		}

		// Visibility is set both ways, so a recycled row that was hidden for video is shown again
		// when reused.
		if (videoDisabled && (type == AttachmentType.PICK_VIDEO || type == AttachmentType.TAKE_VIDEO)) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public void setVideoDisabled (boolean videoDisabled) {
		this.videoDisabled = videoDisabled;
	}

	enum AttachmentType {
		PICK_PHOTO, TAKE_PHOTO, PICK_VIDEO, TAKE_VIDEO
	}

	/**
	 * Caches the two child views so findViewById runs only when a row is first inflated.
	 */
	static class AttachmentViewHolder {
		ImageView iconView;
		FontTextView labelView;
	}
}

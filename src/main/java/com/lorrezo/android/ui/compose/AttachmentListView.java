/*
 * Adapter contract for the attachment picker list: one click listener per photo or video pick/take
 * action, plus a flag that turns video options off.
 */
package com.lorrezo.android.ui.compose;

import android.view.View;

import com.lorrezo.android.ui.MutableListAdapter;

public interface AttachmentListView
	extends MutableListAdapter<AttachmentPickerAdapter.AttachmentType> {

	void setPickPhotoListener (View.OnClickListener listener);

	void setPickVideoListener (View.OnClickListener listener);

	void setTakePhotoListener (View.OnClickListener listener);

	void setTakeVideoListener (View.OnClickListener listener);

	void setVideoDisabled (boolean videoDisabled);

}

/*
 * Title-less dialog that hosts a ListView backed by an AttachmentListView and closes when touched
 * outside; its four listener setters just forward to the adapter.
 */
package com.lorrezo.android.ui.compose;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.lorrezo.android.R;

public class PopupListDialog extends Dialog implements PopupListView {
	private final AttachmentListView adapter;

	public PopupListDialog (Activity context, AttachmentListView adapter) {
		super(context);
		// requestWindowFeature must come before setContentView, since Android rejects window
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_popup_list);
		ListView list = (ListView) findViewById(R.id.common_popup_list);
		list.setAdapter(adapter);
		setCanceledOnTouchOutside(true);
		this.adapter = adapter;
	}

	@Override
	public void setFirstListener(View.OnClickListener pickPhoto) {
		adapter.setPickPhotoListener(pickPhoto);
	}

	@Override
	public void setSecondListener(View.OnClickListener pickVideo) {
		// The second slot maps to pick video, not to the enum's second value TAKE_PHOTO; the third
		// slot maps to take photo.
		adapter.setPickVideoListener(pickVideo);
	}

	@Override
	public void setThirdListener(View.OnClickListener takePhoto) {
		adapter.setTakePhotoListener(takePhoto);
	}

	@Override
	public void setFourthListener(View.OnClickListener takeVideo) {
		adapter.setTakeVideoListener(takeVideo);
	}
}

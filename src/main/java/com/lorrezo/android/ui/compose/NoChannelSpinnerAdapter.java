/*
 * Spinner adapter that always reports one row and shows the socialinbox_quickpost_nochannel string
 * in it, whatever has been added to the underlying list.
 */
package com.lorrezo.android.ui.compose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorrezo.android.R;

public class NoChannelSpinnerAdapter extends ArrayAdapter<String> {

	private LayoutInflater inflater;
	private Context context;

	public NoChannelSpinnerAdapter(LayoutInflater inflater, Context context) {
		super(context, 0);
		this.inflater = inflater;
		this.context = context;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is never reused.
		TextView textView = (TextView) inflater.inflate(R.layout.common_actionbar_no_channel_spinner_item, parent, false);
		textView.setText(context.getString(R.string.socialinbox_quickpost_nochannel));

		return textView;
	}

}

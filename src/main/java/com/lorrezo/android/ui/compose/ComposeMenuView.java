/*
 * Adapter contract for the compose menu: listeners for adding and removing a title, and a
 * converter that reports whether a title is present.
 */
package com.lorrezo.android.ui.compose;

import android.view.View;

import com.lorrezo.android.ui.MutableListAdapter;

import app.api.Converter;

public interface ComposeMenuView extends MutableListAdapter<ComposeMenuAdapter.MenuItem2> {

	void setAddTitleListener (View.OnClickListener listener);

	void setRemoveTitleListener(View.OnClickListener listener);

	void setTitleCheck (Converter<Void, Boolean> listener);
}

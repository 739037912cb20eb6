/*
 * Contract for filling the texts, logo visibility, checkable logo and color for one list position.
 */
package com.lorrezo.android.ui.util;

import com.lorrezo.android.ui.views.FontTextView;

public interface ViewBinder {

	void bindViews(int position, FontTextView primaryText, FontTextView secondaryText, boolean logoVisible, CheckableView logoView, int color);
}

/*
 * View contract for a popup with four click-listener slots, plus show and dismiss, which Dialog
 * already provides.
 */
package com.lorrezo.android.ui.compose;

import android.view.View;

public interface PopupListView {
	void setFirstListener(View.OnClickListener pickPhoto);
	void setSecondListener(View.OnClickListener pickVideo);
	void setThirdListener(View.OnClickListener takePhoto);
	void setFourthListener(View.OnClickListener takeVideo);

	void dismiss();

	void show();
}

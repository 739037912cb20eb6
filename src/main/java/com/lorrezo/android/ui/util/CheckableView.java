package com.lorrezo.android.ui.util;

/**
 * An interface definition for things that can be checked or unchecked
 */
public interface CheckableView {
	/**
	 * Set the checked state of this view.
	 *
	 * @param checked true if the view should be in the checked state, false
	 * otherwise
	 */
	void setChecked(Object id, boolean checked);
}

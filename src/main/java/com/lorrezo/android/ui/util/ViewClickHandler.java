/*
 * Callback contract for reacting to a click on a View.
 */
package com.lorrezo.android.ui.util;

import android.view.View;

public interface ViewClickHandler
{
	public void handleClick(View view);
}

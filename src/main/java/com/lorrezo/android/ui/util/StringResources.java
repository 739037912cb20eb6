/*
 * Abstraction for looking up string resources, either plain or formatted.
 */
package com.lorrezo.android.ui.util;

import androidx.annotation.StringRes;

public interface StringResources {
	
	String getString(@StringRes int resId);

	String getFormattedString(@StringRes int resId, Object... formatArgs);
}

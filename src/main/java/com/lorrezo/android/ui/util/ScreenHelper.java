package com.lorrezo.android.ui.util;

import android.graphics.Point;

/**
 * Wrapper for getting information about the screen.
 */
public interface ScreenHelper {

	/**
	 * Gives you the size of the screen.
	 *
	 * @return the screen size.
	 */
	Point getScreenSize();

	/**
	 * Converts dp to pixels for the screen density; 16dp at density 2.0 gives 32px.
	 */
	float dpToPixels(float dp);
}

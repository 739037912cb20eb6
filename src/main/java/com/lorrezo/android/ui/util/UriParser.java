/*
 * Abstraction for turning a string into an Android Uri.
 */
package com.lorrezo.android.ui.util;

import android.net.Uri;

public interface UriParser {

	Uri parse(String s);
}

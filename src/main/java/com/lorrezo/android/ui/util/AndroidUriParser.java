/*
 * Adapts UriParser to Android by passing each string straight to Uri.parse.
 */
package com.lorrezo.android.ui.util;

import android.net.Uri;

public class AndroidUriParser implements UriParser
{
	@Override
	public Uri parse(String s)
	{
		return Uri.parse(s);
	}
}

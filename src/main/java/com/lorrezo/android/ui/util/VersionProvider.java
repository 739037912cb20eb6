/*
 * Abstraction for getting the app's version text.
 */
package com.lorrezo.android.ui.util;

public interface VersionProvider
{
	public String getVersion();
}

/*
 * Exposes the Activity calls other code needs: starting activities, optionally for a result, and
 * inflating layouts.
 */
package com.lorrezo.android.ui;

import android.content.Intent;
import android.view.LayoutInflater;

public interface ActivityHost {
	
	void startActivityForResult(Intent intent, int requestCode);

	void startActivity(Intent intent);

	LayoutInflater getLayoutInflater();

}

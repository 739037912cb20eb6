package com.lorrezo.android.ui.compose;

import android.app.Activity;

import app.api.Converter;

/**
 * A Converter with no result that can also be given the current Activity.
 */
public interface ActivityCallback<I> extends Converter<I, Void> {

	void attachActivity(Activity activity);
}

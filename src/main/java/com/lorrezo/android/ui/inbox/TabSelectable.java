/*
 * List adapter of Tab items that also accepts a callback converting a Stream to Void.
 */
package com.lorrezo.android.ui.inbox;

import app.api.Converter;

import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.ui.MutableListAdapter;

public interface TabSelectable extends MutableListAdapter<Tab> {

    void setStreamCallback(final Converter<Stream, Void> converter);
}

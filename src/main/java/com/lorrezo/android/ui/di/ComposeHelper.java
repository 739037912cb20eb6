/*
 * Gives Converter<StreamItem, Void> a distinct interface type, adding no methods.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;

import com.lorrezo.android.models.impl.StreamItem;

public interface ComposeHelper extends Converter<StreamItem, Void> {
}

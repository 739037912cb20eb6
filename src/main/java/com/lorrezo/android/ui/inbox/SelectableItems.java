/*
 * List adapter contract adding a callback that receives the selected item and a
 * SocialService-to-Boolean filter callback.
 */
package com.lorrezo.android.ui.inbox;

import app.api.Converter;

import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.MutableListAdapter;

public interface SelectableItems<T> extends MutableListAdapter<T> {

    void setSelectionCallback(final Converter<T, Void> converter);

    void setFilterCallback(final Converter<SocialService, Boolean> converter);
}

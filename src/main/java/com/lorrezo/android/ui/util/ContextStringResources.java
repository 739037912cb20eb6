/*
 * Implements StringResources by forwarding each lookup to the wrapped Context's getString.
 */
package com.lorrezo.android.ui.util;

import android.content.Context;

import androidx.annotation.StringRes;

import javax.inject.Inject;

public class ContextStringResources implements StringResources {
    private Context context;

    @Inject
    public ContextStringResources(Context context) {
        this.context = context;
    }

    @Override
    public String getString(@StringRes int resId) {
        return this.context.getString(resId);
    }

    @Override
    public String getFormattedString(@StringRes int resId, Object... formatArgs) {
        // The varargs array is handed through unchanged, so the placeholders in the resource must
        // match the number and types of formatArgs.
        return this.context.getString(resId, formatArgs);
    }
}

/*
 * Holds one menu entry: its label, its icon wrapped as a drawable, its action type and the
 * callback run when it is chosen. Each field is set once in the constructor and never changed.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.api.Converter;

public class ActionItem {
	private String label;
	private BitmapDrawable icon;
	private ActionType type;
    private Converter<Long, Void> callback;

    public ActionItem(String label, Bitmap iconBitmap, ActionType type,
                      Converter<Long, Void> callback, Resources resources) {
        this.label = label;
        // Passing the resources lets the drawable take its display density from them rather than
        // from the raw bitmap.
        this.icon = new BitmapDrawable(resources, iconBitmap);
        this.type = type;
        this.callback = callback;
    }

    public BitmapDrawable getIcon() {
        return icon;
    }

    public Converter<Long, Void> getCallback() {
        return callback;
    }

    public String getLabel() {
        return label;
    }

    public ActionType getType() {
        return type;
    }
}

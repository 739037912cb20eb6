/*
 * Stand-in for Airship's layout base model (urbanairship android-layout, not served), under the name the code
 * calls: a model of one layout element that knows its kind (s()) and creates its view (h(...)).
 * V is the view it creates, L the listener type of the element.
 */
package com.urbanairship.android.layout.model;

import android.content.Context;
import android.view.View;

import com.urbanairship.android.layout.environment.s_2;

public abstract class b<V extends View, L> {
    /** The kinds of layout element. */
    public enum Type {
        CONTAINER,
        LABEL,
        IMAGE,
        BUTTON
    }

    private final Type type;

    protected b(Type type) {
        this.type = type;
    }

    public Type s() {
        return type;
    }

    public abstract V h(Context context, s_2 environment);
}

/*
 * Base for the emoji grids: it inflates the shared emoji layout without a parent and exposes it as
 * rootView for subclasses to fill.
 */
package com.lannodex.core.ui.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lannodex.core.ui.R;

public class KBMEmojiCommons {

    public View rootView;

    public KBMEmojiCommons(Context context) {
        rootView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.kbm_emoji_view, null);
    }
}

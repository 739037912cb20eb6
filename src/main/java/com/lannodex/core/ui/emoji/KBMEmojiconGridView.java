/*
 * Grid for one fixed set of emoji, eight per row; because the list never changes, the adapter
 * needs no field for later refreshes.
 */
package com.lannodex.core.ui.emoji;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.core.ui.R;

import java.util.List;

public class KBMEmojiconGridView extends KBMEmojiCommons {

    public KBMEmojiconGridView(Context context, List<String> emojis, KBMEmojiClickListener emojiClickListener) {

        super(context);
        RecyclerView gridView = rootView.findViewById(R.id.emoji_list);
        gridView.setLayoutManager(new GridLayoutManager(context, 8));
        // A non-null list keeps the adapter away from the recents store.
        KBMEmojiAdapter emojiAdapter = new KBMEmojiAdapter(rootView.getContext(), emojis, emojiClickListener);
        gridView.addItemDecoration(new SpacesItemDecoration(4));
        gridView.setAdapter(emojiAdapter);
    }
}

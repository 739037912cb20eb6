/*
 * Grid of recently used emoji, eight per row, whose adapter is built with a null list so that it
 * reads the stored recents.
 */
package com.lannodex.core.ui.emoji;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.core.ui.R;

public class KBMEmojiRecentsGridView extends KBMEmojiCommons {
    RecyclerView gridView;
    KBMEmojiAdapter emojiAdapter;

    public KBMEmojiRecentsGridView(Context context, KBMEmojiClickListener emojiClickListener) {
        super(context);
        emojiAdapter = new KBMEmojiAdapter(rootView.getContext(), null, emojiClickListener);
        gridView = rootView.findViewById(R.id.emoji_list);
        gridView.setLayoutManager(new GridLayoutManager(context, 8));
        gridView.addItemDecoration(new SpacesItemDecoration(4));
        gridView.setAdapter(emojiAdapter);
    }

    public void recordRecentEmoji(CharSequence text) {
        // The emoji is saved first and the adapter's list is then cleared, so the next count and
        // bind reload the recents including this one.
        KBMEmojiRecentsManager.getInstance(rootView.getContext()).addRecentEmoji(text.toString());
        emojiAdapter.clearEmojis();
    }
}

/*
 * Shows a list of emoji strings as grid cells and reports a tapped cell's raw string to a
 * KBMEmojiClickListener. Each stored string becomes displayable text through Html.fromHtml and
 * EmojiCompat. A null list means the shared recents are used: the constructor loads them at once,
 * while clearEmojis drops the list so that getItemCount and onBindViewHolder read the current
 * recents again and new picks appear after a refresh.
 */
package com.lannodex.core.ui.emoji;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.core.ui.R;

import java.util.List;

public class KBMEmojiAdapter extends RecyclerView.Adapter<KBMEmojiAdapter.EmojiHolder> {

    KBMEmojiClickListener emojiClickListener;
    List<String> emojis;
    Context context;

    public KBMEmojiAdapter(Context context, List<String> emojis, KBMEmojiClickListener emojiClickListener) {
        // Null selects recents mode, but the loaded list is a snapshot, so emoji added later show
        // only after clearEmojis.
        this.emojis = emojis == null ? KBMEmojiRecentsManager.getInstance(context).getRecentEmojis() : emojis;
        this.context = context;
        this.emojiClickListener = emojiClickListener;
    }

    @Override
    public int getItemCount() {
        // After clearEmojis the list stays null until the next bind, so the count comes straight
        // from the stored recents.
        if (emojis == null)
            return KBMEmojiRecentsManager.getInstance(context).getRecentEmojis().size();
        return emojis.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiHolder holder, int position) {
        if (emojis == null)
            emojis = KBMEmojiRecentsManager.getInstance(context).getRecentEmojis();
        // EmojiCompat calls back once its data has loaded, or straight away if it already has; on
        // failure the cell's text is left unset.
        EmojiCompat.get().registerInitCallback(new EmojiCompat.InitCallback() {
            @Override
            public void onInitialized() {
                super.onInitialized();
                // The position is read inside the callback rather than captured, since the holder
                // may have moved or been recycled before the call arrives.
                int currentPosition = holder.getAdapterPosition();
                List<String> currentEmojis = emojis;
                if (currentPosition == RecyclerView.NO_POSITION || currentEmojis == null)
                    return;
                CharSequence processedEmoji = EmojiCompat.get().process(Html.fromHtml(currentEmojis.get(currentPosition)));
                holder.emojiTextView.setText(processedEmoji);
            }

            @Override
            public void onFailed(@Nullable Throwable throwable) {
                super.onFailed(throwable);
            }
        });
    }

    @NonNull
    @Override
    public EmojiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmojiHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kbm_emoji_list_item, parent, false));
    }

    public class EmojiHolder extends RecyclerView.ViewHolder {

        TextView emojiTextView;

        public EmojiHolder(@NonNull View itemView) {
            super(itemView);
            emojiTextView = itemView.findViewById(R.id.emojiTextView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the raw list entry, such as "&#9917", not the decoded text.
                    emojiClickListener.onEmojiSelected(emojis.get(getAdapterPosition()));
                }
            });
        }
    }

    public void clearEmojis() {
        emojis = null;
        notifyDataSetChanged();
    }
}

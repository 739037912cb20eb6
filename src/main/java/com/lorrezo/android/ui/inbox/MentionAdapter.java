/*
 * Lists Mention entries for an AdapterView, showing each one's display name and screen name in a
 * row from the people-in-conversation layout. Rows are recycled through a holder stored as the
 * view tag, so the two text views are looked up only when a row is first inflated. Callers fill
 * the list through getMentions.
 */
package com.lorrezo.android.ui.inbox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.ui.views.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class MentionAdapter extends BaseAdapter {
    /**
     * Starts empty. getMentions hands out this same list, and nothing here calls
     * notifyDataSetChanged, so whoever changes the list must call it for the view to redraw.
     */
    private List<Mention> mentions = new ArrayList<Mention>();
    private LayoutInflater inflater;

    public MentionAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return mentions.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        FontTextView displayNameView;
        FontTextView screenNameView;
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.inbox_item_people_in_conversation_item, parent, false);
            displayNameView = (FontTextView) itemView
                .findViewById(R.id.inbox_item_people_in_conversation_item_displayName);
            screenNameView = (FontTextView) itemView
                .findViewById(R.id.inbox_item_people_in_conversation_item_screenName);
            // The else branch reads this holder back when the view returns as itemView.
            itemView.setTag(new MentionViewHolder(displayNameView, screenNameView));
        } else {
            MentionViewHolder holder = (MentionViewHolder) itemView.getTag();
            displayNameView = holder.displayNameView;
            screenNameView = holder.screenNameView;
        }

        Mention item = getItem(position);
        displayNameView.updateTextValue(item.getDisplayName());
        screenNameView.updateTextValue(item.getScreenName());

        return itemView;
    }

    @Override
    public Mention getItem(int position) {
        return mentions.get(position);
    }

    public List<Mention> getMentions() {
        return mentions;
    }

    private static class MentionViewHolder {
        FontTextView displayNameView, screenNameView;

        public MentionViewHolder(FontTextView displayNameView, FontTextView screenNameView) {
            this.displayNameView = displayNameView;
            this.screenNameView = screenNameView;
        }
    }


}

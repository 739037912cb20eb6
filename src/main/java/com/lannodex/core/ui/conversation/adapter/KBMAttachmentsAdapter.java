/*
 * Shows a list of attachment choices and reports the chosen one to a listener. Each row is a
 * single TextView built in code, with an icon on its start side. A row's label comes from list.
 * textMap turns that label into a type key, and iconMap turns the key into the row's icon, so the
 * two maps must share keys. A tap passes the type key, not the label, to the listener.
 */
package com.lannodex.core.ui.conversation.adapter;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uilistener.KBMAttachmentTypeClickListener;

import java.util.List;
import java.util.Map;

public class KBMAttachmentsAdapter extends RecyclerView.Adapter<KBMAttachmentsAdapter.KBMAttachmentsHolder> {
    /**
     * Maps a shown label to its type key. A label missing here leaves the type null for both the
     * icon lookup and the click.
     */
    Map<String, String> textMap;
    Map<String, Drawable> iconMap;
    /**
     * Sets the row order and the item count. The adapter keeps this reference, so later changes to
     * it need a notify call before they show.
     */
    List<String> list;
    FragmentActivity context;
    private KBMAttachmentTypeClickListener attachmentTypeClickListener;


    public KBMAttachmentsAdapter(FragmentActivity context, Map<String, String> textMap, Map<String, Drawable> iconMap, List<String> list, KBMAttachmentTypeClickListener attachmentTypeClickListener) {
        this.context = context;
        this.iconMap = iconMap;
        this.textMap = textMap;
        this.list = list;
        this.attachmentTypeClickListener = attachmentTypeClickListener;
    }

    /**
     * Forwards only the type key. The listener given to the constructor must be non-null, or a tap
     * throws.
     */
    private void notifyAttachmentClicked(String attachmentType, View view) {
        attachmentTypeClickListener.onAttachmentTypeClick(attachmentType);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull KBMAttachmentsAdapter.KBMAttachmentsHolder holder, int position) {
        String attachmentText = list.get(position);
        // Two-step lookup: if position 2 holds label L, textMap gives type T for L, and iconMap
        // gives the drawable for T.
        String attachmentType = textMap.get(attachmentText);
        Drawable icon = iconMap.get(attachmentType);
        holder.attachmentText.setText(attachmentText);
        // Places the icon in the start slot at its own size. A null icon leaves the row without
        // one.
        holder.attachmentText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // Set again on every bind so that a recycled row reports the type of the position it now
        // shows.
        holder.attachmentText.setOnClickListener(view -> notifyAttachmentClicked(attachmentType, view));
    }

    @NonNull
    @Override
    public KBMAttachmentsAdapter.KBMAttachmentsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Nothing is inflated and nothing is attached to parent here; RecyclerView attaches the
        // view, and the holder sets all of its style.
        TextView textView = new TextView(context);
        return new KBMAttachmentsHolder(textView);
    }

    public static class KBMAttachmentsHolder extends RecyclerView.ViewHolder {
        TextView attachmentText;

        public KBMAttachmentsHolder(TextView v) {
            super(v);
            attachmentText = v;
            // Uses RecyclerView.LayoutParams so the row fills the list width and is as tall as its
            // text.
            attachmentText.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            attachmentText.setTextSize(18);
            attachmentText.setGravity(Gravity.START);
            attachmentText.setTextColor(ContextCompat.getColor(v.getContext(), R.color.attachments_icon_and_text_color));
            // Padding and the icon gap are raw pixels, not dp, so they do not scale with screen
            // density. The text size of 18 is in sp.
            attachmentText.setPadding(32, 16,16,16);
            attachmentText.setCompoundDrawablePadding(64);

        }
    }
}

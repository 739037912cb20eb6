/*
 * Holds one inbox row, passing the StreamItemRow to RecyclerView.ViewHolder as its item view.
 */
package com.lorrezo.android.ui.inbox;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import stream.ui.StreamItemRow;

public class InboxItemViewHolder extends RecyclerView.ViewHolder {
    public InboxItemViewHolder(StreamItemRow row) {
        super((View) row);
    }
}

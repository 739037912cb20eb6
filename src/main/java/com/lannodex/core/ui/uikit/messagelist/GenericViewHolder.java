/*
 * Abstract RecyclerView holder that only passes the item view to RecyclerView.ViewHolder and adds
 * no state.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GenericViewHolder extends RecyclerView.ViewHolder {
    public GenericViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}

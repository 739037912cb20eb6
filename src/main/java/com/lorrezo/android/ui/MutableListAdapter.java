/*
 * A ListAdapter whose contents can be cleared, bulk-filled and refreshed; ArrayAdapter already has
 * these methods.
 */
package com.lorrezo.android.ui;

import android.widget.ListAdapter;

import java.util.Collection;

public interface MutableListAdapter<T> extends ListAdapter {

    public void clear();

    void addAll(Collection<? extends T> items);

    public void notifyDataSetChanged();

}

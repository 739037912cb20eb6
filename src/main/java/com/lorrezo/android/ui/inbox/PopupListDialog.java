/*
 * Shows a list of strings in a dialog built from the common_popup_list layout, each string in a
 * topic_item row. setItems replaces the whole list, and a tap outside the dialog cancels it.
 */
package com.lorrezo.android.ui.inbox;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.lorrezo.android.R;

import java.util.List;

public class PopupListDialog extends Dialog {

    private final ArrayAdapter<String> adapter;

    public PopupListDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.common_popup_list);
        ListView listView = findViewById(R.id.common_popup_list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.topic_item);
        listView.setAdapter(adapter);
        setCanceledOnTouchOutside(true);
        this.adapter = adapter;
    }

    public void setItems(List<String> items) {
        // Clearing first makes setItems a replacement rather than an append.
        adapter.clear();
        adapter.addAll(items);
    }
}

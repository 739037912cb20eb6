/*
 * Shows a list of account rows in which a tap on any row flips that row's checked control and then
 * notifies the row's selection callback. The list is found once inflation finishes, and
 * getRootView returns it.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorrezo.android.R;

import app.compose.view.DrawerHostView;
import app.ui.presenter.PublishView;

public class AddAccountView extends RelativeLayout implements DrawerHostView {

    private ListView listView;

    private PublishView presenter;

    public AddAccountView(Context context) {
        super(context);
    }

    public AddAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the list found in onFinishInflate, so the result is null until inflation finishes.
     */
    @Override
    public ListView getRootView() {
        return this.listView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        listView = (ListView) findViewById(R.id.compose_message_add_account_root_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast expects every item view the adapter supplies to be an
                // AddAccountRowView. The toggle comes before the callback so the callback sees the
                // new checked state.
                AddAccountRowView addAccountRowView = (AddAccountRowView) view;
                addAccountRowView.setChecked(!addAccountRowView.isChecked());
                addAccountRowView.notifySelectionCallback();
            }
        });
    }


    @Override
    public void setPresenter(PublishView presenter) {
        this.presenter = presenter;
    }
}

/*
 * Holds the compose screen's channel switcher: after inflation it looks up the child with id
 * compose_channel_switcher and returns it from getLayoutHost, which gives null until
 * onFinishInflate has run.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrezo.android.R;

import app.ui.presenter.ComposeMessagePresenter;
import app.compose.view.ExtendedComposeView;
import app.compose.view.LayoutHost;

public class ComposeMessageView extends BaseComposeMessageView<ComposeMessagePresenter>
        implements ExtendedComposeView {

    private LayoutHost channelSwitcher;

    public ComposeMessageView(Context context) {
        super(context);
    }

    public ComposeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(final ComposeMessagePresenter presenter) {}

    @Override
    public LayoutHost getLayoutHost() {
        return channelSwitcher;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast requires the inflated child to implement LayoutHost, and findViewById yields
        // null if the id is absent from this view's hierarchy.
        channelSwitcher = (LayoutHost) findViewById(R.id.compose_channel_switcher);
    }

}

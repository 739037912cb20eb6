/*
 * Switches a compose layout between empty and compose states, and gives a ComposeChannelPresenter
 * its media, toolbar, preview and bottom RelativeLayout sections.
 */
package app.compose.view;

import android.widget.RelativeLayout;

import app.ui.presenter.ComposeChannelPresenter;

public interface LayoutHost extends PresenterAware<ComposeChannelPresenter> {

    public void showEmptyState();

    public void showCompose();

    public RelativeLayout getMediaLayout();

    public RelativeLayout getToolbarLayout();

    public RelativeLayout getPreviewLayout();

    public RelativeLayout getBottomLayout();
}

/*
 * Exposes the list view that holds drawer content to a PublishView presenter.
 */
package app.compose.view;

import android.widget.ListView;

import app.ui.presenter.PublishView;

public interface DrawerHostView extends PresenterAware<PublishView> {

    ListView getRootView();

}

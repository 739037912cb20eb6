/*
 * A compose view bound to ComposeMessagePresenter that also exposes its layout host.
 */
package app.compose.view;

import app.ui.presenter.ComposeMessagePresenter;

public interface ExtendedComposeView extends ComposeView<ComposeMessagePresenter> {
    LayoutHost getLayoutHost();
}

/*
 * The compose host contract fixed to an ExtendedComposeView, with no members of its own.
 */
package app.ui.presenter;

import app.compose.view.ExtendedComposeView;

public interface ComposeActivityView extends ComposeHostView<ExtendedComposeView> {


}

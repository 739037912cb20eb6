/*
 * Minimal presenter contract: a view of type VIEW is attached through bindView.
 */
package app.ui.presenter;

import app.compose.view.PresenterAware;

public interface PresenterBase<VIEW extends PresenterAware> {
    void bindView(VIEW view);


}

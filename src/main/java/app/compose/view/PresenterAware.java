/*
 * Base contract for views that receive a presenter of one fixed type.
 */
package app.compose.view;

import app.ui.presenter.PresenterBase;

public interface PresenterAware<PRESENTER extends PresenterBase> {
    public void setPresenter(PRESENTER presenter);
}

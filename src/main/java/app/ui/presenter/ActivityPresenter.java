/*
 * A presenter that is given its view and the hosting Activity together through attach.
 */
package app.ui.presenter;

import android.app.Activity;

import app.compose.view.PresenterAware;

public interface ActivityPresenter<VIEW extends PresenterAware> extends PresenterBase<VIEW> {
    void attach(VIEW view, Activity activity);


}

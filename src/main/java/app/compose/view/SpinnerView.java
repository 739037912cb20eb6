/*
 * A view with a title and a Spinner, bound to any parameterization of PresenterBase.
 */
package app.compose.view;

import android.widget.Spinner;

import app.ui.presenter.PresenterBase;

public interface SpinnerView<T extends PresenterBase<?>> extends PresenterAware<T> {
    void showTitle(CharSequence title);

    Spinner getSpinner();
}

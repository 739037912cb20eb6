/*
 * Declares the account picker a compose host presenter drives: it shows the chosen account name in
 * a given color, and shows, hides or toggles the visibility of the account list.
 */
package app.compose.view;

import android.view.View;

import app.ui.presenter.ComposeHostPresenter;

public interface AccountView extends PresenterAware<ComposeHostPresenter> {
    void setSelectedAccountName(String name, int color);

    void setClickCallback(View.OnClickListener listener);

    void showAccountList();

    void hideAccountList();

    void setAccountsVisible(boolean isVisible);
}

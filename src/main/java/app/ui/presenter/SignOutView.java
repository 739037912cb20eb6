/*
 * Presenter contract for sign-out, bound to a SpinnerView and an Activity: it shows or hides the
 * sign-out option, shows a sign-out dialog and handles the press.
 */
package app.ui.presenter;

import android.app.Activity;
import android.view.View;

import app.compose.view.SpinnerView;

public interface SignOutView extends PresenterBase<SpinnerView> {

    void hideSignOut();

    void setActivity(Activity activity);

    void showSignOutDialog();

    void signOutPressed(View view);

    void showSignOut();

}

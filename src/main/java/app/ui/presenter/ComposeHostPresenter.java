package app.ui.presenter;

import android.app.Activity;

import java.util.List;

import app.api.VoiceAccount;
import app.compose.view.PresenterAware;

/**
 * Presenter paired with a ComposeHostView through setHostView. It has start, retry, done and
 * loading hooks.
 */
public interface ComposeHostPresenter<VIEW extends PresenterAware> extends PresenterBase<VIEW> {
	void setHostView(ComposeHostView view);
	void setActivity(Activity activity);

	void onStart();

	void onRetry();

	void showAccounts(List<VoiceAccount> lorrezoAccounts);

	void onDone();

	void showLoading();

	void hideLoading();
}

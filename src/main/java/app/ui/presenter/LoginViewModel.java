/*
 * Backs a data-bound login screen where the user types a value that becomes a URI loaded in a web
 * view. bind must be called first: it stores the binding and finds the error text view and busy
 * dialog that most other methods use. Typing clears the error, and the input counts as valid only
 * when it is non-empty and no error is visible. A load first trims the input, keeps only its last
 * path segment if it contains a slash, and clears all cookies. showLoadError hides the web view
 * and shows the footer and the error text.
 */
package app.ui.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import app.api.DeepLinkHelper;
import app.databinding.WebViewBinding;
import util.StringUtils2;
import com.lorrezo.android.R;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.util.UriParser;
import com.lorrezo.android.ui.util.ViewClickHandler;

import java.util.List;

public class LoginViewModel extends BaseObservable {
	private UriParser urlParser;
	private WebViewBinding binding;
	private ViewClickHandler keyboardHelper;
	private TextView errorMessageView;
	private DeepLinkHelper urlField;
	private ProgressDialog progressDialog;

	public LoginViewModel(UriParser urlParser, ViewClickHandler keyboardHelper, DeepLinkHelper urlField) {
		this.urlParser = urlParser;
		this.keyboardHelper = keyboardHelper;
		this.urlField = urlField;
	}

	/**
	 * Removes every cookie from the shared CookieManager without waiting for a callback, then
	 * flushes so the removal is written to storage.
	 */
	public static void clearCookies(Context context) {
		CookieManager.getInstance().removeAllCookies(null);
		CookieManager.getInstance().flush();
	}

	private void clearError() {
		errorMessageView.setVisibility(View.INVISIBLE);
		errorMessageView.setText("");
	}

	private void hideWebView() {
		binding.webView.setVisibility(View.INVISIBLE);
	}

	private void showError(CharSequence message) {
		errorMessageView.setText(message);
		errorMessageView.setVisibility(View.VISIBLE);
	}

	private void showWebView() {
		binding.footerLayout.setVisibility(View.VISIBLE);
	}

	public void onUrlChanged(Editable editable) {
		clearError();
		notifyPropertyChanged(8);
	}

	public void cancelLoading() {
		binding.webView.stopLoading();
		progressDialog.dismiss();
	}

	public CharSequence getErrorText() {
		// Returns null unless the error view is visible, so isUrlValid treats a hidden error as no
		// error at all.
		if (errorMessageView.getVisibility() != View.VISIBLE) return null;
		return errorMessageView.getText();
	}

	public void onLoadClicked(View view) {
		((InjectingApplication) binding.getRoot().getContext().getApplicationContext()).initUrbanAirship();

		// The keyboard helper gets the click before validation, so it runs even when the input is
		// then rejected.
		keyboardHelper.handleClick(view);

		if (!isUrlValid()) return;

		String input = extractLastSegment(binding.queryInput.getText().toString().trim());

		Uri uri = urlField.buildUri(input);

		clearCookies(binding.getRoot().getContext());

		// The match is case-insensitive and checks only the extracted segment; the text zoom stays
		// set on the web view's settings for later loads.
		if (input.toLowerCase().equals("target")) {
			binding.webView.getSettings().setTextZoom(50);
		}

		binding.webView.setVisibility(View.VISIBLE);
		binding.webView.loadUrl(uri.toString());

		// The error is cleared only after the load has started; a later call to showLoadError
		// shows it again.
		clearError();

	}

	@Bindable
	public boolean isUrlValid() {
		return binding.queryInput.length() > 0 && StringUtils2.isEmpty(getErrorText());
	}

	// When a full URL is entered, only its last path segment is used.
	String extractLastSegment(String host) {
		// Input without a slash is returned unchanged, and input whose parse gives no path
		// segments is kept whole; otherwise the last segment wins, so segments [a, b] give b.
		if (!host.contains("/")) return host;
		List<String> segments = urlParser.parse(host).getPathSegments();
		return segments == null || segments.size() == 0 ? host : segments.get(segments.size() - 1);
	}

	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// && binds tighter than ||, so the Done action triggers a load even when event is null.
		// Returning false leaves the editor's default handling in place.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
			onLoadClicked(view);
		}
		return false;
	}

	public void showLoadError(CharSequence text) {
		// Hides the web view, shows the footer layout and the error text, then notifies bound
		// views.
		hideWebView();
		showWebView();
		showError(text);
		notifyPropertyChanged(8);
	}


	public void bind(WebViewBinding binding) {
		this.binding = binding;
		errorMessageView = (TextView) binding.overlay.findViewById(R.id.login_error_message);
		// The dialog is created once per bind with the busy indicator style, and cancelLoading
		// dismisses it.
		progressDialog = new ProgressDialog(binding.getRoot().getContext(), R.style.SFBusyIndicator);
	}
}

/*
 * Shows an SSO page through a data-bound layout driven by the injected LoginViewModel, and
 * prefills queryInput with the saved identity-provider alias on a fresh start. A KeyTimestamp
 * event stores the alias typed at that moment and registers the company. An enabled
 * CompanyListEvent fetches config and timezones, opens the inbox, stops loading and finishes. The
 * view model's error text is carried across recreation in the saved state.
 */
package com.lorrezo.android.ui.login;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.UserApi;
import app.databinding.WebViewBinding;
import app.ui.presenter.LoginViewModel;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.CompanyListEvent;
import com.lorrezo.android.managers.events.KeyTimestamp;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.SFBaseActivity;
import com.lorrezo.android.ui.util.Navigator;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Named;

import util.StringUtils2;

public class SsoActivity extends SFBaseActivity {

    @Inject CompanyCampaignStore companyManager;

    @Inject Navigator navigationHelper;

    @Inject UserApi userManager;


    @Inject LoginViewModel viewModel;

    private WebViewBinding binding;

    /**
     * Bundle key for the error text kept across recreation.
     */
    private static final String ERROR_MSG_TAG = "currentErrorMsg";

    @Inject
    @Named("identifyCallback") Converter<Void, Void> identifyCallback;

    @Override
    protected int getContentViewId() {
        // Returns 0, since the layout is set through data binding in onCreate.
        return 0;
    }

    @Override
    protected boolean isProtected() {
        return false;
    }

    @Subscribe
    public void onSsoTokenReceived(KeyTimestamp keyTimestamp) {
        // Reads the field when the token arrives, so the saved alias is whatever is typed at that
        // moment.
        preferencesManager.setExternalIdpAlias(binding.queryInput.getText().toString());
        companyManager.registerCompany(keyTimestamp.getKey(), keyTimestamp.getTimestamp() + "",
                errorListener, identifyCallback, ((InjectingApplication) getApplication()).getDaoComponent());
    }

    @Subscribe
    public void onCompanyListUpdated(CompanyListEvent companyListEvent) {
        if (companyListEvent.isEnabled()) {
            companyManager.fetchConfig(errorListener);

            userManager.fetchTimezones(errorListener);

            navigationHelper.openSocialInbox(this);
            viewModel.cancelLoading();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        ((InjectingApplication) getApplicationContext()).appComponent.inject(this);
        super.onCreate(state);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sso);
        initToolbar();
        binding.setWebPresenter(viewModel);
        binding.setWebState(preferencesManager);

        binding.webView.setWebViewClient(null);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);

        viewModel.bind(binding);
        // A recreated activity restores only a saved error; the alias is prefilled from
        // preferences only on a fresh start.
        if (state != null ) {
            if (state.containsKey(ERROR_MSG_TAG)){
                viewModel.showLoadError(state.getCharSequence(ERROR_MSG_TAG));
            }
        } else {
            binding.queryInput.setText(preferencesManager.getExternalIdpAlias());
        }
        showAndInitDefaultTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        CharSequence error = viewModel.getErrorText();
        if (StringUtils2.isNotEmpty(error)) {
            outState.putCharSequence(ERROR_MSG_TAG, error);
        }
    }

    @Override
    protected void onStop() {
        // Loading is cancelled whenever the activity stops, and also before it finishes on an
        // enabled company list.
        viewModel.cancelLoading();
        super.onStop();
    }
}

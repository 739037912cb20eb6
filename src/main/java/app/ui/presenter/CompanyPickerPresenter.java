/*
 * Lets the user switch company from a spinner and shows the current company's access-disabled
 * message in the view's title. hideSignOut loads the current company from the store, writes the
 * message and fills the spinner. Picking a different company shows a progress dialog, stores its
 * directory id, calls sendServerEmail, and then either syncs campaigns or refreshes companies.
 * showSignOut either sends the user home or refetches social services and tabs. bindView and
 * setActivity must be called before hideSignOut or any selection, because these paths read view
 * and activity directly.
 */
package app.ui.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.lorrezo.android.R;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.access.disabled.CompanySpinnerAdapter;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.StringResources;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.compose.view.SpinnerView;
import app.dao.CompanyEmailNotifier;
import errors.ErrorListener;
import util.StringUtils2;
import dagger.Lazy;

import java.util.List;

public class CompanyPickerPresenter implements SignOutView {

    private SpinnerView view;

    private Activity activity;
    private Company currentCompany;
    private ProgressDialog progressDialog;
    private CompanyCampaignStore companyStore;
    private StreamRepository navigator;
    private Lazy<SettingsStore> sessionServiceProvider;
    private Lazy<AccountApi> companyServiceProvider;
    private ErrorListener settings;
    private Navigator messageDisplay;
    private CompanySpinnerAdapter accessDisabledHandler;
    private StringResources stringProvider;
    private Converter<Void, Void> callback;
    private CompanyEmailNotifier companyManager;

    public CompanyPickerPresenter(CompanyCampaignStore companyService, StreamRepository navigator, Lazy<SettingsStore> sessionService, Lazy<AccountApi> companyServiceProvider, ErrorListener settings, Navigator messageDisplay, CompanySpinnerAdapter accessDisabledHandler, StringResources stringProvider, Converter<Void, Void> callback, CompanyEmailNotifier companyManager) {
        this.companyStore = companyService;
        this.navigator = navigator;
        this.sessionServiceProvider = sessionService;
        this.companyServiceProvider = companyServiceProvider;
        this.settings = settings;
        this.messageDisplay = messageDisplay;
        this.accessDisabledHandler = accessDisabledHandler;
        this.stringProvider = stringProvider;
        this.callback = callback;
        this.companyManager = companyManager;
    }

    private void clearErrorMessage() {
        // Blanks the title so the access-disabled message is not left showing under the progress
        // dialog.
        view.showTitle("");
    }

    protected void showAccessDisabledMessage() {
        // Needs currentCompany, which hideSignOut sets just before calling this.
        String accessDisabledText = stringProvider.getFormattedString(R.string.mobile_access_disabled_company_message, currentCompany.getName());
        view.showTitle(accessDisabledText);
    }

    protected void populateCompanySpinner() {
        List<Company> company = companyStore.getCompanies();

        // With zero or one company, or a null list, there is nothing to pick: the spinner is
        // hidden but keeps its layout space, and no adapter or listener is set.
        if (company == null || company.size() <= 1) {
            view.getSpinner().setVisibility(View.INVISIBLE);
            return;
        }

        accessDisabledHandler.clear();
        accessDisabledHandler.addAll(company);
        final Spinner companySpinner = view.getSpinner();
        companySpinner.setAdapter(accessDisabledHandler);
        companySpinner.setVisibility(View.VISIBLE);
        // The listener is attached before setSelection, so a selection callback may reach it;
        // onItemSelected ignores the current company's id, so that callback does not start a
        // switch.
        companySpinner.setOnItemSelectedListener(itemSelectedListener);

        int selection = -1;
        // Matches by id with ==; for example, ids 4, 7 and 9 with a current id of 7 give selection
        // 1. With no match, the spinner and adapter selection are left as they were.
        for (int i = 0; i < company.size(); i++) {
            if (company.get(i).getId() == currentCompany.getId()) {
                selection = i;
                break;
            }
        }
        if (selection != -1) {
            companySpinner.setSelection(selection);
            accessDisabledHandler.setSelectedPosition(selection);
        }
    }

    protected void dismissProgress() {
        // Null until showProgress has run, so dismissing before any switch does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showSignOutDialog() {
        dismissProgress();
        // Dismissed first so the dialog is gone before the activity is finished.
        messageDisplay.openHome(activity);
        activity.finish();
    }

    @Override
    public void bindView(SpinnerView view) {
        this.view = view;
    }

    protected void showProgress() {
        clearErrorMessage();
        // Each call makes a fresh dialog with the SFBusyIndicator style, and dismissProgress acts
        // on the latest one.
        progressDialog = new ProgressDialog(activity, R.style.SFBusyIndicator);
        progressDialog.show();
    }

    protected void switchCompany(Company company) {
        SettingsStore sessionStore = sessionServiceProvider.get();
        sessionStore.setCompanyDirectoryId(company.getDirectoryId());
        companyManager.sendServerEmail(company);
        sessionStore.setCompanyDirectoryId(company.getDirectoryId());
        // With a stored user name, campaigns are synced using the application's DAO component, and
        // the cast requires the application to be an InjectingApplication; otherwise only the
        // company list is refreshed. Both paths report through callback.
        if (StringUtils2.isNotEmpty(sessionStore.getUserName())) {
            companyStore.syncCampaigns(settings, callback, ((InjectingApplication) activity.getApplication()).getDaoComponent());
        } else {
            companyStore.refreshCompanies(settings, callback);
        }
    }

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> itemAdapter, View view, int position, long id) {
            if (view == null) {
                return;
            }
            // Only rows tagged with a Company count; the position and id arguments are not used.
            Object tag = view.getTag();
            if (tag instanceof Company) {
                Company item = (Company) tag;
                if (currentCompany.getId() != item.getId()) {
                    showProgress();
                    switchCompany(item);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void hideSignOut() {
        // Reloaded here because both the message and the spinner matching read currentCompany.
        currentCompany = companyStore.getCompany();
        showAccessDisabledMessage();
        populateCompanySpinner();
    }

    @Override public void signOutPressed(View button) {
        messageDisplay.logout(activity);
    }

    @Override
    public void showSignOut() {
        // With no valid selected campaign, the user is sent home and this activity is closed.
        // Otherwise the social services and the tabs are refreshed.
        if (AppUtils.isIdInvalid(sessionServiceProvider.get().getSelectedCampaignId())) {
            showSignOutDialog();
        } else {
            companyServiceProvider.get().fetchSocialServices(settings);
            navigator.fetchTabs(settings);
        }
    }
}

/*
 * Presenter bound to a SettingsView that displays a company and reacts when the screen resumes.
 */
package app.ui.presenter;

import com.lorrezo.android.models.impl.Company;

import app.compose.view.SettingsView;

public interface CompanyInfoView extends PresenterBase<SettingsView> {
    void showCompany(Company company);

    void onResume();
}

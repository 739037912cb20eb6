/*
 * Keeps the image-compression setting and the settings screen in step: the switch shows the stored
 * flag, writes every toggle back to the store and reports it to analytics, and a description label
 * shows the version string. On resume, the status label shows the stored user name and the title
 * shows the company last passed to showCompany. bindView must run before onResume, because
 * onResume reads the view it stores.
 */
package app.ui.presenter;

import android.widget.CompoundButton;

import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.ui.util.VersionProvider;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import analytics.Analytics;
import app.api.SettingsStore;
import app.api.UserApi;
import app.compose.view.SettingsView;
import errors.ErrorListener;

public class CompressSettingsPresenter implements CompanyInfoView {

	private SettingsStore compressionSettings;
	private UserApi accountProvider;
	private VersionProvider settingsOptions;
	private ErrorListener eventLogger;
	private Analytics tracker;
	private Company company;

	@Inject public CompressSettingsPresenter(SettingsStore compressionSettings, UserApi accountProvider,
			VersionProvider settingsOptions, ErrorListener eventLogger, Analytics tracker) {
		this.compressionSettings = compressionSettings;
		this.accountProvider = accountProvider;
		this.settingsOptions = settingsOptions;
		this.eventLogger = eventLogger;
		this.tracker = tracker;
	}

	SettingsView view;

	@Override public void bindView(SettingsView view) {
		this.view = view;
		// The switch is set to the stored value before the listener is attached, so showing the
		// saved state neither writes it back nor sends a tracking event.
		view.getToggleSwitch().setChecked(compressionSettings.isCompressImage());
		view.getToggleSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
				// The store is written before tracking. Example: switching on saves true, then
				// tracks "Compress images" in "Settings" with label "Compress on".
				compressionSettings.setCompressImage(enabled);
				Map<String, String> keyValues = new HashMap<String, String>();
				keyValues.put("label", (enabled) ? "Compress on" : "Compress off");
				tracker.track("Compress images", "Settings", keyValues);
			}
		});
		view.getDescriptionLabel().updateTextValue(settingsOptions.getVersion());
		view.setPresenter(this);
	}

	@Override public void showCompany(Company company) {
		this.company = company;
	}

	@Override
	public void onResume() {
		// bindView must have run first. The title reads as "Name (environment)" and stays empty
		// until showCompany is called.
		view.getStatusLabel().updateTextValue(compressionSettings.getUserName());
		String title = "";
		if (company != null) {
			title = String.format("%s (%s)", company.getName(), company.getEnvironment());
		}
		view.getTitleLabel().updateTextValue(title);
	}
}

/*
 * Maps a company's environment to a server with AppUtils.getServerFromEnv and clears that server's
 * flag in the SettingsStore. It then builds a database name from the server, the stored account
 * name and the mode, and opens that database through the DatabaseSwitcher.
 */
package app.dao;

import com.lorrezo.android.dao.di.DatabaseSwitcher;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.Company;

import app.api.SettingsStore;

public class CompanyEmailNotifier {

	private SettingsStore configStore;
	private DatabaseSwitcher emailSender;

	public CompanyEmailNotifier(SettingsStore configStore, DatabaseSwitcher emailSender) {
		this.configStore = configStore;
		this.emailSender = emailSender;
	}

	public void sendServerEmail(Company company) {
		final String e = company.getEnvironment();
		final String s = AppUtils.getServerFromEnv(e);

		configStore.removeFlag(s);
		final String dbname = AppUtils.getServerEmailCombo(s, configStore.getAccountName(), configStore.getMode());
		emailSender.openLorrezoDatabase(dbname);
    }
}

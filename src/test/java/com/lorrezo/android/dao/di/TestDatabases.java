package com.lorrezo.android.dao.di;

import com.lorrezo.android.R;

import org.robolectric.RuntimeEnvironment;

import app.api.SettingsStore;
import keystore.AndroidKeyStoreProvider;

/**
 * Builds DatabaseModule as the application does and opens an account's two databases from the stored settings.
 */
public final class TestDatabases {
    public static final String SERVER = "qa.lorrezo.com";
    public static final String EMAIL = "ann@example.com";

    public static DatabaseModule open() {
        AndroidKeyStoreProvider.install();
        DatabaseModule module = new DatabaseModule(RuntimeEnvironment.getApplication(), R.raw.ormlite_config, false, "");
        SettingsStore settings = module.provideSettingsStore();
        settings.setServer(SERVER);
        settings.setEmail(EMAIL); // SharedSessionStore keeps the e-mail under this name
        module.openDatabasesFromPrefs();
        module.openIdManagementDatabaseFromPrefs();
        return module;
    }
}

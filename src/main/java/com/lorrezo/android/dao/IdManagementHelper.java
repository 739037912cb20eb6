package com.lorrezo.android.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.lorrezo.android.models.ModelRegistry;

import app.api.SettingsStore;

/**
 * OrmLite open helper for an account's id-management database: the tables of
 * ModelRegistry.ID_MANAGEMENT_MODEL_NAMES (company, user, search suggestions, timezones).
 */
public class IdManagementHelper extends OrmLiteSqliteOpenHelper {
    private final SettingsStore settings;

    public IdManagementHelper(Context context, String databaseName, int resConfigFile, SettingsStore settings) {
        super(context, databaseName, null, 1, resConfigFile);
        this.settings = settings;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        SqlHelper.recreateTables(connectionSource, ModelRegistry.ID_MANAGEMENT_MODEL_NAMES);
    }

    /**
     * The tables are rebuilt and the session cleared, so the data is fetched again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        SqlHelper.recreateTables(connectionSource, ModelRegistry.ID_MANAGEMENT_MODEL_NAMES);
        settings.clearSession();
    }
}

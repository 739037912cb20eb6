/*
 * Tests how DatabaseModule names, opens and switches per-account SQLite files. The account
 * database file is named from the selected server and the account. Changing the server in settings
 * and calling openDatabasesFromPrefs therefore moves the campaign DAO to another file, while
 * company rows stay reachable. The second test rewrites a table to an older schema and checks that
 * reopening upgrades it in place.
 */
package com.lorrezo.android.dao.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.StreamItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class DatabaseModuleTest {
    /**
     * Account database file for the server TestDatabases selects. A production company leads to a
     * file that differs only in its server part.
     */
    private static final String MAIN_DB = "qa.lorrezo.com__ann_example.com_sso_1";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void opensTheAccountDatabasesFromSettingsAndSwitchesWhenACompanyIsPicked() {
        DatabaseModule module = TestDatabases.open();
        SettingsStore settings = module.provideSettingsStore();
        Company company = new Company();
        company.setDirectoryId("dir-1");
        company.setEnvironment("production");
        module.provideCompanyDao().create(company);
        Campaign campaign = new Campaign();
        campaign.setId(5);
        module.provideCampaignDao().create(campaign);
        // Writing a company and a campaign leaves both the account file and the id_management file
        // on disk.
        assertTrue(context.getDatabasePath(MAIN_DB).exists());
        assertTrue(context.getDatabasePath("id_management_ann_example.com_sso_1").exists());

        // For a company in the production environment, this call switches the stored server and
        // reopens the account database there, as the next asserts show.
        module.provideCompanyEmailNotifier(settings).sendServerEmail(company);

        assertEquals("app.lorrezo.com", settings.getServer());
        // The new file has no campaigns, yet the company written before the switch is still found.
        assertTrue(module.provideCampaignDao().findAll().isEmpty());
        assertTrue(context.getDatabasePath("app.lorrezo.com__ann_example.com_sso_1").exists());
        assertEquals("dir-1", module.provideCompanyDao().findByDirectoryId("dir-1").getDirectoryId());
        // Restoring the server and reopening from prefs brings campaign 5 back from the first
        // file.
        settings.setServer(TestDatabases.SERVER);
        module.openDatabasesFromPrefs();
        assertEquals(5, module.provideCampaignDao().findAll().get(0).getId());
    }

    @Test
    public void upgradesAnOldSchemaKeepingItsRowsAndClearingTheSession() {
        DatabaseModule module = TestDatabases.open();
        SettingsStore settings = module.provideSettingsStore();
        StreamItem item = new StreamItem();
        item.setId(7);
        module.provideStreamItemDao().create(item);
        // A selection is stored so that its reset by the upgrade can be seen.
        settings.setSelectedCampaignId(3);
        module.openLorrezoDatabase("other"); // closes the account database
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(MAIN_DB).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("ALTER TABLE stream_items DROP COLUMN campaign_id"); // the version 50 schema
        // Setting the version to 50 makes the next open run the upgrade from that schema.
        db.setVersion(50);
        db.close();

        module.openDatabasesFromPrefs();

        assertNotNull(module.provideStreamItemDao().findById(7));
        // The stream item survives the upgrade, while the selected campaign is reset to -1.
        assertEquals(-1, settings.getSelectedCampaignId());
    }
}

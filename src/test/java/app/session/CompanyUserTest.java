/*
 * Tests company, campaign, user and push-preference calls against the local server in a signed-in
 * session. Each test calls a repository from the graph and waits for the Bus event it posts. Where
 * no event marks completion, the test polls with LocalApp.await on stored state instead. It then
 * asserts on what the repositories hold, or on a fresh fetch from the server. The multi-company
 * test also checks that switching the directory id and syncing replaces the current company along
 * with its campaigns and privileges.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.events.PushPreferenceChangedEvent;

import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.managers.events.CompanyEvent;
import com.lorrezo.android.managers.events.ItemListEvent;
import com.lorrezo.android.managers.events.LabelEvent;
import com.lorrezo.android.managers.events.NameEvent;
import com.lorrezo.android.managers.events.TimezoneFilter;
import com.lorrezo.android.managers.events.UserEvent;
import com.lorrezo.android.models.Timezone;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Privilege;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Company refresh and switch, campaigns, config, user, timezones, push toggles. */
public class CompanyUserTest extends SignedIn {

    @Test
    public void eachCompanyHasItsOwnCampaignsAndThePickerSwitchesBack() throws Exception {
        // signed in to the second company too, the app holds both and shows that one
        app.companies().registerCompany(server.signIn(), "1002", errors, null, app.databases());
        // Registering ends with the campaign list of the newly registered company.
        events.await(CampaignListEvent.class);
        app.idle();
        assertEquals("Second Co", app.companies().getCurrentCompany().getName());
        List<String> campaigns = new ArrayList<>();
        // getCampaigns2 is reached through the concrete CompanyRepository, not through the
        // CompanyCampaignStore interface.
        for (Campaign campaign : ((CompanyRepository) app.companies()).getCampaigns2()) {
            campaigns.add(campaign.getName());
        }
        // Only the second company's one campaign is held, not the first company's.
        assertEquals(Arrays.asList("Autumn fair"), campaigns);

        // the company picker switches by directory id and syncs, which refreshes the company
        events.posted.clear();
        // Directory id 1001 is the first company, "Local Co", as the assertion below shows.
        app.settings().setCompanyDirectoryId("1001");
        app.companies().syncCampaigns(errors, null, app.databases());
        events.await(CompanyEvent.class);
        app.idle();
        // The refresh also posts label and item-list events, which nothing in the graph subscribes
        // to, so they are recorded.
        assertNotNull(events.last(LabelEvent.class));
        assertNotNull(events.last(ItemListEvent.class));

        assertEquals("Local Co", app.companies().getCurrentCompany().getName());
        // The intelligence URL goes through the server's getcookies OAuth endpoint with an https
        // redirect.
        assertTrue(app.companies().getCurrentCompany().getIntelligenceUrl(),
                app.companies().getCurrentCompany().getIntelligenceUrl().contains("/v4/oauth/getcookies?redirectUrl=https"));
        // The privileges of the restored company, compared in the server's order.
        assertEquals(Arrays.asList(Privilege.SOCIAL_INBOX_TAB, Privilege.PUBLISHING_WIDGET, Privilege.CHANNEL_FACEBOOK, Privilege.CHANNEL_TWITTER), app.companies().getPrivileges());
        assertEquals("[]", errors.seen.toString());
    }

    @Test
    public void selectingACampaignFetchesIt() throws Exception {
        // Selecting campaign 8 makes "Summer sale" current and stores 8 as the selected campaign
        // id.
        selectCampaign(8);
        assertEquals("Summer sale", app.companies().getCampaign().getName());
        assertEquals(8, app.settings().getSelectedCampaignId());
    }

    @Test
    public void configAndCurrentUser() throws Exception {
        app.companies().fetchConfig(errors);
        // No event is awaited for the config, so the test polls until the stored max edge length
        // becomes 1600.
        LocalApp.await(() -> app.settings().getMaxEdgeLength() == 1600);

        app.users().fetchCurrentUser(null, errors);
        UserEvent user = events.await(UserEvent.class);
        assertNotNull(user);
        assertEquals("Lovelace", app.users().getUser().getLastName());
        // The fetched user is stored, and its id 12 is the one the chat tests sign in with.
        assertEquals(12, app.users().getUserId());
    }

    @Test
    public void timezonesAreListedByOffsetAndTheChosenOneIsSaved() throws Exception {
        app.users().fetchTimezones(errors);
        List<String> names = new ArrayList<>();
        // An empty filter returns every timezone, ordered by offset from west to east: Los
        // Angeles, New York, UTC, Berlin.
        for (Timezone timezone : events.await(TimezoneFilter.class).filterTimezones("")) {
            names.add(timezone.getName());
        }
        assertEquals(Arrays.asList("America/Los_Angeles", "America/New_York", "UTC", "Europe/Berlin"), names);

        app.users().updateTimezone("UTC", errors);
        // The NameEvent marks the server's answer to the update.
        events.await(NameEvent.class);
        app.users().fetchCurrentUser(null, errors);
        // A fresh fetch is polled until the stored user carries the new zone.
        LocalApp.await(() -> "UTC".equals(app.users().getUser().getTimezoneName()));
    }

    @Test
    public void pushTogglesAreSavedOnTheServer() throws Exception {
        app.users().setApprovalsPush(false, errors);
        events.await(PushPreferenceChangedEvent.class);
        app.users().setMentionsPush(false, errors);
        // Each toggle posts its own event, so the second toggle is done once the count reaches 2.
        LocalApp.await(() -> events.count(PushPreferenceChangedEvent.class) == 2);

        app.users().fetchCurrentUser(null, errors);
        events.await(UserEvent.class);
        // A new fetch from the server shows that both flags were saved there.
        assertFalse(app.users().getUser().isMobileApprovalsPushEnabled());
        assertFalse(app.users().getUser().isMobileMentionsPushEnabled());
    }
}

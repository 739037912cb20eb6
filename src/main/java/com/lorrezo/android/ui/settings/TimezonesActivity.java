/*
 * Lets the user search a timezone list and pick one. onCreate requests the timezones and wires a
 * search box whose text filters the local timezone store into the adapter. The last query is kept
 * in filterText, so a list delivered later is filtered the same way. Bus events then mark the
 * user's current timezone, confirm a change with analytics and a toast, and close the screen on an
 * enabled user update.
 */
package com.lorrezo.android.ui.settings;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.NameEvent;
import com.lorrezo.android.managers.events.TimezoneFilter;
import com.lorrezo.android.managers.events.UserEvent;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.SFBaseActivity;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import app.api.UserApi;
import app.dao.TimezoneDao;

import analytics.Analytics;

public class TimezonesActivity extends SFBaseActivity {

    @Inject
    TimezoneAdapter timezoneAdapter;

    @Inject
    TimezoneDao timezoneDao;

    @Inject
    UserApi userApi;

    @Inject
    Analytics analytics;

    private RecyclerView recyclerView;
    private SearchView searchView;
    private String filterText;

    /**
     * Keeps the last segment of the default zone ID: America/New_York gives New_York, and UTC,
     * which has no slash, stays UTC.
     */
    private String getDefaultZoneName() {
        final String id = TimeZone.getDefault().getID();
        final String[] idSplit = id.split("/");
        return idSplit[idSplit.length -1 ];
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_searchable_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.inject(this);
        super.onCreate(savedInstanceState);
        userApi.fetchTimezones(errorListener);
        searchView = (SearchView)findViewById(R.id.search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                filterText = newText;
                // Each text change queries the store by name; returning false leaves the default
                // handling to the SearchView.
                timezoneAdapter.setTimezones(timezoneDao.findByName(filterText));
                return false;
            }
        });
        if (getIntent().hasExtra("prePopulate")) {
            // setQuery fires onQueryTextChange, so the list opens filtered to the device's zone
            // name, and true also submits the query.
            searchView.setQuery(getDefaultZoneName(), true);

            // Stores the full device zone ID, not the shortened name, as the ignored timezone.
            preferencesManager.setIgnoredTimezone(TimeZone.getDefault().getID());
        }

        recyclerView = (RecyclerView) findViewById(R.id.items);
        // Tells RecyclerView that adapter changes do not alter its own size, so it does not
        // re-measure itself on each update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(timezoneAdapter);
        showBackArrow();
        showAndInitDefaultTitle();
    }

    @Subscribe
    public void onTimezoneUpdated(NameEvent evt) {
        userApi.fetchCurrentUser(null, errorListener);
        Map<String,Object> data = new HashMap<>();
        data.put("label", evt.getName());
        // The chosen timezone name is sent as the event label.
        analytics.trackEvent("Timezone changed", "Settings", data);
        Toast.makeText(this, R.string.settings_timezone_updated, Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onTimezonesFetched(TimezoneFilter data) {
        // filterText is null until the user types, so an untouched search box passes null to the
        // filter.
        timezoneAdapter.setTimezones(data.filterTimezones(filterText));
    }

    @Subscribe
    public void onUserUpdated(UserEvent update) {
        timezoneAdapter.setSelectedTimezone(update.getUser().getTimezoneName());
        // Only an enabled update closes the screen; any other update just changes the selected
        // timezone.
        if (update.isEnabled()) {
            onBackPressed();
        }
    }
}

/*
 * Receives two JS notifications and updates native state for them. A saved-filter selection is
 * applied to the current inbox stream, logged as an analytics event and saved, and then that
 * stream's items are reloaded from scratch. A change of initiative fetches that campaign, fetches
 * the social services once the campaign response arrives, and announces the switch on the event
 * bus. Dependencies are injected through the application's activity subcomponent while the module
 * is constructed.
 */
package com.lorrezo.android.ui.reactnativemodules;

import app.network.RefreshMode;

import com.android.volley.Response;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lorrezo.android.managers.events.CampaignSwitchedEvent;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.net.impl.response.SingleCampaignResponse;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.di.ComposeHelper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import analytics.Analytics;
import errors.ErrorListener;
import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.StreamRepository;

public class InitiativeManager extends ReactContextBaseJavaModule {

    @Inject CompanyCampaignStore companyManager;
    @Inject StreamRepository socialInboxManager;
    @Inject AccountApi publishManager;

    @Inject Analytics pendoEventsTracker;

    @Inject ComposeHelper streamItemProcessor;

    @Inject Bus bus;

    @Inject
    ErrorListener errorListener;

    public InitiativeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        ((InjectingApplication) reactContext.getApplicationContext()).activitySubcomponent.injectInitiativeManager(this);
    }

    @Override
    public String getName() {
        return "InitiativeManager";
    }

    @ReactMethod
    public void inboxSavedFilterSelected(ReadableMap newFilters) {
        // Maps without a streamId key are ignored entirely.
        if(newFilters.hasKey("streamId")) {
            int selectStreamId = newFilters.getInt("streamId");

            Stream currentStream = socialInboxManager.getCurrentStream();
            // Only the stream currently shown is changed. For example, a streamId of 42 while the
            // current stream's external id is 7 returns with nothing saved or fetched.
            if(currentStream.getExternalId() != selectStreamId) return;

            // A filter map with an id means a filter was chosen, and its JSON comes from the
            // top-level filterDataJSON key. Without an id, both the filter id and the filter are
            // cleared.
            if(newFilters.getMap("filter").hasKey("id")) {
                currentStream.setFilterId(newFilters.getMap("filter").getString("id"));
                currentStream.setFilter(newFilters.getString("filterDataJSON"));

                pendoEventsTracker.trackEvent("Inbox filter added", "Social Inbox");
            } else {
                currentStream.setFilterId(null);
                currentStream.setFilter(null);

                pendoEventsTracker.trackEvent("Inbox filter removed", "Social Inbox");
            }

            socialInboxManager.updateStream(currentStream);
            socialInboxManager.fetchItems(RefreshMode.FROM_SCRATCH, errorListener, streamItemProcessor);
        }
    }

    @ReactMethod
    public void currentInitiativeChanged(Integer initiativeId) {
        companyManager.fetchCampaign(initiativeId.intValue(), new Response.Listener<SingleCampaignResponse>() {
            @Override
            public void onResponse(SingleCampaignResponse response) {
                publishManager.fetchSocialServices(errorListener);
            }
        }, errorListener);
        // Posted outside the response listener, so the event goes out whether the campaign fetch
        // succeeds or fails.
        bus.post(new CampaignSwitchedEvent());
    }
}

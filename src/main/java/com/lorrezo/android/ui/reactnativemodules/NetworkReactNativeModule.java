/*
 * Answers JS promise requests for session values read from injected stores. These are a Bearer
 * authorization value, the current company and campaign ids as ints, and the server address with
 * https prepended. Each call rejects with its own code when its value is absent.
 */
package com.lorrezo.android.ui.reactnativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.ui.InjectingApplication;

import javax.inject.Inject;

import app.api.CompanyCampaignStore;
import app.api.SettingsStore;

public class NetworkReactNativeModule extends ReactContextBaseJavaModule {

    @Inject SettingsStore preferencesManager;
    @Inject CompanyCampaignStore companyManager;

    public NetworkReactNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        ((InjectingApplication) reactContext.getApplicationContext()).appComponent.injectNetworkModule(this);

    }

    @Override
    public String getName() {
        return "NetworkReactNativeModule";
    }

    @ReactMethod
    public void getBearerToken(Promise promise) {
        // Get the access token from preferences
        String accessToken = preferencesManager.getAccessToken();

        // Resolve the promise
        if (accessToken != null && accessToken.length() > 0) {
            // A token abc resolves to Bearer abc; null and empty tokens both reject.
            promise.resolve("Bearer " + accessToken);
        } else {
            promise.reject("no_access_token", "There was no access token");
        }
    }

    @ReactMethod
    public void getCompanyId(Promise promise) {
        if (companyManager.getCurrentCompany() != null) {
            // The external id is converted to a long and narrowed to int, so values beyond int
            // range keep only their low 32 bits.
            int companyId = Long.valueOf(companyManager.getCurrentCompany().getExternalId()).intValue();
            promise.resolve(companyId);
        } else {
            promise.reject("no_company_id", "There was no selected company id");
        }
    }

    @ReactMethod
    public void getCampaignId(Promise promise) {
        long temp = preferencesManager.getSelectedCampaignId();
        // AppUtils.isIdValid decides which ids count as valid, and a valid id is narrowed to int
        // the same way as the company id.
        if (AppUtils.isIdValid(temp)) {
            int campaignId = Long.valueOf(temp).intValue();
            promise.resolve(campaignId);
        } else {
            promise.reject("no_campaign_id", "There was no selected campaign id");
        }
    }

    @ReactMethod
    public void getEnvironment(Promise promise) {
        String environment = preferencesManager.getServer();
        if (environment != null && environment.length() > 0) {
            promise.resolve("https://" + environment);
        } else {
            promise.reject("no_environment", "There was no selected environment");
        }
    }

}

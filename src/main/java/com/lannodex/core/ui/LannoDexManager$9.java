package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.KBMWidgetHash;
import com.lannodex.core.widget.WidgetService;
import com.lannodex.core.widget.WidgetUtils;
import com.google.gson.JsonObject;

/**
 * Geo-IP access check. Reports true when the widget has no display conditions, they are disabled,
 * or neither IP list is enabled. Only then is no geo lookup done.
 */
class LannoDexManager$9 extends KBMAsyncTask<Void, ApiResponse<KBMWidget>> {
    Context context;
    KBMGenericCallback callback;

    @Override
    protected ApiResponse<KBMWidget> doInBackground() {
        return WidgetService.fetchWidget(context);
    }

    @Override
    protected void onPostExecute(ApiResponse<KBMWidget> kbmWidgetApiResponse) {
        if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
            final String widgetHashId = kbmWidgetApiResponse.getResponse().getWidgetHash();
            if (TextUtils.isEmpty(widgetHashId)) {
                if (callback != null) {
                    callback.onSuccess(false);
                }
                return;
            }
            KBMAsyncTask<Void, ApiResponse<KBMWidgetHash>> kbmAsyncTask = new KBMAsyncTask<Void, ApiResponse<KBMWidgetHash>>() {
                @Override
                protected ApiResponse<KBMWidgetHash> doInBackground() {
                    return WidgetService.fetchWidgetHash(context, widgetHashId);
                }

                @Override
                protected void onPostExecute(ApiResponse<KBMWidgetHash> kbmWidgetApiResponse) {
                    if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
                        KBMWidgetHash.DisplayCondition displayCondition = kbmWidgetApiResponse.getResponse().getDisplayConditions();
                        // A missing or disabled display condition allows access rather than
                        // denying it.
                        if (displayCondition == null || !displayCondition.enabled) {
                            if (callback != null) {
                                callback.onSuccess(true);
                            }
                            return;
                        }

                        // Both lists are captured here and used inside the asynchronous geo-IP
                        // callback.
                        KBMWidgetHash.IPInfo ipblacklist = displayCondition.ipBlacklist;
                        KBMWidgetHash.IPInfo ipwhitelist = displayCondition.ipWhitelist;
                        // The geo-IP lookup runs only when at least one list is enabled.
                        if ((ipwhitelist != null && ipwhitelist.enabled) || (ipblacklist != null && ipblacklist.enabled)) {
                            WidgetUtils.fetchGeoIpInfo(context, new KBMGenericCallback<JsonObject, Exception>() {
                                @Override
                                public void onError(Exception e) {
                                    // A failed geo lookup is reported as an error, not as a
                                    // denial.
                                    if (callback != null) {
                                        callback.onError(e);
                                    }
                                }

                                @Override
                                public void onSuccess(JsonObject ipDetail) {
                                    if (ipDetail == null) {
                                        if (callback != null)
                                            callback.onError(new Exception("Got null device geo-ip details."));
                                        return;
                                    }

                                    // If "ip" or "geoIp.country.iso_code" is absent from the
                                    // response, that value is passed to isAccessAllowed as null.
                                    String ipAddress = null;
                                    if (ipDetail.get("ip") != null) {
                                        ipAddress = ipDetail.get("ip").getAsString();
                                    }

                                    // The nested lookups guard against missing keys only. A key
                                    // whose value is not an object or string would make the getAs
                                    // call throw.
                                    JsonObject geoIpDetail = ipDetail.get("geoIp") != null ? ipDetail.get("geoIp").getAsJsonObject() : null;
                                    String isoCode = null;
                                    if (geoIpDetail != null) {

                                        JsonObject countryDetail = geoIpDetail.get("country") != null ? geoIpDetail.get("country").getAsJsonObject() : null;
                                        if (countryDetail != null && countryDetail.get("iso_code") != null) {
                                            isoCode = countryDetail.get("iso_code").getAsString();
                                        }
                                    }

                                    boolean status = WidgetService.isAccessAllowed(ipwhitelist, ipblacklist, ipAddress, isoCode);
                                    if (callback != null) {
                                        callback.onSuccess(status);
                                    }
                                }
                            });

                        } else {
                            if (callback != null) {
                                callback.onSuccess(true);
                            }
                        }
                    } else {
                        if (callback != null)
                            callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
                    }
                }
            };
            KBMTask.execute(kbmAsyncTask);

        } else {
            if (callback != null)
                callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
        }
    }
}

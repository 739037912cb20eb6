/*
 * Static entry points that start the SDK for a user or a widget, open the conversation screen and
 * answer widget checks through callbacks. Most checks run a KBMAsyncTask that fetches the widget
 * in doInBackground. In onPostExecute it either reports an error built from the server message or
 * starts a second task that fetches the widget hash by its id. WidgetLocalRepository is the shared
 * state: registerUser and saveWidgetId write the widget id there. initializeWidget reads the
 * stored id and the cached hash and brand-style JSON to decide whether the conversation may open
 * after a failed status check.
 */
package com.lannodex.core.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.LannoDex;
import com.lannodex.core.LannoDexClient;
import com.lannodex.core.api.account.user.WelcomeMessageRequestAsyncTask;
import com.lannodex.core.api.conversation.KBMTotalUnreadCountTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMCallback;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.listeners.KBMLoginHandler;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.KBMWidgetHash;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.lannodex.core.widget.WidgetService;
import com.lannodex.core.widget.WidgetUtils;
import com.google.gson.JsonObject;

public class LannoDexManager {

    /**
     * Package-private alias of startConversationActivity, used by the widget start paths once
     * their status check passes or cached settings are present.
     */
    static void launchConversation(Context context) {
        startConversationActivity(context);
    }

    /**
     * The count is delivered to the callback by KBMTotalUnreadCountTask; nothing is returned here.
     */
    public static void getTotalUnreadCount(Context context, KBMGenericCallback<Integer, Exception> callback) {
        KBMTotalUnreadCountTask task = new KBMTotalUnreadCountTask(context, callback);
        KBMTask.execute(task);
    }

    /**
     * Chooses one of three paths. A non-empty userId inits the SDK for that user and reports
     * success at once, without any widget fetch. Otherwise a non-empty widgetHashId inits with no
     * user and reports the outcome of fetchWidgetSettings. With neither id the callback gets an
     * error.
     */
    public static void registerUser(@NonNull Context context, @NonNull final String appId, @Nullable final String userId, @Nullable final String widgetHashId, @NonNull final KBMCallback kbmCallback) {
        if (!TextUtils.isEmpty(userId)) {
            // The widget id is saved before init, so it is already stored when LannoDex.init
            // runs.
            if (!TextUtils.isEmpty(widgetHashId))
                saveWidgetId(context, widgetHashId);
            // init runs before the callback, so the SDK is set up for this user by the time
            // success is reported.
            LannoDex.init(context, appId, userId);
            if (kbmCallback != null) {
                kbmCallback.onSuccess(true);
            }
        } else if (!TextUtils.isEmpty(widgetHashId)) {
            saveWidgetId(context, widgetHashId);
            LannoDex.init(context, appId, null);
            // Success needs both a completed fetch and a true value; a fetch error and a false
            // value reach the callback as the same error. The trailing flags are true, false here,
            // and false, true in checkWidgetStatus.
            WidgetService.fetchWidgetSettings(context, new KBMGenericCallback<Boolean, Exception>() {
                @Override
                public void onError(Exception e) {
                    if (kbmCallback != null) {
                        kbmCallback.onError(new Exception("appId is null"));
                    }
                }

                @Override
                public void onSuccess(Boolean value) {
                    if (kbmCallback != null) {
                        if (value) {
                            kbmCallback.onSuccess(true);
                        } else {
                            kbmCallback.onError(new Exception("appId is null"));
                        }

                    }
                }
            }, true, false);
        } else if (kbmCallback != null) {
            // Reached only when both ids are empty; with a null callback the whole call does
            // nothing.
            kbmCallback.onError(new Exception("Missing application id or widget id."));
        }
    }

    /**
     * An empty hash id reports false at once, without any network task. Otherwise the hash is
     * fetched in the background. The callback gets the hash's isEnabled() flag, or an error carrying
     * the server message, or "Empty response." when there is none.
     */
    static void checkWidgetHash(@NonNull final Context context, @Nullable final String widgetHashId, @Nullable final KBMGenericCallback<Boolean, Exception> callback) {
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
            protected void onPostExecute(ApiResponse<KBMWidgetHash> widgetHashResponse) {
                if (widgetHashResponse.isSuccess() && widgetHashResponse.getResponse() != null) {
                    if (callback != null)
                        callback.onSuccess(widgetHashResponse.getResponse().isEnabled());
                } else {
                    if (callback != null)
                        callback.onError(new Exception(!TextUtils.isEmpty(widgetHashResponse.getErrorMessage()) ? widgetHashResponse.getErrorMessage() : "Empty response."));
                }
            }
        };
        KBMTask.execute(kbmAsyncTask);
    }

    /**
     * Shorthand for loginUserWithOptions with visible set to true.
     */
    public static void loginUser(Context context, String userId, String refreshedToken, KBMLoginHandler kbmLoginHandler) {
        loginUserWithOptions(context, userId, refreshedToken, true, kbmLoginHandler);
    }

    /**
     * Passes null as the first and fourth login arguments, and hands kbmLoginHandler straight to
     * LannoDexClient.login, so the outcome is reported by that call.
     */
    public static void loginUserWithOptions(Context context, String userId, String refreshedToken, boolean visible, KBMLoginHandler kbmLoginHandler) {
        LannoDexClient.getInstance(context).login(null, userId, refreshedToken, null, visible, context, kbmLoginHandler);
    }

    public static void checkWidgetStatus(Context context, KBMGenericCallback<Boolean, Exception> kbmGenericCallback) {
        // The callback receives the widget status from fetchWidgetSettings. initializeWidget and
        // initializeWidgetWithWelcomeMessage base their launch decision on this result.
        WidgetService.fetchWidgetSettings(context, kbmGenericCallback, false, true);
    }

    /**
     * The request's outcome is ignored: both callback methods are empty, so a failed welcome
     * message has no visible effect here.
     */
    public static void sendWelcomeMessage(Context context) {
        WelcomeMessageRequestAsyncTask welcomeMessageRequestAsyncTask = WelcomeMessageRequestAsyncTask.getInstance(context, new KBMCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onError(Object errorResponse) {

            }
        });

        // getInstance can return null, and then no welcome message task is executed.
        if (welcomeMessageRequestAsyncTask != null) {
            KBMTask.execute(welcomeMessageRequestAsyncTask);
        }
    }

    public static void updateClientToken(Context context, String refreshedToken) {
        // Forwards the refreshed token to the client that LannoDex.getClient returns for this
        // context.
        LannoDex.getClient(context).updateToken(refreshedToken);
    }

    public static void saveWidgetId(Context context, String widgetId) {
        // Writes the id through setWidgetName on the shared WidgetLocalRepository instance for
        // this context.
        WidgetLocalRepository.getInstance(context).setWidgetName(widgetId);
    }

    public static void startLannoDex(Context context) {
        // Same as initializeWidget with no callback, so no result is reported and only the
        // conversation launch is left.
        initializeWidget(context, null);
    }

    /**
     * Opens the conversation at once when no widget id is stored. Otherwise it opens only after
     * checkWidgetStatus, and falls back to cached settings when the check fails or reports false.
     */
    public static void initializeWidget(final Context context, final KBMGenericCallback<Boolean, Exception> kbmGenericCallback) {
        final WidgetLocalRepository widgetLocalRepository = WidgetLocalRepository.getInstance(context);
        if (!TextUtils.isEmpty(widgetLocalRepository.getWidgetId())) {
            // Both cached strings are read before the async check, so the callbacks decide on the
            // cache as it stood when this method ran.
            final String cachedConfig = widgetLocalRepository.getWidgetHashJson();
            final String cachedBrandStyle = widgetLocalRepository.getBrandStyleJson();
            checkWidgetStatus(context, new KBMGenericCallback<Boolean, Exception>() {
                @Override
                public void onError(Exception e) {
                    // The error is forwarded only when either cached JSON is missing. With both
                    // present the failure is hidden: the callback gets true and the conversation
                    // opens from the cached settings.
                    if (TextUtils.isEmpty(cachedConfig) || TextUtils.isEmpty(cachedBrandStyle)) {
                        if (kbmGenericCallback != null) {
                            kbmGenericCallback.onError(e);
                        }
                    } else {

                        if (kbmGenericCallback != null) {
                            kbmGenericCallback.onSuccess(true);
                        }
                        launchConversation(context);
                    }
                }

                @Override
                public void onSuccess(Boolean status) {
                    // && binds tighter than ||, so this branch runs when status is true, or when
                    // both cached strings are non-empty whatever status is. Example: status false
                    // with both caches set still opens the conversation, and the callback then
                    // receives onSuccess(false).
                    if (status != null && status || (!TextUtils.isEmpty(cachedConfig) && !TextUtils.isEmpty(cachedBrandStyle))) {
                        if (kbmGenericCallback != null) {
                            kbmGenericCallback.onSuccess(status);
                        }
                        launchConversation(context);
                    } else {
                        if (kbmGenericCallback != null) {
                            // Reached only with status false or null and a cache entry missing, so
                            // the exception message is the text "false" or "null".
                            kbmGenericCallback.onError(new Exception(String.valueOf(status)));
                        }
                    }
                }
            });
        } else {
            // With no stored widget id there is nothing to check, so success is reported before
            // the activity starts.
            if (kbmGenericCallback != null) {
                kbmGenericCallback.onSuccess(true);
            }
            startConversationActivity(context);
        }
    }

    private static void startConversationActivity(@NonNull Context context) {
        // setClass sets the component to ConversationActivity on top of whatever createIntent
        // built.
        Intent intent = ConversationActivity.createIntent(context);
        intent.setClass(context, ConversationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Chains two background fetches: first the widget, then checkWidgetHash with the hash id it
     * carries, whose result reaches the callback unchanged. A failed or empty widget response ends
     * the chain with an error.
     */
    public static void isWidgetHashValid(final Context context, final KBMGenericCallback<Boolean, Exception> callback) {
        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<KBMWidget>>() {
            @Override
            protected ApiResponse<KBMWidget> doInBackground() {
                return WidgetService.fetchWidget(context);
            }

            @Override
            protected void onPostExecute(ApiResponse<KBMWidget> kbmWidgetApiResponse) {
                if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
                    LannoDexManager.checkWidgetHash(context, kbmWidgetApiResponse.getResponse().getWidgetHash(), callback);
                } else {
                    if (callback != null)
                        callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
                }
            }
        });
    }

    /**
     * Answers true only when the widget hash is enabled and every display condition on the fetched
     * widget is satisfied. An empty hash id or a disabled hash gives false, and a failure in
     * either fetch gives an error.
     */
    public static void areDisplayConditionsSatisfied(final Context context, final KBMGenericCallback<Boolean, Exception> callback) {
        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<KBMWidget>>() {
            @Override
            protected ApiResponse<KBMWidget> doInBackground() {
                return WidgetService.fetchWidget(context);
            }

            @Override
            protected void onPostExecute(final ApiResponse<KBMWidget> kbmWidgetApiResponse) {
                if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
                    LannoDexManager.checkWidgetHash(context, kbmWidgetApiResponse.getResponse().getWidgetHash(), new KBMGenericCallback<Boolean, Exception>() {
                        @Override
                        public void onError(Exception e) {
                            if (callback != null)
                                callback.onError(e);
                        }

                        @Override
                        public void onSuccess(@NonNull Boolean validWidget) {
                            if (validWidget) {
                                // The conditions come from the first fetch's KBMWidget, captured
                                // as a final parameter, not from the hash that checkWidgetHash
                                // fetched.
                                KBMWidget.DisplayCondition[] conditions = kbmWidgetApiResponse.getResponse().getDisplayConditions();
                                boolean status = true;
                                // Stops at the first unsatisfied condition; an empty array leaves
                                // status true. Example: satisfied flags true, false, true end the
                                // loop at the second entry with false.
                                for (KBMWidget.DisplayCondition condition : conditions) {
                                    if (!condition.satisfied) {
                                        status = false;
                                        break;
                                    }
                                }

                                if (callback == null) return;
                                callback.onSuccess(status);
                            } else {
                                if (callback == null) return;
                                callback.onSuccess(false);
                            }
                        }
                    });
                } else {
                    if (callback != null)
                        callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
                }
            }
        });
    }

    /**
     * Fetches the widget, then its hash, and decides throttling from the hash's display
     * conditions. The callback is a raw KBMGenericCallback: on success it gets a Boolean, on
     * failure an Exception.
     */
    public static void checkThrottle(final Context context, final KBMGenericCallback callback) {
        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<KBMWidget>>() {
            @Override
            protected ApiResponse<KBMWidget> doInBackground() {
                return WidgetService.fetchWidget(context);
            }

            @Override
            protected void onPostExecute(ApiResponse<KBMWidget> kbmWidgetApiResponse) {
                if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
                    final String widgetHashId = kbmWidgetApiResponse.getResponse().getWidgetHash();
                    // An empty hash id reports false without starting the second fetch, as
                    // checkWidgetHash does.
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
                        protected void onPostExecute(ApiResponse<KBMWidgetHash> widgetHashResponse) {
                            if (widgetHashResponse.isSuccess() && widgetHashResponse.getResponse() != null) {
                                // Missing display conditions or a missing throttle block both
                                // report false.
                                if (widgetHashResponse.getResponse().getDisplayConditions() != null && widgetHashResponse.getResponse().getDisplayConditions().throttle != null) {
                                    KBMWidgetHash.DisplayCondition displayCondition = widgetHashResponse.getResponse().getDisplayConditions();
                                    KBMWidgetHash.Throttle throttle = displayCondition.throttle;
                                    // If either the display conditions or the throttle is switched
                                    // off, false is reported before any random draw.
                                    if (!displayCondition.enabled || !throttle.enabled) {
                                        if (callback != null) {
                                            callback.onSuccess(false);
                                        }
                                        return;
                                    }
                                    int percentage = throttle.percentage;

                                    //Populate number between 1 to 98
                                    int randomPercentage = (int) ((Math.random() * (99 - 1)) + 1);
                                    // Passes when the drawn number exceeds the percentage.
                                    // Example: percentage 30 passes on draws 31 to 98, which is 68
                                    // of the 98 possible values. Percentage 0 always passes, and
                                    // 98 or more never does.
                                    boolean canPerformTask = percentage < randomPercentage;
                                    if (callback != null) {
                                        callback.onSuccess(canPerformTask);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onSuccess(false);
                                    }
                                }
                            } else {
                                if (callback != null)
                                    callback.onError(new Exception(!TextUtils.isEmpty(widgetHashResponse.getErrorMessage()) ? widgetHashResponse.getErrorMessage() : "Empty response."));
                            }
                        }
                    };
                    KBMTask.execute(kbmAsyncTask);
                } else {
                    if (callback != null)
                        callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
                }
            }
        });
    }

    /**
     * Fetches the widget and then its hash, and answers true unless an enabled IP whitelist or
     * blacklist rejects this device's address or country. An empty hash id answers false, and
     * fetch or geo-IP failures go to onError.
     */
    public static void checkGeoIpAccess(final Context context, final KBMGenericCallback callback) {
        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<KBMWidget>>() {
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
                        protected void onPostExecute(ApiResponse<KBMWidgetHash> widgetHashResponse) {
                            if (widgetHashResponse.isSuccess() && widgetHashResponse.getResponse() != null) {
                                KBMWidgetHash.DisplayCondition displayCondition = widgetHashResponse.getResponse().getDisplayConditions();
                                // No display conditions, or conditions switched off, allow access
                                // without any geo-IP lookup.
                                if (displayCondition == null || !displayCondition.enabled) {
                                    if (callback != null) {
                                        callback.onSuccess(true);
                                    }
                                    return;
                                }

                                KBMWidgetHash.IPInfo ipblacklist = displayCondition.ipBlacklist;
                                KBMWidgetHash.IPInfo ipwhitelist = displayCondition.ipWhitelist;
                                // The geo-IP lookup runs only when at least one list is enabled.
                                // Both lists are still passed to isAccessAllowed, even when one is
                                // null or disabled.
                                if ((ipwhitelist != null && ipwhitelist.enabled) || (ipblacklist != null && ipblacklist.enabled)) {
                                    WidgetUtils.fetchGeoIpInfo(context, new KBMGenericCallback<JsonObject, Exception>() {
                                        @Override
                                        public void onError(Exception e) {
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

                                            String ipAddress = null;
                                            // Each field is optional. A missing "ip" leaves
                                            // ipAddress null, and a missing "geoIp", "country" or
                                            // "iso_code" leaves isoCode null. Both values go to
                                            // isAccessAllowed as they are, nulls included.
                                            if (ipDetail.get("ip") != null) {
                                                ipAddress = ipDetail.get("ip").getAsString();
                                            }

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
                                    // Neither list is enabled, so access is allowed without a
                                    // lookup.
                                    if (callback != null) {
                                        callback.onSuccess(true);
                                    }
                                }
                            } else {
                                if (callback != null)
                                    callback.onError(new Exception(!TextUtils.isEmpty(widgetHashResponse.getErrorMessage()) ? widgetHashResponse.getErrorMessage() : "Empty response."));
                            }
                        }
                    };
                    KBMTask.execute(kbmAsyncTask);

                } else {
                    if (callback != null)
                        callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
                }
            }
        });
    }

    /**
     * Reports the fetched widget's display conditions as the success value. It neither fetches the
     * hash nor evaluates the conditions, and the raw callback receives the value untyped.
     */
    public static void getDisplayConditions(final Context context, final KBMGenericCallback callback) {
        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<KBMWidget>>() {
            @Override
            protected ApiResponse<KBMWidget> doInBackground() {
                return WidgetService.fetchWidget(context);
            }

            @Override
            protected void onPostExecute(ApiResponse<KBMWidget> kbmWidgetApiResponse) {
                if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
                    if (callback != null) {
                        callback.onSuccess(kbmWidgetApiResponse.getResponse().getDisplayConditions());

                    }
                } else {
                    if (callback != null)
                        callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
                }
            }
        });
    }

    /**
     * initializeWidget, with a welcome message sent before the conversation opens.
     */
    public static void initializeWidgetWithWelcomeMessage(final Context context, final KBMGenericCallback<Boolean, Exception> kbmGenericCallback) {
        // Unlike initializeWidget, this does not check for a stored widget id, so the status check
        // runs on every call.
        final WidgetLocalRepository widgetLocalRepository = WidgetLocalRepository.getInstance(context);
        final String cachedConfig = widgetLocalRepository.getWidgetHashJson();
        final String cachedBrandStyle = widgetLocalRepository.getBrandStyleJson();
        checkWidgetStatus(context, new KBMGenericCallback<Boolean, Exception>() {
            @Override
            public void onError(Exception e) {
                if (TextUtils.isEmpty(cachedConfig) || TextUtils.isEmpty(cachedBrandStyle)) {
                    if (kbmGenericCallback != null) {
                        kbmGenericCallback.onError(e);
                    }
                } else {

                    if (kbmGenericCallback != null) {
                        kbmGenericCallback.onSuccess(true);
                    }
                    // The welcome message is sent on both launch paths, the cached fallback here
                    // and the success branch below, each time just before launchConversation.
                    sendWelcomeMessage(context);
                    launchConversation(context);
                }
            }

            @Override
            public void onSuccess(Boolean status) {
                if (status != null && status || (!TextUtils.isEmpty(cachedConfig) && !TextUtils.isEmpty(cachedBrandStyle))) {
                    if (kbmGenericCallback != null) {
                        kbmGenericCallback.onSuccess(status);
                    }
                    sendWelcomeMessage(context);
                    launchConversation(context);
                } else {
                    if (kbmGenericCallback != null) {
                        kbmGenericCallback.onError(new Exception(String.valueOf(status)));
                    }
                }
            }
        });
    }

    /**
     * Keeps the data-centre region the SDK was set up for; the host names are set next.
     */
    public static void setRegion(Context context, String region) {
        LannoDexUserPreference.getInstance(context).setRegion(region);
    }
}

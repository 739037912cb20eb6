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
import com.lannodex.core.widget.KBMWidgetHash;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.lannodex.core.widget.WidgetService;

/**
 * Static entry points for registering, logging in, validating the widget and opening the
 * conversation screen.
 */
public class LannoDexManager {

    static void launchConversation(Context context) {
        startConversationActivity(context);
    }

    /**
     * Runs off the caller's thread. The count or the error arrives through the callback.
     */
    public static void getTotalUnreadCount(Context context, KBMGenericCallback<Integer, Exception> callback) {
        KBMTotalUnreadCountTask task = new KBMTotalUnreadCountTask(context, callback);
        KBMTask.execute(task);
    }

    /**
     * A non-empty userId reports success straight away, without checking the widget. With only a
     * widget id, success depends on the asynchronous widget validation. With neither, the callback
     * gets a failure. A null callback is tolerated on every path.
     */
    public static void registerUser(@NonNull Context context, @NonNull final String appId, @Nullable final String userId, @Nullable final String widgetHashId, @NonNull final KBMCallback kbmCallback) {
        if (!TextUtils.isEmpty(userId)) {
            // The widget id is saved before init, so it is already stored when LannoDex.init
            // runs.
            if (!TextUtils.isEmpty(widgetHashId))
                saveWidgetId(context, widgetHashId);
            LannoDex.init(context, appId, userId);
            if (kbmCallback != null) {
                kbmCallback.onSuccess(true);
            }
        } else if (!TextUtils.isEmpty(widgetHashId)) {
            saveWidgetId(context, widgetHashId);
            LannoDex.init(context, appId, null);
            WidgetService.validateWidget(context, new KBMGenericCallback<Boolean, Exception>() {
                @Override
                public void onError(Exception e) {
                    if (kbmCallback != null) {
                        kbmCallback.onFailure(new Exception("appId is null"));
                    }
                }

                @Override
                public void onSuccess(Boolean value) {
                    if (kbmCallback != null) {
                        // A false validation result is reported as a failure, the same as an
                        // error.
                        if (value) {
                            kbmCallback.onSuccess(true);
                        } else {
                            kbmCallback.onFailure(new Exception("appId is null"));
                        }

                    }
                }
            }, true, false);
        } else if (kbmCallback != null) {
            kbmCallback.onFailure(new Exception("Missing application id or widget id."));
        }
    }

    /**
     * An empty hash id reports false at once, without any network task. Otherwise the hash is
     * fetched in the background. The callback gets the hash's isValid() flag, or an error carrying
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
            protected void onPostExecute(ApiResponse<KBMWidgetHash> kbmWidgetApiResponse) {
                if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
                    if (callback != null)
                        callback.onSuccess(kbmWidgetApiResponse.getResponse().isValid());
                } else {
                    if (callback != null)
                        callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
                }
            }
        };
        KBMTask.execute(kbmAsyncTask);
    }

    public static void loginUser(Context context, String userId, String refreshedToken, KBMLoginHandler kbmLoginHandler) {
        loginUserWithOptions(context, userId, refreshedToken, true, kbmLoginHandler);
    }

    /**
     * loginUser is this call with visible set to true.
     */
    public static void loginUserWithOptions(Context context, String userId, String refreshedToken, boolean visible, KBMLoginHandler kbmLoginHandler) {
        LannoDexClient.getInstance(context).login(null, userId, refreshedToken, null, visible, context, kbmLoginHandler);
    }

    public static void checkWidgetStatus(Context context, KBMGenericCallback<Boolean, Exception> kbmGenericCallback) {
        WidgetService.validateWidget(context, kbmGenericCallback, false, true);
    }

    public static void sendWelcomeMessage(Context context) {
        WelcomeMessageRequestAsyncTask welcomeMessageRequestAsyncTask = WelcomeMessageRequestAsyncTask.getInstance(context, new KBMCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(Object errorResponse) {

            }
        });

        if (welcomeMessageRequestAsyncTask != null) {
            KBMTask.execute(welcomeMessageRequestAsyncTask);
        }
    }

    public static void updateClientToken(Context context, String refreshedToken) {
        LannoDex.getClient(context).updateToken(refreshedToken);
    }

    public static void saveWidgetId(Context context, String widgetId) {
        WidgetLocalRepository.getInstance(context).setWidgetName(widgetId);
    }

    public static void startLannoDex(Context context) {
        initializeWidget(context, null);
    }

    /**
     * With no stored widget id there is nothing to validate, so success is reported and the
     * conversation opens immediately. Otherwise the server check decides, and the cached config
     * can stand in for it.
     */
    public static void initializeWidget(final Context context, final KBMGenericCallback<Boolean, Exception> kbmGenericCallback) {
        final WidgetLocalRepository widgetLocalRepository = WidgetLocalRepository.getInstance(context);
        if (!TextUtils.isEmpty(widgetLocalRepository.getWidgetId())) {
            // Both cached values are read before the asynchronous check, so the fallback uses what
            // was stored at call time.
            final String cachedConfig = widgetLocalRepository.getWidgetConfigJson();
            final String cachedBrandStyle = widgetLocalRepository.getWidgetConfig();
            checkWidgetStatus(context, new KBMGenericCallback<Boolean, Exception>() {
                @Override
                public void onError(Exception e) {
                    // If the check fails but both cached values exist, the app still opens from
                    // the cache and reports success.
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
                    // Because && binds tighter than ||, this reads as (status is true) or (both
                    // caches are non-empty). On the cache path the callback may receive false or
                    // null.
                    if (status != null && status || (!TextUtils.isEmpty(cachedConfig) && !TextUtils.isEmpty(cachedBrandStyle))) {
                        if (kbmGenericCallback != null) {
                            kbmGenericCallback.onSuccess(status);
                        }
                        launchConversation(context);
                    } else {
                        if (kbmGenericCallback != null) {
                            kbmGenericCallback.onError(new Exception(String.valueOf(status)));
                        }
                    }
                }
            });
        } else {
            if (kbmGenericCallback != null) {
                kbmGenericCallback.onSuccess(true);
            }
            startConversationActivity(context);
        }
    }

    private static void startConversationActivity(@NonNull Context context) {
        // setClass makes the intent explicitly target ConversationActivity.
        Intent intent = ConversationActivity.createIntent(context);
        intent.setClass(context, ConversationActivity.class);
        context.startActivity(intent);
    }
}

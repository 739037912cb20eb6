/*
 * Signs the user into a chat SDK with a token from an SSO login server, and exchanges codes for
 * access tokens. checkPermission starts the flow: it installs an authentication delegate on the
 * SDK and requests a token. onTokenResponse then points the SDK preferences at hosts for the mode
 * and registers the user. With a caller listener the result goes back through that listener.
 * Without one, the code logs the chat user in, updates the profile in the background, fetches a
 * Firebase token and registers for push. Every failure along the way clears the session enabled
 * flag and posts LannoDexLoginEvent, and only a successful push registration sets the flag to
 * true.
 */
package app.session;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.Converter;
import app.api.DeepLinkHelper;
import app.api.SettingsStore;
import sso.SsoApi;
import errors.ErrorListener;
import app.network.CancellableApi;
import app.network.UrlBuilder;
import app.util.MapConverter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.LannoDex;
import com.lannodex.core.api.account.register.RegistrationResponse;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.account.user.UserLogoutTask;
import com.lannodex.core.api.account.user.User;
import com.lannodex.core.api.account.user.UserService;
import com.lannodex.core.api.authentication.KBMAuthenticationDelegateCallback;
import com.lannodex.core.listeners.KBMCallback;
import com.lannodex.core.listeners.KBMLoginHandler;
import com.lannodex.core.listeners.KBMPushNotificationHandler;
import com.lannodex.core.ui.LannoDexManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorrezo.android.managers.events.LannoDexLoginEvent;
import com.lorrezo.android.managers.events.KeyTimestamp;
import com.lorrezo.android.managers.events.StringHolder;
import com.lorrezo.android.net.dto.AccessTokenV3;
import com.lorrezo.android.net.impl.RequestData;
import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

/**
 * Gets a messenger token from the SSO login server for the mode in session.getMode() and reports
 * each outcome by posting LannoDexLoginEvent after setting the session enabled flag. Only
 * modes 0 and 1 are accepted; getTokenUrl and getShareTitle throw for any other value.
 */
public class SsoAuthenticator extends BaseMessagesManager implements DeepLinkHelper {
    /**
     * ssoApi carries the token request, the access token exchange and logout, and getRequestQueue
     * returns it for cancellation.
     */
    private SsoApi ssoApi;
    private UrlBuilder urlProvider;
    private Bus eventBus;

    /**
     * The mode picks from these: getShareTitle returns a login URL and getTokenUrl a token URL,
     * with mode 0 taking the primary pair and mode 1 the secondary pair.
     */
    private final String secondaryLoginUrl;
    private final String secondaryTokenUrl;
    private final String primaryLoginUrl;
    private final String primaryTokenUrl;
    // The context the chat was signed in with (checkPermission); sign-out logs the chat out with it.
    private Context chatContext;

    /**
     * Only stores its collaborators; no request is made until checkPermission or saveShareText is
     * called.
     */
    public SsoAuthenticator(SettingsStore settings, SsoApi ssoApi, UrlBuilder urlProvider,
                            Bus eventBus, String secondaryLoginUrl, String secondaryTokenUrl,
                            String primaryLoginUrl, String primaryTokenUrl) {
        super(settings);
        this.ssoApi = ssoApi;
        this.urlProvider = urlProvider;
        this.eventBus = eventBus;
        this.secondaryLoginUrl = secondaryLoginUrl;
        this.secondaryTokenUrl = secondaryTokenUrl;
        this.primaryLoginUrl = primaryLoginUrl;
        this.primaryTokenUrl = primaryTokenUrl;
    }

    /**
     * Returns Void so it fits the Converter<Boolean, Void> lambda in startLannoDexLogin. On
     * success it hands the SDK the refresh token, which onTokenResponse sets to the jwt just
     * before reporting true; on failure it passes null.
     */
    private Void notifyAuthResult(KBMAuthenticationDelegateCallback authCallback, Boolean isSuccess) {
        authCallback.onToken(isSuccess ? session.getRefreshToken() : null);
        return null;
    }

    /**
     * The SDK calls this through the delegate when it needs a token. It reruns the whole
     * checkPermission flow with a listener, so a successful registerUser reports through the
     * callback instead of logging in and registering push again.
     */
    private void startLannoDexLogin(Context context, KBMAuthenticationDelegateCallback authenticationDelegateCallback) {
        checkPermission(context, (success) -> notifyAuthResult(authenticationDelegateCallback, success));
    }

    /**
     * prodMode is the mode captured when the request was sent. listener is null for a full sign-in
     * and non-null when only a fresh token is wanted.
     */
    private void onTokenResponse(int prodMode, Context context, final Converter<Boolean, ?> listener,
                                 Object response) {
        if (response == null || !(response instanceof Map)) {
            session.setEnabledFlag(false);
            eventBus.post(new LannoDexLoginEvent());

            if (listener != null) {
                listener.convert(false);
            }
            return;
        }

        // The map is raw, and the four values are cast to String. A missing key yields null, and a
        // non-string value throws ClassCastException.
        final Map responseMap = (Map) response;

        final String kbmCompanyKey = (String)responseMap.get("companyKey");
        final String kbmMicroAppId = (String)responseMap.get("widgetId");
        final String userId = (String)responseMap.get("userId");
        final String jwt = (String)responseMap.get("jwt");

        // Mode 0 uses one set of hosts and keeps a widget server URL. Any other mode also sets the
        // region and clears the widget server URL.
        if (prodMode == 0) {
            LannoDexUserPreference.getInstance(context).setBaseUrl("https://messenger-backend.qa.example");
            LannoDexUserPreference.getInstance(context).setAuthServerUrl("https://messaging-auth.qa.example");
            LannoDexUserPreference.getInstance(context).setWidgetServerUrl("https://messenger-web.qa.example");
        } else {
            LannoDexManager.setRegion(context, "US");
            LannoDexUserPreference.getInstance(context).setBaseUrl("https://messenger-backend.prod.example");
            LannoDexUserPreference.getInstance(context).setAuthServerUrl("https://messaging-auth.prod.example");
            LannoDexUserPreference.getInstance(context).setWidgetServerUrl(null);
        }

        // The client tag is set the same way for every mode.
        LannoDexUserPreference.getInstance(context).setClientTag("MarketingMobile");

        LannoDexManager.registerUser(
                context,
                kbmCompanyKey,
                null,
                kbmMicroAppId,
                new KBMCallback() {
                    @Override
                    public void onSuccess(Object user) {

                        // These are stored before the listener runs so that notifyAuthResult reads
                        // this jwt as the refresh token.
                        session.setRefreshToken(jwt);
                        session.setUserId(userId);

                        // With a listener the flow stops after reporting true: there is no login,
                        // no push registration, and no enabled flag change or event.
                        if (listener != null) {
                            listener.convert(true);
                        } else {
                            LannoDexManager.loginUser(context, jwt, userId, new KBMLoginHandler() {
                                @Override
                                public void onFailure(@Nullable RegistrationResponse response, @Nullable Exception exception) {
                                    session.setEnabledFlag(false);
                                    eventBus.post(new LannoDexLoginEvent());
                                }

                                @Override
                                public void onSuccess(@NonNull RegistrationResponse response, @Nullable Context context) {
                                    // The profile update runs on AsyncTask's background executor.
                                    // Nothing waits for it, so it overlaps the push registration
                                    // below.
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // userMetadata must be a map. Its "name" and
                                            // "metadata_emailAddress" entries become the display
                                            // name and email, and the whole string map is kept as
                                            // metadata.
                                            HashMap<String, String> userSettings = MapConverter.toStringMap((Map) responseMap.get("userMetadata"));

                                            User user = new User();
                                            user.setUserId(userId);
                                            user.setDisplayName(userSettings.get("name"));
                                            user.setEmail(userSettings.get("metadata_emailAddress"));
                                            user.setMetadata(userSettings);

                                            UserService.getInstance(context).updateUser(user);
                                        }
                                    });

                                    // The Firebase token is fetched only when the SDK reports a
                                    // logged-in user. Otherwise the sign-in counts as failed.
                                    if (LannoDexUserPreference.getInstance(context).isLoggedIn()) {
                                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((task) -> registerForPush(context, task));
                                    } else {
                                        session.setEnabledFlag(false);
                                        eventBus.post(new LannoDexLoginEvent());
                                    }
                                }

                                // Both an unsuccessful Firebase token task and a failed SDK push
                                // registration end in the same failure state.
                                private void registerForPush(Context context, Task<String> task) {
                                    if (!task.isSuccessful()) {
                                        session.setEnabledFlag(false);
                                        eventBus.post(new LannoDexLoginEvent());
                                        return;
                                    }
                                    LannoDex.registerForPushNotification(context, task.getResult(), new KBMPushNotificationHandler() {
                                        @Override
                                        public void onFailure(RegistrationResponse response, Exception exception) {
                                            session.setEnabledFlag(false);
                                            eventBus.post(new LannoDexLoginEvent());
                                        }

                                        @Override
                                        public void onSuccess(RegistrationResponse response) {
                                            // This is the only place the enabled flag becomes
                                            // true.
                                            session.setEnabledFlag(true);
                                            eventBus.post(new LannoDexLoginEvent());
                                        }
                                    });
                                }
                            });
                        }
                    }

                    // Registration failure reports false to the listener as well as posting the
                    // event.
                    @Override
                    public void onError(Object error) {
                        session.setEnabledFlag(false);
                        eventBus.post(new LannoDexLoginEvent());

                        if (listener != null) {
                            listener.convert(false);
                        }
                    }
                });
    }

    /**
     * Handles the same way as a response that is not a map. The Volley error itself is not passed
     * on.
     */
    private void onTokenError(final Converter<Boolean, ?> listener, VolleyError error) {
        session.setEnabledFlag(false);
        eventBus.post(new LannoDexLoginEvent());

        if (listener != null) {
            listener.convert(false);
        }
    }

    /**
     * For example, mode 1 returns secondaryTokenUrl, and mode 2 throws IllegalArgumentException.
     */
    String getTokenUrl(int prodMode) {
        switch (prodMode) {
            case 0: return primaryTokenUrl;
            case 1: return secondaryTokenUrl;

            default: throw new IllegalArgumentException("Unknown mode: " + prodMode);
        }
    }

    /**
     * Reads the mode at call time and throws, through getShareTitle, if it is not 0 or 1.
     */
    @Override public Uri buildUri(String path) {
        int mode = session.getMode();
        return urlProvider.getSsoAuthUrl(mode, path, getShareTitle(mode));
    }

    /**
     * Trades the encoded value and code for an access token. getShareTitle and getTokenUrl run
     * before the request is sent, so an unknown mode throws without any network call. Success
     * posts the access token with directoryCompanyId as KeyTimestamp, and failure posts the error
     * message in a StringHolder.
     */
    @Override public void saveShareText(int prodMode, String encoded, String code) {

        ssoApi.fetchMFAccessToken(
                urlProvider.getMFAccessTokenUrl(prodMode),
                encoded,
                code,
                getShareTitle(prodMode),
                getTokenUrl(prodMode),
                new Response.Listener<AccessTokenV3>() {
                    @Override public void onResponse(AccessTokenV3 response) {
                        eventBus.post(new KeyTimestamp(response.access_token, response.directoryCompanyId));
                    }
                },
                new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        eventBus.post(new StringHolder("Couldn't fetch access token: " + error.getMessage()));
                    }
                });
    }

    @Override
    public void checkPermission(Context context, Converter<Boolean, Void> listener) {
        chatContext = context;
        // The delegate is installed again on every call and captures this context.
        LannoDex.getInstance(context).setAuthenticationDelegate((callback -> startLannoDexLogin(context, callback)));
        // The mode is read once and captured so the response handler configures the same mode the
        // request was sent with.
        final int prodMode = session.getMode();
        RequestData requestData = new RequestData(
                urlProvider.getSsoLoginServer(prodMode),
                session.getAccessToken(), "/integration/brand-messenger/token/mobile");
        ssoApi.sendLannoDexTokenRequest(requestData,
                (response) -> onTokenResponse(prodMode, context, listener, response),
                (error) -> onTokenError(listener, error));
    }

    /**
     * Returns the login URL for the mode: mode 0 gives primaryLoginUrl, mode 1 gives
     * secondaryLoginUrl, and any other value throws.
     */
    @Override
    public String getShareTitle(int prodMode) {
        switch (prodMode) {
            case 0: return primaryLoginUrl;
            case 1: return secondaryLoginUrl;

            default: throw new IllegalArgumentException("Unknown mode: " + prodMode);
        }
    }

    @Override
    public void loadShareData(ErrorListener listener) {
        // No success listener is passed, so the caller hears only about errors. The chat SDK is
        // logged out as well once it was signed in.
        ssoApi.logout(session.getKeys(), session.getMode(), null,
                createErrorListener(listener));
        // The chat SDK is logged out only once checkPermission has stored a context.
        if (chatContext != null) {
            KBMTask.execute(new UserLogoutTask(null, chatContext));
        }
    }

    @Override protected CancellableApi getRequestQueue() {
        return ssoApi;
    }
}

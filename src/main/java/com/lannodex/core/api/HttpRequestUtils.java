/*
 * Sends the SDK's HTTP calls through HttpURLConnection and turns each result into a String, a
 * boolean or null instead of throwing. Every public call goes through open, which applies the
 * local-server rewrite, the timeouts, the headers, the stored bearer token and, for pinned HTTPS
 * hosts, the pinning socket factory. request then writes any body and reads the status. On a 401
 * it may call refreshToken, which blocks until the app's delegate supplies a JWT and then retries
 * the call once. The ThreadLocal REFRESHING is the only state shared between calls, and it is kept
 * per thread.
 */
package com.lannodex.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannodex.core.LannoDex;
import com.lannodex.core.LannoDexClient;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.authentication.KBMAuthenticationDelegate;
import com.lannodex.core.api.authentication.KBMAuthenticationDelegateCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SDK's one HTTP client. Sends the user's auth token, uses the pinning handler for pinned
 * hosts, and once asks the app's authentication delegate for a new token when the server answers
 * 401. With the system property {@value #LOCAL_SERVER} set (the app's local-server setting), every
 * URL goes to {@code <that base>/chat} instead; unset, URLs pass unchanged.
 */
public class HttpRequestUtils {

    /**
     * Name of the system property that rewrite reads; its value is a base URL, and an absent or
     * empty value turns rewriting off.
     */
    public static final String LOCAL_SERVER = "lorrezo.localServer";
    private static final String TAG = "HttpRequestUtils";
    /**
     * Thirty seconds, used for the connect timeout, the read timeout and the wait for the
     * delegate's JWT in refreshToken.
     */
    private static final int TIMEOUT_MS = 30000;
    /**
     * Non-null only on a thread that is inside LannoDexClient.updateToken, so a 401 met by a
     * request made there does not start a second refresh.
     */
    private static final ThreadLocal<Boolean> REFRESHING = new ThreadLocal<>();

    private final Context context;

    public HttpRequestUtils(Context context) {
        this.context = context;
    }

    public static String rewrite(String url) {
        String base = System.getProperty(LOCAL_SERVER);
        if (base == null || base.isEmpty() || url.startsWith(base)) {
            return url;
        }
        return url.replaceFirst("^[a-z]+://[^/?#]*", base + "/chat");
    }

    /**
     * Form-encodes the value as UTF-8, so a space becomes "+" and "&" becomes "%26".
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getResponse(String url, String contentType, String accept) {
        return request("GET", url, contentType, accept, null, true);
    }

    /**
     * A null body sends no request body at all, although the JSON Content-Type header is still
     * set.
     */
    public String postJson(String url, String body) {
        return request("POST", url, "application/json", "application/json", body == null ? null : body.getBytes(StandardCharsets.UTF_8), true);
    }

    /**
     * Posts raw bytes (a file upload) with their content type.
     */
    public String postBytes(String url, byte[] data, String contentType) {
        return request("POST", url, contentType, "application/json", data, true);
    }

    /**
     * Saves what the URL answers into the file; false when it could not.
     */
    public boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            // This path does no token refresh: a 401 is just a non-200 status and yields false
            // before the file is opened.
            connection = open("GET", url, null, null);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "Download failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * mayRefreshToken is true on the first try and false on the retry, so one call makes at most
     * two requests.
     */
    private String request(String method, String url, String contentType, String accept, byte[] body, boolean mayRefreshToken) {
        HttpURLConnection connection = null;
        try {
            connection = open(method, url, contentType, accept);
            if (body != null) {
                // Output has to be enabled before getOutputStream, and the body has to be written
                // before getResponseCode sends the request.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // The retry reuses the same body array and reopens through open, which reads the
            // stored token again, so it sends whatever token refreshToken left behind. A second
            // 401 falls through to the error path.
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED && mayRefreshToken && refreshToken()) {
                return request(method, url, contentType, accept, body, false);
            }
            // For statuses of 400 and up the body is only on the error stream, which may be null
            // when the server sent none.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                copy(stream, out);
            }
            // The error body is read in full and then dropped, so callers see only null and the
            // status appears only in the log.
            if (code >= 400) {
                Log.w(TAG, method + " " + url + " answered " + code);
                return null;
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.w(TAG, method + " " + url + " failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private HttpURLConnection open(String method, String url, String contentType, String accept) throws IOException {
        // The pinning check below sees the rewritten URL, so with the local server set it is that
        // server's host that is tested for pinning.
        URL target = new URL(rewrite(url));
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (!TextUtils.isEmpty(contentType)) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        if (!TextUtils.isEmpty(accept)) {
            connection.setRequestProperty("Accept", accept);
        }
        // Read on each open rather than cached, so a token stored between calls is used at once.
        String token = LannoDexUserPreference.getInstance(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // Only HTTPS connections to hosts the handler reports as pinned get its factory; a null
        // factory leaves the platform default in place.
        if (connection instanceof HttpsURLConnection && KBMCertificatePinningHandler.getInstance().isPinnedHost(target)) {
            try {
                SSLSocketFactory factory = KBMCertificatePinningHandler.getInstance().createSocketFactory(context);
                if (factory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
                }
            } catch (Exception e) {
                // Any pinning setup error becomes an IOException, so request returns null and
                // download returns false.
                throw new IOException("Pinning setup failed", e);
            }
        }
        return connection;
    }

    /**
     * Asks the app's authentication delegate for a new JWT and trades it for a new auth token.
     */
    private boolean refreshToken() {
        KBMAuthenticationDelegate delegate = LannoDex.getInstance(context).getAuthenticationDelegate();
        // Gives up at once when there is no delegate, when a refresh is already running on this
        // thread, or when no user id is stored.
        if (delegate == null || REFRESHING.get() != null || LannoDexUserPreference.getInstance(context).getUserId() == null) {
            return false;
        }
        // A one-element array, so the anonymous callback can hand the JWT back to this method.
        final String[] jwt = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        delegate.onAuthenticationRequired(new KBMAuthenticationDelegateCallback() {
            @Override
            public void onToken(String token) {
                jwt[0] = token;
                latch.countDown();
            }
        });
        try {
            // Blocks the calling thread for up to TIMEOUT_MS. A timeout or an empty JWT means no
            // refresh, and a callback that arrives later only writes into the abandoned array.
            if (!latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS) || TextUtils.isEmpty(jwt[0])) {
                return false;
            }
        } catch (InterruptedException e) {
            return false;
        }
        // Set only around updateToken and removed in finally, so the guard never outlives this
        // call, even when updateToken throws.
        REFRESHING.set(Boolean.TRUE);
        try {
            return LannoDexClient.getInstance(context).updateToken(jwt[0]);
        } finally {
            REFRESHING.remove();
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns zero or less; it closes neither stream and
        // leaves that to the caller.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}

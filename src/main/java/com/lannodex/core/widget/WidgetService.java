/*
 * Fetches widget configuration as JSON from a widget server, caches it in WidgetLocalRepository,
 * and answers checks built on those stored settings. Every request URL comes from buildWidgetUrl,
 * which joins the base URL, the company key, "/live/" and a JSON id. fetchWidgetSettings chains
 * the fetches on background tasks: fetchWidget, then fetchGeneralConfiguration, then
 * fetchBrandStyle. The order matters because each step reads ids the step before it stored: the
 * widget hash id first, then the brand style id. Failures come back as a status message inside
 * ApiResponse instead of as thrown exceptions.
 */
package com.lannodex.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannodex.commons.data.KBMPrefSettings;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.LannoDex;
import com.lannodex.core.api.LannoDexConstants;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;

import org.json.JSONObject;

public class WidgetService {

    /**
     * Uses the user's configured widget server URL when one is set, and otherwise entry 2 of the
     * constant server list. A single trailing slash is cut off so that the "/" added in
     * buildWidgetUrl does not double it. Only one slash is removed, so a URL ending in "//" keeps
     * one.
     */
    private static String getBaseUrl(Context context) {
        String url = LannoDexUserPreference.getInstance(context).getWidgetServerUrl();
        if (TextUtils.isEmpty(url)) {
            url = LannoDexConstants.serverUrls[2];
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * The stored display name is read only while a widget id is stored. Without a widget id, or
     * when the stored name is empty, the application's label from the package manager is used.
     */
    @NonNull
    public static String getAppDisplayName(@NonNull Context context) {
        String appDisplayName = null;
        if (!TextUtils.isEmpty(WidgetLocalRepository.getInstance(context).getWidgetId())) {
            appDisplayName = WidgetLocalRepository.getInstance(context).getDisplayName();
        }
        if (TextUtils.isEmpty(appDisplayName)) {
            appDisplayName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        // "LannoDex" is the fallback when both the stored name and the application label are
        // empty.
        return appDisplayName == null || TextUtils.isEmpty(appDisplayName) ? "LannoDex" : appDisplayName;
    }

    /**
     * Loads the widget by its stored widget id. On success it returns status "success" with the
     * parsed KBMWidget. Every other path returns only a status message and no response object.
     */
    @NonNull
    public static ApiResponse<KBMWidget> fetchWidget(@NonNull Context context) {
        String error;
        ApiResponse<KBMWidget> apiResponse = new ApiResponse<>();
        // The variable named error first holds the widget id. It is replaced with a message only
        // when the id is empty or no URL can be built.
        error = WidgetLocalRepository.getInstance(context).getWidgetId();
        if (TextUtils.isEmpty(error)) {
            error = "Widget-id is null/empty.";
        } else {
            String widgetUrl = WidgetService.buildWidgetUrl(context, error);
            if (!TextUtils.isEmpty(widgetUrl)) {
                String response = new HttpRequestUtils(context).getResponse(widgetUrl, "application/json", "application/json");
                Log.d("Widget", "Widget response:" + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // A body that Gson cannot map throws into the catch below, which returns
                        // the exception message as the status.
                        KBMWidget widget = (KBMWidget) GsonUtils.getObjectFromJson(response, KBMWidget.class);
                        if (widget != null) {
                            // The widget hash is stored before returning. If it changed, the
                            // cached hash JSON is cleared, which makes fetchWidgetHash and
                            // fetchWidgetSettings treat the configuration as new.
                            WidgetService.updateStoredWidgetId(context, widget);
                            apiResponse.setResponse(widget);
                            apiResponse.setStatus("success");
                            return apiResponse;
                        }
                        apiResponse.setStatus("Got empty api response.");
                        return apiResponse;
                    }
                    catch (Exception e) {
                        apiResponse.setStatus(e.getMessage());
                        return apiResponse;
                    }
                }
                apiResponse.setStatus("Got empty api response.");
                return apiResponse;
            }
            // The widget id is non-empty here, so a null URL means the company key is empty.
            error = "Json-id or company-key is null/empty.";
        }
        apiResponse.setStatus(error);
        return apiResponse;
    }

    /**
     * Downloads the brand style in two requests. The first uses the brand style id that
     * fetchGeneralConfiguration stored and only yields brandStyleHash. The second fetches the
     * style itself by that hash, but only when the hash differs from the stored one or no style
     * JSON is stored. The parsed fields are written into WidgetLocalRepository; the response body
     * of the returned ApiResponse is never set.
     */
    public static ApiResponse<String> fetchBrandStyle(Context context) {
        ApiResponse<String> apiResponse = new ApiResponse<>();
        WidgetLocalRepository instance = WidgetLocalRepository.getInstance(context);
        String brandId = instance.getBrandStyleId();

        // Until fetchGeneralConfiguration has run successfully, no brand style id is stored, so
        // this returns the id error.
        if (TextUtils.isEmpty(brandId)) {
            apiResponse.setStatus("brand-style-id is null/empty.");
            return apiResponse;
        }
        String widgetUrl = WidgetService.buildWidgetUrl(context, brandId);
        if (TextUtils.isEmpty(widgetUrl)) {
            apiResponse.setStatus("Json-id or company-key are null/empty.");
            return apiResponse;
        }
        String brandStyleHash = WidgetLocalRepository.getInstance(context).getBrandStyleHash();
        String brandSettings = new HttpRequestUtils(context).getResponse(widgetUrl, "application/json", "application/json");

        if (TextUtils.isEmpty(brandSettings)) {
            apiResponse.setStatus("Got empty api response.");
            return apiResponse;
        }

        try {
            JSONObject firstResponse = new JSONObject(brandSettings);
            // A first response without a non-empty brandStyleHash gives status "error", and
            // nothing is stored.
            if (firstResponse.has("brandStyleHash") && !TextUtils.isEmpty(firstResponse.getString("brandStyleHash"))) {
                String brandStyleHashNew = firstResponse.getString("brandStyleHash");
                // The stored brand style is still current, nothing to download
                if (!TextUtils.isEmpty(brandStyleHash) && brandStyleHash.equals(brandStyleHashNew) && !TextUtils.isEmpty(instance.getBrandStyleJson())) {
                    apiResponse.setStatus("success");
                } else {
                    // The new hash is stored only once its whole style is read. If the download
                    // throws, the catch reports the exception message and the next call retries.
                    // The hash itself is the JSON id of the second request, giving
                    // ".../live/<hash>.json".
                    String widgetUrlNew = WidgetService.buildWidgetUrl(context, brandStyleHashNew);
                    if (TextUtils.isEmpty(widgetUrlNew)) {
                        apiResponse.setStatus("Json-id or company-key are null/empty.");
                        return apiResponse;
                    }
                    String brandStyleSettings = new HttpRequestUtils(context).getResponse(widgetUrlNew, "application/json", "application/json");
                    // A body that is not a JSON object throws here into the catch, before anything
                    // is stored.
                    JSONObject brandStyleJson = new JSONObject(brandStyleSettings);
                    // The raw style JSON is saved before its fields are read. If a later getString
                    // throws, the raw JSON stays saved, but the hash is not, so the hash
                    // comparison fails on the next call.
                    instance.setBrandStyleJson(brandStyleSettings);
                    instance.setConversationColor(brandStyleJson.getString("conversationColor"));
                    instance.setActionColor(brandStyleJson.getString("actionColor"));
                    instance.setBrandColor(brandStyleJson.getString("brandColor"));
                    instance.setHeaderText(brandStyleJson.getString("headerText"));
                    instance.setIntroductionText(brandStyleJson.getString("introductionText"));
                    instance.setBusinessIconUrl(brandStyleJson.getString("businessIconUrl"));
                    instance.setFixedIntroPane(brandStyleJson.getBoolean("fixedIntroPane"));
                    // The language variants must be a JSON array and are stored as its string
                    // form.
                    instance.setHeaderTextLanguageVariants(brandStyleJson.getJSONArray("headerTextLanguageVariants").toString());
                    instance.setBrandStyleHash(brandStyleHashNew);
                    apiResponse.setStatus("success");
                }
            } else {
                apiResponse.setStatus("error");
            }

            return apiResponse;

        } catch (Exception e) {
            apiResponse.setStatus(e.getMessage());
            return apiResponse;
        }
    }

    /**
     * The stored hash id is read before fetchWidget runs. This matters because fetchWidget's
     * updateStoredWidgetId overwrites it, so the change test below compares the freshly fetched
     * hash with the value from before this call. Callback methods run from onPostExecute.
     */
    public static void fetchWidgetSettings(Context context, final KBMGenericCallback<Boolean, Exception> callback, final boolean shouldGetAppIdFromConfig, final boolean shouldForceRefreshDataFromServer) {
        final WidgetLocalRepository widgetLocalRepository = WidgetLocalRepository.getInstance(context);
        final String storedWidgetHashId = widgetLocalRepository.getWidgetHashId();
        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<KBMWidget>>() {
            @Override
            protected ApiResponse<KBMWidget> doInBackground() {
                return WidgetService.fetchWidget(context);
            }

            @Override
            protected void onPostExecute(ApiResponse<KBMWidget> response) {
                // A failed or empty widget fetch ends the chain with "Fetching widget failed".
                if (response.isSuccess() && response.getResponse() != null) {
                    final String widgetHashId = response.getResponse().getWidgetHash();
                    String widgetFromLocal = widgetLocalRepository.getWidgetHashJson();
                    String appId = KBMPrefSettings.getInstance(context).getAppId();

                    // Refresh from the server unless everything is already stored and unchanged
                    if (shouldGetAppIdFromConfig || TextUtils.isEmpty(appId) || TextUtils.isEmpty(storedWidgetHashId) || TextUtils.isEmpty(widgetHashId) || !widgetHashId.equals(storedWidgetHashId) || TextUtils.isEmpty(widgetFromLocal) || shouldForceRefreshDataFromServer) {

                        // Example: the stored hash "a" and a fetched hash "b" differ, so the
                        // configuration is fetched again. The same happens when
                        // shouldGetAppIdFromConfig or shouldForceRefreshDataFromServer is true,
                        // even with nothing changed.
                        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<String>>() {
                            @Override
                            protected ApiResponse<String> doInBackground() {
                                // With an empty hash and a callback, null is returned, and
                                // onPostExecute turns that into "Fetching general configuration
                                // failed". Without a callback, fetchGeneralConfiguration runs and
                                // returns its own empty-hash status.
                                if (TextUtils.isEmpty(widgetHashId) && callback != null) {
                                    return null;
                                }
                                return WidgetService.fetchGeneralConfiguration(context, widgetHashId, shouldGetAppIdFromConfig);
                            }

                            @Override
                            protected void onPostExecute(ApiResponse<String> response) {
                                if (response == null) {
                                    if (callback != null) {
                                        callback.onError(new Exception("Fetching general configuration failed"));
                                    }
                                } else if (response.isSuccess()) {
                                    // The brand style is fetched only when a callback is given.
                                    // Without one, the chain ends after the general configuration
                                    // is stored.
                                    if (callback != null) {
                                        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<String>>() {
                                            @Override
                                            protected ApiResponse<String> doInBackground() {
                                                return WidgetService.fetchBrandStyle(context);
                                            }

                                            @Override
                                            protected void onPostExecute(ApiResponse<String> result) {
                                                // A null result or any status that isSuccess rejects
                                                // is reported as "Could not get brand style".
                                                if (result != null && result.isSuccess()) {
                                                    if (callback != null) {
                                                        callback.onSuccess(Boolean.TRUE);
                                                    }
                                                } else if (callback != null) {
                                                    callback.onError(new Exception("Could not get brand style"));
                                                }
                                            }
                                        });
                                    }
                                } else if (callback != null) {
                                    callback.onError(new Exception("Fetching general configuration failed"));
                                }
                            }
                        });
                    } else if (callback != null) {
                        // Unchanged stored values are reported through onError with this
                        // message, not through onSuccess.
                        callback.onError(new Exception("Fetching previously saved values."));
                    }
                } else if (callback != null) {
                    callback.onError(new Exception("Fetching widget failed"));
                }
            }
        });
    }

    /**
     * Fetches the general configuration by widget hash id. It stores the brand style id, the whole
     * response as the cached hash JSON, and the upload, location, typing, emoji and read-receipt
     * flags. When isAppIdRequired is set, it also stores the app id.
     */
    @SuppressLint(value={"LogNotTimber"})
    @NonNull
    public static ApiResponse<String> fetchGeneralConfiguration(@NonNull Context context, @Nullable String widgetHashId, boolean isAppIdRequired) {
        String error;
        ApiResponse<String> apiResponse = new ApiResponse<>();
        if (TextUtils.isEmpty(widgetHashId)) {
            error = "Widget-hash-id is null/empty.";
        } else {
            String widgetUrl = WidgetService.buildWidgetUrl(context, widgetHashId);
            if (!TextUtils.isEmpty(widgetUrl)) {
                // A hash id that is non-empty but yields no URL means the company key is empty.
                // That case reaches the message after this block.
                String response = new HttpRequestUtils(context).getResponse(widgetUrl, "application/json", "application/json");
                Log.d("Widget", "Widget hash response: " + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        WidgetLocalRepository localRepository = WidgetLocalRepository.getInstance(context);
                        JSONObject responseJson = new JSONObject(response);
                        // The brand style id is written before the rest is checked. A response
                        // that fails later in parsing still leaves this id stored for
                        // fetchBrandStyle.
                        localRepository.setBrandStyleId(responseJson.getString("brandStyleId"));

                        // getJSONObject throws when generalConfiguration is absent or not an
                        // object, which sends control to the catch.
                        JSONObject generalConfiguration = responseJson.getJSONObject("generalConfiguration");
                        if (generalConfiguration != null) {
                            // The whole response, not just generalConfiguration, is kept as the
                            // hash JSON. This is the text that fetchWidgetHash later parses as a
                            // KBMWidgetHash.
                            localRepository.setWidgetHashJson(response);
                            localRepository.setImageUploadEnabled(generalConfiguration.getBoolean("imageUploadEnabled"));
                            localRepository.setFileUploadEnabled(generalConfiguration.getBoolean("fileUploadEnabled"));
                            localRepository.setShareLocationEnabled(generalConfiguration.getBoolean("shareLocationEnabled"));
                            localRepository.setSupportedFileExtensions(generalConfiguration.getString("supportedFileExtensions"));
                            localRepository.setTypingIndicatorEnabled(generalConfiguration.getBoolean("typingIndicatorEnabled"));
                            localRepository.setEmojiPickerEnabled(generalConfiguration.getBoolean("emojiPickerEnabled"));
                            localRepository.setOutboundReadReceiptsEnabled(generalConfiguration.getBoolean("outboundReadReceiptsEnabled"));
                            // A JSON null appId reads as the text "null" through getString, so
                            // isNull is the test that rejects it. Cases: required and present and
                            // non-blank stores the id. Required and absent gives "error". Not
                            // required and absent succeeds. Present but blank or null gives
                            // "error" whether or not it is required, because && binds tighter than
                            // ||. The flags above stay stored even on that error return.
                            if (isAppIdRequired && responseJson.has("appId") && !TextUtils.isEmpty(responseJson.getString("appId")) && !responseJson.isNull("appId")) {
                                KBMPrefSettings.getInstance(context).setAppId(responseJson.getString("appId"));
                            } else if (isAppIdRequired && !responseJson.has("appId") || responseJson.has("appId")
                                    && (TextUtils.isEmpty(responseJson.getString("appId")) || responseJson.isNull("appId"))) {
                                // A required app id is missing, or a given one is blank
                                apiResponse.setStatus("error");
                                return apiResponse;
                            }
                            apiResponse.setStatus("success");
                            apiResponse.setResponse(response);
                            return apiResponse;
                        }
                        apiResponse.setStatus("Got empty api response.");
                        return apiResponse;
                    }
                    catch (Exception e) {
                        apiResponse.setStatus(e.getMessage());
                        return apiResponse;
                    }
                }
                apiResponse.setStatus("Got empty api response.");
                return apiResponse;
            }
            error = "Json-id or company-key are null/empty.";
        }
        apiResponse.setStatus(error);
        return apiResponse;
    }

    /**
     * Returns the widget hash settings for the given hash. The cached JSON is used only when the
     * given hash equals the stored hash id and cached JSON exists. Otherwise the settings are
     * fetched from the server.
     */
    @SuppressLint(value={"LogNotTimber"})
    @NonNull
    public static ApiResponse<KBMWidgetHash> fetchWidgetHash(@NonNull Context context, @Nullable String widgetHash) {
        String error;
        ApiResponse<KBMWidgetHash> apiResponse = new ApiResponse<>();
        String storedWidgetHash = WidgetLocalRepository.getInstance(context).getWidgetHashId();
        String widgetHashString = WidgetLocalRepository.getInstance(context).getWidgetHashJson();

        // For example, stored id "h1" with a request for "h2" skips the cache, and so does a
        // stored "h1" whose JSON was cleared by updateStoredWidgetId.
        if (storedWidgetHash != null && !TextUtils.isEmpty(storedWidgetHash) && storedWidgetHash.equals(widgetHash) && !TextUtils.isEmpty(widgetHashString)) {
            Log.d("Widget", "Cached widget-hash found! Returning it...");
            try {
                KBMWidgetHash cachedWidgetHash = (KBMWidgetHash) GsonUtils.getObjectFromJson(widgetHashString, KBMWidgetHash.class);
                if (cachedWidgetHash != null) {
                    apiResponse.setResponse(cachedWidgetHash);
                    apiResponse.setStatus("success");
                    return apiResponse;
                }
            }
            catch (Exception e) {
                // Cached JSON that cannot be parsed is only logged, and control falls through to
                // the network fetch.
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(widgetHash)) {
            error = "Widget-hash-id is null/empty.";
        } else {
            // The cache check above did not require a non-empty request hash, so emptiness is
            // checked here before the URL is built.
            String widgetUrl = WidgetService.buildWidgetUrl(context, widgetHash);
            if (!TextUtils.isEmpty(widgetUrl)) {
                String response = new HttpRequestUtils(context).getResponse(widgetUrl, "application/json", "application/json");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        KBMWidgetHash fetchedWidgetHash = (KBMWidgetHash) GsonUtils.getObjectFromJson(response, KBMWidgetHash.class);
                        if (fetchedWidgetHash != null) {
                            // Cached only for the stored hash id, which is left unchanged, so a
                            // cache hit always returns that id's own JSON.
                            if (widgetHash.equals(storedWidgetHash)) {
                                WidgetLocalRepository.getInstance(context).setWidgetHashJson(response);
                            }
                            apiResponse.setResponse(fetchedWidgetHash);
                            apiResponse.setStatus("success");
                            return apiResponse;
                        }
                        apiResponse.setStatus("Got empty api response.");
                        return apiResponse;
                    }
                    catch (Exception e) {
                        apiResponse.setStatus(e.getMessage());
                        return apiResponse;
                    }
                }
                apiResponse.setStatus("Got empty api response.");
                return apiResponse;
            }
            error = "Json-id or company-key are null/empty.";
        }
        apiResponse.setStatus(error);
        return apiResponse;
    }

    /**
     * Returns null when the company key or the JSON id is empty. For example, company key "k" and
     * id "abc" give the base URL + "/k/live/abc.json".
     */
    @Nullable
    private static String buildWidgetUrl(@NonNull Context context, @Nullable String jsonId) {
        if (!TextUtils.isEmpty(LannoDex.getInstance(context).getCompanyKey()) && !TextUtils.isEmpty(jsonId)) {
            String companyKey = LannoDex.getInstance(context).getCompanyKey();
            return WidgetService.getBaseUrl(context) + "/" + companyKey + "/live/" + jsonId + ".json";
        }
        return null;
    }

    /**
     * True means blocked. Only the case where both inputs are empty returns early. Otherwise the
     * extension comes from the URI, or from the MIME type when the URI gives none. It is allowed
     * only when the stored supported extensions contain it, so an extension that cannot be found
     * is blocked.
     */
    public static boolean isFileExtensionBlocked(@NonNull Context context, @Nullable String fileUri, @Nullable String mimeType) {
        String extensionFromUrl;
        boolean allowedFileExtension = false;
        if (TextUtils.isEmpty(fileUri) && TextUtils.isEmpty(mimeType)) {
            return true;
        }
        extensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(fileUri);
        if (TextUtils.isEmpty(extensionFromUrl)) {
            extensionFromUrl = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        if (!TextUtils.isEmpty(extensionFromUrl) && WidgetLocalRepository.getInstance(context).getSupportedFileExtensions().contains(extensionFromUrl)) {
            allowedFileExtension = true;
        }
        return !allowedFileExtension;
    }

    /**
     * Requires a stored widget hash that is enabled and has customerActions with printTranscript
     * set. A missing hash, a disabled hash or no customerActions all give false.
     */
    public static boolean isTranscriptPrintingEnabled(@NonNull Context context) {
        KBMWidgetHash widgetHash = WidgetLocalRepository.getInstance(context).getWidgetHash();
        boolean printingEnabled = false;
        if (widgetHash == null || !widgetHash.isEnabled()) {
            return false;
        }
        if (widgetHash.customerActions != null && widgetHash.customerActions.printTranscript) {
            printingEnabled = true;
        }
        return printingEnabled;
    }

    /**
     * True when a non-empty widget id is stored.
     */
    public static boolean hasWidgetId(@NonNull Context context) {
        return !TextUtils.isEmpty(WidgetLocalRepository.getInstance(context).getWidgetId());
    }

    /**
     * Performs the same test as hasWidgetId.
     */
    public static boolean isWidgetIdPresent(Context context) {
        return !TextUtils.isEmpty(WidgetLocalRepository.getInstance(context).getWidgetId());
    }

    /**
     * An empty stored id also counts as changed. A matching hash leaves the cached hash JSON in
     * place.
     */
    private static void updateStoredWidgetId(@NonNull Context context, @NonNull KBMWidget widget) {
        String storedId = WidgetLocalRepository.getInstance(context).getWidgetHashId();
        // A changed widget hash invalidates the cached widget-hash response
        if (TextUtils.isEmpty(storedId) || !storedId.equals(widget.getWidgetHash())) {
            WidgetLocalRepository.getInstance(context).setWidgetHashId(widget.getWidgetHash());
            WidgetLocalRepository.getInstance(context).setWidgetHashJson(null);
        }
    }

    /**
     * Both rules null allows everything. Any deny match returns false. An enabled allow rule then
     * requires an IP or country match, and returns false when none match. A null or disabled allow
     * rule lets the rest through. WidgetUtils.matchesDomain decides each IP entry. The country
     * argument is dereferenced whenever an enabled rule lists countries, so it must be non-null
     * then.
     */
    public static boolean isAccessAllowed(KBMWidgetHash.IPInfo allow, KBMWidgetHash.IPInfo deny, String ipAddress, String country) {
        if (allow == null && deny == null) {
            return true;
        }
        // Deny rules are checked before allow rules
        if (deny != null && deny.enabled) {
            for (String ip : deny.ipAddresses) {
                if (WidgetUtils.matchesDomain(ip, ipAddress)) {
                    return false;
                }
            }
            for (String c : deny.countries) {
                if (country.equalsIgnoreCase(c)) {
                    return false;
                }
            }
        }
        if (allow != null && allow.enabled) {
            for (String ip : allow.ipAddresses) {
                if (WidgetUtils.matchesDomain(ip, ipAddress)) {
                    return true;
                }
            }
            // Countries compare ignoring case: country "de" matches an entry "DE".
            for (String c : allow.countries) {
                if (country.equalsIgnoreCase(c)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}

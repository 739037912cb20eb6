package com.lannodex.core.widget;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.contentfilter.RedactionConfigurationItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Singleton over widget preferences. Every accessor calls WidgetSharedPref.l again instead of
 * keeping a reference, so values are read fresh on each call.
 */
public class WidgetLocalRepository {

    private final Context applicationContext;
    private static WidgetLocalRepository instance;

    private WidgetLocalRepository(@NonNull Context context) {
        this.applicationContext = LannoDexService.b(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; after that, later
     * calls ignore their context argument.
     */
    public static synchronized WidgetLocalRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new WidgetLocalRepository(LannoDexService.b(context));
        }
        return instance;
    }

    /**
     * Read back by getAuthToken from the same stored field.
     */
    void setAuthToken(String token) {
        WidgetSharedPref.l(applicationContext).setActionColor(token);
    }

    /**
     * Read back by getUserId.
     */
    void setUserId(String userId) {
        WidgetSharedPref.l(applicationContext).setBrandColor(userId);
    }

    /**
     * Read back by getDeviceToken.
     */
    void setDeviceToken(String token) {
        WidgetSharedPref.l(applicationContext).setBrandStyleHash(token);
    }

    /**
     * Read back by getChannelKey.
     */
    void setChannelKey(String channelKey) {
        WidgetSharedPref.l(applicationContext).setBrandStyleId(channelKey);
    }

    void setAppId(String appId) {
        WidgetSharedPref.l(applicationContext).setBrandStyleResponse(appId);
    }

    /**
     * Read back by getLanguageCode.
     */
    void setLanguageCode(String languageCode) {
        WidgetSharedPref.l(applicationContext).setBusinessIconUrl(languageCode);
    }

    void setWidgetConfig(String applicationId) {
        WidgetSharedPref.l(applicationContext).setConversationColor(applicationId);
    }

    void setFirstLaunch(boolean isFirstLaunch) {
        WidgetSharedPref.l(applicationContext).setEmojiPicker(isFirstLaunch);
    }

    void setSoundEnabled(boolean isEnabled) {
        WidgetSharedPref.l(applicationContext).setFileUploadEnabled(isEnabled);
    }

    void setBusinessName(String businessName) {
        WidgetSharedPref.l(applicationContext).setHeaderText(businessName);
    }

    void setContactId(String userId) {
        WidgetSharedPref.l(applicationContext).setHeaderLanguageVariants(userId);
    }

    void setNotificationsEnabled(boolean isNotificationsEnabled) {
        WidgetSharedPref.l(applicationContext).setImageUploadEnabled(isNotificationsEnabled);
    }

    /**
     * Read back by isTranscriptEnabled.
     */
    void setTranscriptEnabled(boolean transcriptEnabled) {
        WidgetSharedPref.l(applicationContext).setIntroPaneFixed(transcriptEnabled);
    }

    void setFilterList(String filterList) {
        WidgetSharedPref.l(applicationContext).setIntroductionText(filterList);
    }

    public void setWidgetVisible(boolean widgetVisible) {
        WidgetSharedPref.l(applicationContext).setOutboundReadReceipts(widgetVisible);
    }

    void setTypingEnabled(boolean isEnabled) {
        WidgetSharedPref.l(applicationContext).setShareLocationEnabled(isEnabled);
    }

    /**
     * Read back by getStoredWidgetId, and split into a list by getCategoryIdList.
     */
    void setWidgetId(String widgetId) {
        WidgetSharedPref.l(applicationContext).setSupportedFileExtensions(widgetId);
    }

    void setTypingIndicatorEnabled(boolean isEnabled) {
        WidgetSharedPref.l(applicationContext).setTypingIndicatorEnabled(isEnabled);
    }

    /**
     * Read back by getRedactionConfig.
     */
    void setRedactionConfig(@Nullable String customRoutingConfig) {
        WidgetSharedPref.l(applicationContext).setWidgetHash(customRoutingConfig);
    }

    /**
     * Source string for getWidgetHashJson, getWidgetConfigJson and getCategoryIds.
     */
    void setWidgetHashJson(@Nullable String widgetConfig) {
        WidgetSharedPref.l(applicationContext).setWidgetHashResponse(widgetConfig);
    }

    /**
     * Read back by getWidgetId, where a non-empty value overrides the fallback key lookup.
     */
    public void setWidgetName(@Nullable String widgetName) {
        WidgetSharedPref.l(applicationContext).setWidgetId(widgetName);
    }

    @Nullable
    public String getAuthToken() {
        return WidgetSharedPref.l(applicationContext).getActionColor();
    }

    @Nullable
    public String getUserId() {
        return WidgetSharedPref.l(applicationContext).getBrandColor();
    }

    @Nullable
    public String getDeviceToken() {
        return WidgetSharedPref.l(applicationContext).getBrandStyleHash();
    }

    @Nullable
    public String getChannelKey() {
        return WidgetSharedPref.l(applicationContext).getBrandStyleId();
    }

    @Nullable
    public String getWidgetConfig() {
        return WidgetSharedPref.l(applicationContext).getBrandStyleResponse();
    }

    @Nullable
    public String getLanguageCode() {
        return WidgetSharedPref.l(applicationContext).getBusinessIconUrl();
    }

    @Nullable
    public String getBusinessName() {
        // Parsed on every call from the same stored string that getWidgetConfig returns.
        String widgetConfig = WidgetSharedPref.l(applicationContext).getBrandStyleResponse();
        if (widgetConfig == null) {
            return null;
        }
        // Any failure gives null: unparsable text, a non-object root, or a value with no string
        // form. {"businessName":"Shop"} yields "Shop"; {"businessName":null} makes getAsString
        // throw, so the result is null.
        try {
            JsonElement je = JsonParser.parseString(widgetConfig);
            JsonObject jo = je.getAsJsonObject();
            if(jo.get("businessName") != null){
                return jo.get("businessName").getAsString();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public String getContactId() {
        return WidgetSharedPref.l(applicationContext).getConversationColor();
    }

    public boolean isNotificationsEnabled() {
        return WidgetSharedPref.l(applicationContext).getFileUploadEnabled();
    }

    @Nullable
    public String getFilterList() {
        return WidgetSharedPref.l(applicationContext).getHeaderText();
    }

    @Nullable
    public String getAppId() {
        return WidgetSharedPref.l(applicationContext).getHeaderLanguageVariants();
    }

    public boolean isWidgetVisible() {
        return WidgetSharedPref.l(applicationContext).getImageUploadEnabled();
    }

    @Nullable
    public String getWidgetName() {
        return WidgetSharedPref.l(applicationContext).getIntroductionText();
    }

    @Nullable
    public RedactionConfigurationItem[] getCategoryIds() {
        // A missing or empty stored JSON, a missing redactionConfiguration key, or a mapping
        // failure all yield null, never an exception.
        try {
            String redactionConfigResponse = WidgetSharedPref.l(applicationContext).getWidgetHashResponse();
            if (TextUtils.isEmpty(redactionConfigResponse) || redactionConfigResponse == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(redactionConfigResponse);
            String redactionConfigJson = jsonObject.getString("redactionConfiguration");
            return (RedactionConfigurationItem[]) GsonUtils.b(redactionConfigJson, RedactionConfigurationItem[].class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isFirstLaunch() {
        return WidgetSharedPref.l(applicationContext).getShareLocationEnabled();
    }

    public KBMWidgetHash getWidgetHashJson() {
        // Returns null when nothing is stored or the text cannot be mapped, so callers must check
        // before use.
        try {
            String widgetConfig = WidgetSharedPref.l(applicationContext).getWidgetHashResponse();
            if (TextUtils.isEmpty(widgetConfig) || widgetConfig == null) {
                return null;
            }
            return (KBMWidgetHash) GsonUtils.b(widgetConfig, KBMWidgetHash.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public String getStoredWidgetId() {
        return WidgetSharedPref.l(applicationContext).getSupportedFileExtensions();
    }

    @NonNull
    public List<String> getCategoryIdList() {
        // Splits the stored widget id on commas with no trimming. "a,b" gives [a, b], "a, b" keeps
        // " b" with its leading space, and trailing empties are dropped, so "a,b," gives two
        // items.
        try {
            if (!TextUtils.isEmpty(getStoredWidgetId())) {
                String widgetIds = getStoredWidgetId();
                // Arrays.asList returns a fixed-size list, so callers cannot add or remove items;
                // the empty fallbacks are ordinary ArrayLists.
                List<String> itemList = Arrays.asList(widgetIds.split(","));
                return itemList;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return new ArrayList<>();
    }

    @Nullable
    public String getRedactionConfig() {
        return WidgetSharedPref.l(applicationContext).getWidgetHash();
    }

    @Nullable
    public String getWidgetConfigJson() {
        return WidgetSharedPref.l(applicationContext).getWidgetHashResponse();
    }

    @Nullable
    public String getWidgetId() {
        // A non-empty stored name wins; null or empty falls back to the value Utils.e gives for
        // com.lannodex.widget.id.
        String widgetId = WidgetSharedPref.l(applicationContext).getWidgetId();
        if (!TextUtils.isEmpty(widgetId)) {
            return widgetId;
        }
        return Utils.e(LannoDexService.b(applicationContext), "com.lannodex.widget.id");
    }

    public boolean isSoundEnabled() {
        return WidgetSharedPref.l(applicationContext).getEmojiPicker();
    }

    @Nullable
    public boolean isTranscriptEnabled() {
        return WidgetSharedPref.l(applicationContext).getIntroPaneFixed();
    }

    public boolean isTypingEnabled() {
        return WidgetSharedPref.l(applicationContext).getOutboundReadReceipts();
    }

    public boolean isReadReceiptsEnabled() {
        return WidgetSharedPref.l(applicationContext).getTypingIndicatorEnabled();
    }
}

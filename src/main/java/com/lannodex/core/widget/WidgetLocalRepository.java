/*
 * Stores widget configuration in WidgetSharedPref and reads it back: colors, brand style, feature
 * switches, header and intro text, file extensions, and the widget hash and id. Each setter and
 * plain getter writes or reads one preference through a fresh WidgetSharedPref lookup. Three
 * getters parse stored JSON on each call: getDisplayName reads businessName from the brand style
 * response, while getWidgetHash and getRedactionConfiguration parse the widget hash response; each
 * returns null when the data is absent or cannot be parsed. getWidgetId falls back to manifest
 * meta-data when no name was stored.
 */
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
 * Singleton over widget preferences. Every accessor calls WidgetSharedPref.getInstance again instead of
 * keeping a reference, so values are read fresh on each call.
 */
public class WidgetLocalRepository {

    /**
     * Context resolved through LannoDexService.getContext, kept for the singleton's lifetime and
     * passed to every WidgetSharedPref lookup.
     */
    private final Context applicationContext;
    /**
     * Created lazily by getInstance; the synchronized method is the only place that assigns it.
     */
    private static WidgetLocalRepository instance;

    private WidgetLocalRepository(@NonNull Context context) {
        this.applicationContext = LannoDexService.getContext(context);
    }

    /**
     * Synchronized, so concurrent first calls build a single instance. Later calls ignore their
     * context argument and return the instance built on the first call.
     */
    public static synchronized WidgetLocalRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new WidgetLocalRepository(LannoDexService.getContext(context));
        }
        return instance;
    }

    /**
     * The setters from here through setWidgetName each write one value straight through. Most are
     * package-private, so only this package can write them; setOutboundReadReceiptsEnabled and
     * setWidgetName are the public exceptions.
     */
    void setActionColor(String actionColor) {
        WidgetSharedPref.getInstance(applicationContext).setActionColor(actionColor);
    }

    void setBrandColor(String brandColor) {
        WidgetSharedPref.getInstance(applicationContext).setBrandColor(brandColor);
    }

    void setBrandStyleHash(String brandStyleHash) {
        WidgetSharedPref.getInstance(applicationContext).setBrandStyleHash(brandStyleHash);
    }

    void setBrandStyleId(String brandStyleId) {
        WidgetSharedPref.getInstance(applicationContext).setBrandStyleId(brandStyleId);
    }

    /**
     * Stored under the brand style response key, the same string that getDisplayName parses for
     * businessName.
     */
    void setBrandStyleJson(String brandStyleJson) {
        WidgetSharedPref.getInstance(applicationContext).setBrandStyleResponse(brandStyleJson);
    }

    void setBusinessIconUrl(String businessIconUrl) {
        WidgetSharedPref.getInstance(applicationContext).setBusinessIconUrl(businessIconUrl);
    }

    void setConversationColor(String conversationColor) {
        WidgetSharedPref.getInstance(applicationContext).setConversationColor(conversationColor);
    }

    void setEmojiPickerEnabled(boolean emojiPickerEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setEmojiPicker(emojiPickerEnabled);
    }

    void setFileUploadEnabled(boolean fileUploadEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setFileUploadEnabled(fileUploadEnabled);
    }

    void setHeaderText(String headerText) {
        WidgetSharedPref.getInstance(applicationContext).setHeaderText(headerText);
    }

    void setHeaderTextLanguageVariants(String headerTextLanguageVariants) {
        WidgetSharedPref.getInstance(applicationContext).setHeaderLanguageVariants(headerTextLanguageVariants);
    }

    void setImageUploadEnabled(boolean imageUploadEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setImageUploadEnabled(imageUploadEnabled);
    }

    /**
     * Stored as the intro-pane-fixed flag that isFixedIntroPane reads back.
     */
    void setFixedIntroPane(boolean fixedIntroPane) {
        WidgetSharedPref.getInstance(applicationContext).setIntroPaneFixed(fixedIntroPane);
    }

    void setIntroductionText(String introductionText) {
        WidgetSharedPref.getInstance(applicationContext).setIntroductionText(introductionText);
    }

    public void setOutboundReadReceiptsEnabled(boolean outboundReadReceiptsEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setOutboundReadReceipts(outboundReadReceiptsEnabled);
    }

    void setShareLocationEnabled(boolean shareLocationEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setShareLocationEnabled(shareLocationEnabled);
    }

    /**
     * Read back by getSupportedFileExtensions, and split into a list by getSupportedFileExtensionList.
     */
    void setSupportedFileExtensions(String supportedFileExtensions) {
        WidgetSharedPref.getInstance(applicationContext).setSupportedFileExtensions(supportedFileExtensions);
    }

    void setTypingIndicatorEnabled(boolean typingIndicatorEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setTypingIndicatorEnabled(typingIndicatorEnabled);
    }

    /**
     * Stores the hash id on its own, apart from the full hash JSON saved by setWidgetHashJson;
     * getWidgetHashId reads it back.
     */
    void setWidgetHashId(@Nullable String widgetHashId) {
        WidgetSharedPref.getInstance(applicationContext).setWidgetHash(widgetHashId);
    }

    /**
     * Source string for getWidgetHash, getWidgetHashJson and getRedactionConfiguration.
     */
    void setWidgetHashJson(@Nullable String widgetHashJson) {
        WidgetSharedPref.getInstance(applicationContext).setWidgetHashResponse(widgetHashJson);
    }

    /**
     * Writes the widget id key that getWidgetId checks first, so a non-empty name here overrides
     * the manifest value.
     */
    public void setWidgetName(@Nullable String widgetName) {
        WidgetSharedPref.getInstance(applicationContext).setWidgetId(widgetName);
    }

    @Nullable
    public String getActionColor() {
        return WidgetSharedPref.getInstance(applicationContext).getActionColor();
    }

    @Nullable
    public String getBrandColor() {
        return WidgetSharedPref.getInstance(applicationContext).getBrandColor();
    }

    @Nullable
    public String getBrandStyleHash() {
        return WidgetSharedPref.getInstance(applicationContext).getBrandStyleHash();
    }

    @Nullable
    public String getBrandStyleId() {
        return WidgetSharedPref.getInstance(applicationContext).getBrandStyleId();
    }

    @Nullable
    public String getBrandStyleJson() {
        return WidgetSharedPref.getInstance(applicationContext).getBrandStyleResponse();
    }

    @Nullable
    public String getBusinessIconUrl() {
        return WidgetSharedPref.getInstance(applicationContext).getBusinessIconUrl();
    }

    @Nullable
    public String getDisplayName() {
        // Parsed on every call from the same stored string that getBrandStyleJson returns.
        String widgetConfig = WidgetSharedPref.getInstance(applicationContext).getBrandStyleResponse();
        // A missing response gives null before any parsing is tried.
        if (widgetConfig == null) {
            return null;
        }
        // Any failure in this block is caught and returns null: an empty or malformed string, JSON
        // that is not an object (an array, for example), or a businessName that is an explicit
        // JSON null. In that last case getAsString throws on the null element.
        try {
            JsonElement je = JsonParser.parseString(widgetConfig);
            JsonObject jo = je.getAsJsonObject();
            // For the stored string {"businessName":"Shop"} the result is "Shop". An object with
            // no businessName key returns null.
            if(jo.get("businessName") != null){
                return jo.get("businessName").getAsString();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public String getConversationColor() {
        return WidgetSharedPref.getInstance(applicationContext).getConversationColor();
    }

    public boolean isFileUploadEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).getFileUploadEnabled();
    }

    @Nullable
    public String getHeaderText() {
        return WidgetSharedPref.getInstance(applicationContext).getHeaderText();
    }

    @Nullable
    public String getHeaderTextLanguageVariants() {
        return WidgetSharedPref.getInstance(applicationContext).getHeaderLanguageVariants();
    }

    public boolean isImageUploadEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).getImageUploadEnabled();
    }

    @Nullable
    public String getIntroductionText() {
        return WidgetSharedPref.getInstance(applicationContext).getIntroductionText();
    }

    @Nullable
    public RedactionConfigurationItem[] getRedactionConfiguration() {
        try {
            String redactionConfigResponse = WidgetSharedPref.getInstance(applicationContext).getWidgetHashResponse();
            // TextUtils.isEmpty already covers null, so both null and "" return null without
            // parsing.
            if (TextUtils.isEmpty(redactionConfigResponse) || redactionConfigResponse == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(redactionConfigResponse);
            // getString throws when the key is missing, which leads to the null return. When the
            // value is a nested array, getString gives back its JSON text, and Gson then parses
            // that text into the item array.
            String redactionConfigJson = jsonObject.getString("redactionConfiguration");
            return (RedactionConfigurationItem[]) GsonUtils.getObjectFromJson(redactionConfigJson, RedactionConfigurationItem[].class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isShareLocationEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).getShareLocationEnabled();
    }

    public KBMWidgetHash getWidgetHash() {
        // A missing or empty response returns null, and so does a Gson parse failure, even though
        // the method has no @Nullable annotation.
        try {
            String widgetConfig = WidgetSharedPref.getInstance(applicationContext).getWidgetHashResponse();
            if (TextUtils.isEmpty(widgetConfig) || widgetConfig == null) {
                return null;
            }
            return (KBMWidgetHash) GsonUtils.getObjectFromJson(widgetConfig, KBMWidgetHash.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public String getSupportedFileExtensions() {
        return WidgetSharedPref.getInstance(applicationContext).getSupportedFileExtensions();
    }

    @NonNull
    public List<String> getSupportedFileExtensionList() {
        // Splits the stored extensions on commas with no trimming. "a,b" gives [a, b], "a, b" keeps
        // " b" with its leading space, and trailing empties are dropped, so "a,b," gives two
        // items.
        try {
            // The store is read twice here, once for the emptiness check and once for the value. A
            // null or empty value falls through to a new, mutable ArrayList. A non-empty value
            // gives the fixed-size list from Arrays.asList, which throws on add or remove. A
            // leading comma is kept as an item, so ",pdf" gives ["", "pdf"].
            if (!TextUtils.isEmpty(getSupportedFileExtensions())) {
                String supportedFileExtensions = getSupportedFileExtensions();
                return Arrays.asList(supportedFileExtensions.split(","));
            }
        } catch (Exception e) {
            // Any exception is printed and turned into an empty list, so callers never receive
            // null.
            e.printStackTrace();
            return new ArrayList<>();
        }
        return new ArrayList<>();
    }

    @Nullable
    public String getWidgetHashId() {
        // Returns the hash id string, not the JSON that getWidgetHashJson returns.
        return WidgetSharedPref.getInstance(applicationContext).getWidgetHash();
    }

    @Nullable
    public String getWidgetHashJson() {
        // Raw stored JSON, returned without the parsing that getWidgetHash and
        // getRedactionConfiguration apply to the same string.
        return WidgetSharedPref.getInstance(applicationContext).getWidgetHashResponse();
    }

    @Nullable
    public String getWidgetId() {
        // A non-empty stored name wins; null or empty falls back to the manifest meta-data
        // com.lannodex.widget.id.
        String widgetId = WidgetSharedPref.getInstance(applicationContext).getWidgetId();
        if (!TextUtils.isEmpty(widgetId)) {
            return widgetId;
        }
        // The context is resolved again through LannoDexService before the manifest meta-data is
        // read.
        return Utils.getMetaDataValue(LannoDexService.getContext(applicationContext), "com.lannodex.widget.id");
    }

    public boolean isEmojiPickerEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).getEmojiPicker();
    }

    @Nullable
    public boolean isFixedIntroPane() {
        // Returns the flag stored by setFixedIntroPane.
        return WidgetSharedPref.getInstance(applicationContext).getIntroPaneFixed();
    }

    public boolean isOutboundReadReceiptsEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).getOutboundReadReceipts();
    }

    public boolean isTypingIndicatorEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).getTypingIndicatorEnabled();
    }

    /**
     * With getGroupIconBackgroundColor, tints the media pickers' selection marks; null (unset)
     * means no tint.
     */
    @Nullable
    public String getTempGroupConversationFlag() {
        return WidgetSharedPref.getInstance(applicationContext).getTempGroupConversationFlag();
    }

    @Nullable
    public String getGroupIconBackgroundColor() {
        // Returns the raw stored string with no color parsing, so any format checks and the null
        // case are left to callers.
        return WidgetSharedPref.getInstance(applicationContext).getGroupIconBackgroundColor();
    }
}

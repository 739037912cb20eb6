/*
 * Stores widget configuration (brand style, colours, header and introduction texts, feature
 * toggles, widget id and hash) in one private SharedPreferences file and reads it back through a
 * single lazily created shared instance. Each setter writes one key and calls apply(), so later
 * reads through the same SharedPreferences object see the new value at once while the disk write
 * finishes in the background. String getters return null for keys never written. Boolean getters
 * fall back to a default set per key: true for the upload, location, read-receipt and typing
 * toggles, and false for the emoji picker and the fixed intro pane.
 */
package com.lannodex.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannodex.commons.LannoDexService;

class WidgetSharedPref {

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly constructed instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WidgetSharedPref instance;

    /**
     * Every getter and setter reads or writes through this one preferences object, so they all
     * share the same keys and values.
     */
    private final SharedPreferences sharedPref;

    private WidgetSharedPref(@NonNull Context context) {

        // Every instance opens the same file name in MODE_PRIVATE, so the stored values belong to
        // this app alone and survive process restarts.
        sharedPref = context.getSharedPreferences("widget-shared-pref", Context.MODE_PRIVATE);
    }

    @NonNull
    static WidgetSharedPref getInstance(@NonNull Context context) {

        // The outer check skips the lock once the instance exists, so ordinary calls do not
        // contend on the class monitor.
        if (instance == null) {
            synchronized (WidgetSharedPref.class) {
                // The second check stops two threads that both saw null before locking from each
                // building an instance.
                if (instance == null) {
                    instance = new WidgetSharedPref(LannoDexService.getContext(context));
                }
            }
        }
        return instance;
    }

    void setBrandStyleResponse(String brandStyleResponse) {

        if (sharedPref != null) {
            // apply() returns without waiting for the disk write, so calling it on the main thread
            // does not block.
            sharedPref.edit().putString("BRAND_STYLE_RESPONSE", brandStyleResponse).apply();
        }
    }

    void setBusinessIconUrl(String businessIconUrl) {

        if (sharedPref != null) {
            sharedPref.edit().putString("BUSINESS_ICON_URL", businessIconUrl).apply();
        }
    }

    void setConversationColor(String conversationColor) {

        if (sharedPref != null) {
            sharedPref.edit().putString("CONVERSATION_COLOR", conversationColor).apply();
        }
    }

    void setEmojiPicker(boolean emojiPicker) {

        if (sharedPref != null) {
            sharedPref.edit().putBoolean("EMOJI_PICKER", emojiPicker).apply();
        }
    }

    void setFileUploadEnabled(boolean fileUploadEnabled) {

        if (sharedPref != null) {
            sharedPref.edit().putBoolean("FILE_UPLOAD_ENABLED", fileUploadEnabled).apply();
        }
    }

    void setHeaderText(String headerText) {

        if (sharedPref != null) {
            sharedPref.edit().putString("HEADER_TEXT", headerText).apply();
        }
    }

    void setHeaderLanguageVariants(String headerLanguageVariants) {

        if (sharedPref != null) {
            sharedPref.edit().putString("HEADER_LANGUAGE_VARIANTS", headerLanguageVariants).apply();
        }
    }

    void setImageUploadEnabled(boolean imageUploadEnabled) {

        if (sharedPref != null) {
            sharedPref.edit().putBoolean("IMAGE_UPLOAD_ENABLED", imageUploadEnabled).apply();
        }
    }

    void setIntroPaneFixed(boolean introPaneFixed) {

        if (sharedPref != null) {
            sharedPref.edit().putBoolean("INTRO_PANE_FIXED", introPaneFixed).apply();
        }
    }

    void setIntroductionText(String introductionText) {

        if (sharedPref != null) {
            sharedPref.edit().putString("INTRODUCTION_TEXT", introductionText).apply();
        }
    }

    void setOutboundReadReceipts(boolean outboundReadReceipts) {

        if (sharedPref != null) {
            sharedPref.edit().putBoolean("OUTBOUND_READ_RECEIPTS", outboundReadReceipts).apply();
        }
    }

    void setShareLocationEnabled(boolean shareLocationEnabled) {

        if (sharedPref != null) {
            sharedPref.edit().putBoolean("SHARE_LOCATION_ENABLED", shareLocationEnabled).apply();
        }
    }

    void setSupportedFileExtensions(String supportedFileExtensions) {

        if (sharedPref != null) {
            sharedPref.edit().putString("SUPPORTED_FILE_EXTENSIONS", supportedFileExtensions).apply();
        }
    }

    void setTypingIndicatorEnabled(boolean typingIndicatorEnabled) {

        if (sharedPref != null) {
            sharedPref.edit().putBoolean("TYPING_INDICATOR_ENABLED", typingIndicatorEnabled).apply();
        }
    }

    /**
     * Passing null to putString is the same as removing the key, so getWidgetHash returns null
     * afterwards.
     */
    void setWidgetHash(@Nullable String widgetHash) {

        if (sharedPref != null) {
            sharedPref.edit().putString("WIDGET_HASH", widgetHash).apply();
        }
    }

    void setWidgetHashResponse(@Nullable String widgetHashResponse) {

        if (sharedPref != null) {
            sharedPref.edit().putString("WIDGET_HASH_RESPONSE", widgetHashResponse).apply();
        }
    }

    void setWidgetId(@Nullable String widgetId) {

        if (sharedPref != null) {
            sharedPref.edit().putString("WIDGET_ID", widgetId).apply();
        }
    }

    @Nullable
    String getActionColor() {
        // Returns null when the key was never written, so callers must handle an unset colour.
        return sharedPref != null ? sharedPref.getString("ACTION_COLOR", null) : null;
    }

    @Nullable
    String getBrandColor() {
        return sharedPref != null ? sharedPref.getString("BRAND_COLOR", null) : null;
    }

    @Nullable
    String getBrandStyleHash() {
        return sharedPref != null ? sharedPref.getString("BRAND_STYLE_HASH", null) : null;
    }

    @Nullable
    String getBrandStyleId() {
        return sharedPref != null ? sharedPref.getString("BRAND_STYLE_ID", null) : null;
    }

    @Nullable
    String getBrandStyleResponse() {
        return sharedPref != null ? sharedPref.getString("BRAND_STYLE_RESPONSE", null) : null;
    }

    @Nullable
    String getBusinessIconUrl() {
        return sharedPref != null ? sharedPref.getString("BUSINESS_ICON_URL", null) : null;
    }

    @Nullable
    String getConversationColor() {
        return sharedPref != null ? sharedPref.getString("CONVERSATION_COLOR", null) : null;
    }

    boolean getFileUploadEnabled() {
        // A missing key reads as true, so file upload counts as enabled until
        // setFileUploadEnabled(false) is stored; for example, on a fresh install this returns
        // true.
        return sharedPref == null || sharedPref.getBoolean("FILE_UPLOAD_ENABLED", true);
    }

    @Nullable
    String getHeaderText() {
        return sharedPref != null ? sharedPref.getString("HEADER_TEXT", null) : null;
    }

    @Nullable
    String getHeaderLanguageVariants() {
        return sharedPref != null ? sharedPref.getString("HEADER_LANGUAGE_VARIANTS", null) : null;
    }

    boolean getImageUploadEnabled() {
        return sharedPref == null || sharedPref.getBoolean("IMAGE_UPLOAD_ENABLED", true);
    }

    @Nullable
    String getIntroductionText() {
        return sharedPref != null ? sharedPref.getString("INTRODUCTION_TEXT", null) : null;
    }

    boolean getShareLocationEnabled() {
        return sharedPref == null || sharedPref.getBoolean("SHARE_LOCATION_ENABLED", true);
    }

    @Nullable
    String getSupportedFileExtensions() {
        return sharedPref != null ? sharedPref.getString("SUPPORTED_FILE_EXTENSIONS", null) : null;
    }

    @Nullable
    String getWidgetHash() {
        return sharedPref != null ? sharedPref.getString("WIDGET_HASH", null) : null;
    }

    @Nullable
    String getWidgetHashResponse() {
        return sharedPref != null ? sharedPref.getString("WIDGET_HASH_RESPONSE", null) : null;
    }

    @Nullable
    String getWidgetId() {
        return sharedPref != null ? sharedPref.getString("WIDGET_ID", null) : null;
    }

    boolean getEmojiPicker() {
        // Unlike the upload toggles, a missing key reads as false, so the emoji picker stays off
        // until it is explicitly stored as true.
        return sharedPref != null && sharedPref.getBoolean("EMOJI_PICKER", false);
    }

    boolean getIntroPaneFixed() {
        return sharedPref != null && sharedPref.getBoolean("INTRO_PANE_FIXED", false);
    }

    boolean getOutboundReadReceipts() {
        // Read receipts default to on when the key is missing.
        return sharedPref == null || sharedPref.getBoolean("OUTBOUND_READ_RECEIPTS", true);
    }

    boolean getTypingIndicatorEnabled() {
        return sharedPref == null || sharedPref.getBoolean("TYPING_INDICATOR_ENABLED", true);
    }

    void setActionColor(String actionColor) {

        if (sharedPref != null) {
            sharedPref.edit().putString("ACTION_COLOR", actionColor).apply();
        }
    }

    void setBrandColor(String brandColor) {

        if (sharedPref != null) {
            sharedPref.edit().putString("BRAND_COLOR", brandColor).apply();
        }
    }

    void setBrandStyleHash(String brandStyleHash) {

        if (sharedPref != null) {
            sharedPref.edit().putString("BRAND_STYLE_HASH", brandStyleHash).apply();
        }
    }

    void setBrandStyleId(String brandStyleId) {

        if (sharedPref != null) {
            sharedPref.edit().putString("BRAND_STYLE_ID", brandStyleId).apply();
        }
    }

    @Nullable
    String getTempGroupConversationFlag() {
        // The flag is kept as a string, not a boolean, so callers get null when it is unset and
        // must interpret the text themselves.
        return sharedPref != null ? sharedPref.getString("TEMP_GROUP_CONVERSATION_FLAG", null) : null;
    }

    @Nullable
    String getGroupIconBackgroundColor() {
        // Returns null until a background colour has been stored under this key.
        return sharedPref != null ? sharedPref.getString("GROUP_ICON_BACKGROUND_COLOR", null) : null;
    }
}

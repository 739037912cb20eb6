package com.lannodex.core.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Conversation screen settings, read with Gson from the customization JSON file
 * (LannoDexService.getCustomizationSettingsPath); a missing file gives these defaults.
 */
public class KBMCustomizationSettings {
    private boolean messageSenderNameVisible = true;
    private DateFormatSettings dateFormatSettings = new DateFormatSettings();

    /**
     * An integer theme attribute of the context, or defaultValue when the theme does not set it.
     */
    public static int getAttributeInt(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultValue;
    }

    public boolean isMessageSenderNameVisible() {
        return messageSenderNameVisible;
    }

    public DateFormatSettings getDateFormatSettings() {
        return dateFormatSettings != null ? dateFormatSettings : new DateFormatSettings();
    }

    /**
     * SimpleDateFormat patterns for the date header (date and day) and the message time.
     */
    public static class DateFormatSettings {
        private String dateFormat = "dd MMM yyyy";
        private String dayFormat = "EEEE";
        private String timeFormat = "hh:mm a";

        public String getDateFormat() {
            return dateFormat;
        }

        public String getDayFormat() {
            return dayFormat;
        }

        public String getTimeFormat() {
            return timeFormat;
        }
    }
}

package com.lannodex.commons;

import android.content.Context;

import java.io.File;

public class LannoDexService {

    /**
     * The application context behind the given one (null stays null).
     */
    public static Context getContext(Context context) {
        return context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Path of the chat UI customization JSON in the app's files folder.
     */
    public static String getCustomizationSettingsPath(Context context) {
        return new File(getContext(context).getFilesDir(), "kbm_customization.json").getAbsolutePath();
    }
}

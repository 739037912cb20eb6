package com.lannodex.core.api;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.core.api.account.user.LannoDexUserPreference;

/**
 * Resolves the messenger backend's base URL.
 */
public class LannoDexClientService {

    private final Context context;

    private LannoDexClientService(Context context) {
        this.context = context;
    }

    public static LannoDexClientService getInstance(Context context) {
        return new LannoDexClientService(context);
    }

    /**
     * The backend URL set by the app, else the SDK's default; never with a trailing slash.
     */
    public String getBaseUrl() {
        String url = LannoDexUserPreference.getInstance(context).getBaseUrl();
        if (TextUtils.isEmpty(url)) {
            url = LannoDexConstants.serverUrls[2];
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}

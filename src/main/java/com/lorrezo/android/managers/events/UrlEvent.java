/*
 * Wraps one URL string, fixed at construction and read through getUrl.
 */
package com.lorrezo.android.managers.events;

public class UrlEvent {

    private String url;

    public UrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Holds three base server URLs, each ending in a slash.
 */
package com.lannodex.core.api;

public final class LannoDexConstants {
    public static final String[] serverUrls = new String[]{"https://qa.messaging.example/",
    "https://stage.messaging.example/",
    "https://app.messaging.example/"};
}

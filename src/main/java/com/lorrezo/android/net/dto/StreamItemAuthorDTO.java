/*
 * Holds an author's fields as received and gives read-only getters. Every value is a String, the
 * id included. Nothing here falls back from one name field to another, so callers choose among
 * name, realName and screenName.
 */
package com.lorrezo.android.net.dto;

/**
 * Author of a stream item, as the social network names them.
 */
public class StreamItemAuthorDTO {
    String id;
    String name;
    String realName;
    String screenName;
    String iconUrl;
    String profileUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getRealName() {
        return realName;
    }

    public String getScreenName() {
        return screenName;
    }
}

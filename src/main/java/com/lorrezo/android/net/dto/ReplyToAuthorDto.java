package com.lorrezo.android.net.dto;

/**
 * Author of the item a message replies to.
 */
public class ReplyToAuthorDto {
    String id;
    String name;
    String icon;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }
}

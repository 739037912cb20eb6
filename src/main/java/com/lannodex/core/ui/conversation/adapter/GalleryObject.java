/*
 * Holds one gallery item's file path and its numeric media type, which is compared against
 * GalleryObjectType values. It is Serializable, and without an equals override, list lookups match
 * by identity.
 */
package com.lannodex.core.ui.conversation.adapter;

import java.io.Serializable;

public class GalleryObject implements Serializable {

    private String filePath;
    private int mediaType;
    private boolean isSelected;

    public String getFilePath() {
        return filePath;
    }
    public int getMediaType() {
        return mediaType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

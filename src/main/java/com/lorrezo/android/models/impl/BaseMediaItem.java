/*
 * Holds the stored fields of an uploaded media file. The row key comes from BaseModel, and each
 * field maps to one column of the same name.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.lorrezo.android.models.BaseModel;

/**
 * An uploaded media file: its uri, thumbnail, length and size.
 */
public class BaseMediaItem extends BaseModel {
    /**
     * Length and size are plain longs, so a value never set reads back as 0.
     */
    @DatabaseField(columnName = "duration")
    long duration;

    @DatabaseField(columnName = "video_uri")
    String videoURI;

    /**
     * SERIALIZABLE stores the whole ResourceLink as Java-serialized bytes in one column, which is
     * why ResourceLink implements Serializable. Changing that class's fields can keep rows stored
     * earlier from being read back.
     */
    @DatabaseField(columnName = "video_thumbnail", dataType = DataType.SERIALIZABLE)
    ResourceLink videoThumbnail;

    @DatabaseField(columnName = "thumb_uri")
    String thumbUri;

    @DatabaseField(columnName = "size")
    long size;

    @DatabaseField(columnName = "display_name")
    String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public ResourceLink getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getVideoURI() {
        return videoURI;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVideoThumbnail(ResourceLink videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public void setVideoURI(String videoURI) {
        this.videoURI = videoURI;
    }
}

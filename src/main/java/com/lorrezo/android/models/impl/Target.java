package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.MessageIdentity;

import java.util.List;

/**
 * One target of a multichannel message: the account it publishes to, its own text and images, and the video.
 * The account and the images live in their own tables, keyed by this target's id.
 */
@DatabaseTable(tableName = "targets")
public class Target extends BaseModel implements MessageIdentity {
    @DatabaseField(columnName = MESSAGE_ID)
    long messageId;

    @DatabaseField(columnName = "text")
    String text;

    @DatabaseField(columnName = "video_url")
    String videoUrl;

    transient Account account;

    transient List<PublishingSocialImage> images;

    public Account getAccount() {
        return account;
    }

    public List<PublishingSocialImage> getImages() {
        return images;
    }

    @Override
    public long getMessageId() {
        return messageId;
    }

    public String getText() {
        return text;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setImages(List<PublishingSocialImage> images) {
        this.images = images;
    }

    @Override
    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

/*
 * Stores a mention found in a stream item's text in the mentions table. streamItemId links it to
 * its item, and offsetBegin and offsetEnd give its position. Equality and hashing depend on
 * screenName alone, so mentions with the same screen name count as duplicates whatever their
 * offsets or ids.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.IdModel;

@DatabaseTable(tableName = Mention.TABLE_NAME)
public class Mention implements IdModel {
    public static final String TABLE_NAME = "mentions";
    public static final String STREAM_ITEM_ID = "stream_item_id";
    public static final String REPLY_TARGET = "reply_target";

    /**
     * generatedId lets the database assign the id when it is 0. allowGeneratedIdInsert lets a
     * non-zero id that the caller has set be inserted as given. transient keeps Gson from reading
     * or writing it.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    public transient long id;

    @DatabaseField(columnName = "display_name")
    String displayName;

    @DatabaseField(columnName = "profile_id")
    String profileId;

    @DatabaseField(columnName = "offset_begin")
    int offsetBegin;

    @DatabaseField(columnName = "link")
    String link;

    @DatabaseField(columnName = "offset_end")
    int offsetEnd;

    @DatabaseField(columnName = "screen_name")
    String screenName;

    /**
     * transient keeps Gson from filling this field, so it has to be set through setStreamItemId
     * before the mention is saved. The Parcel wrapper skips it as well.
     */
    @DatabaseField(columnName = STREAM_ITEM_ID)
    transient long streamItemId;

    @DatabaseField(columnName = REPLY_TARGET)
    boolean replyTarget;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public Mention() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProfileId() {
        return profileId;
    }

    public int getOffsetBegin() {
        return offsetBegin;
    }

    public String getLink() {
        return link;
    }

    public int getOffsetEnd() {
        return offsetEnd;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setOffsetBegin(int offsetBegin) {
        this.offsetBegin = offsetBegin;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOffsetEnd(int offsetEnd) {
        this.offsetEnd = offsetEnd;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setStreamItemId(long streamItemId) {
        this.streamItemId = streamItemId;
    }

    public boolean isReplyTarget() {
        return replyTarget;
    }

    public void setReplyTarget(boolean replyTarget) {
        this.replyTarget = replyTarget;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public long getStreamItemId() {
        return streamItemId;
    }

    /**
     * Adds 31 to the screenName hash, so a null screenName hashes to 31. Because equals uses only
     * screenName, two mentions that share a screen name collapse to one entry in a HashSet.
     */
    @Override
    public int hashCode() {
        int result = screenName != null ? screenName.hashCode() : 0;
        return result + 31;
    }

    /**
     * Two mentions with null screen names are equal, and so are mentions whose screen names match
     * even if their offsets or ids differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Mention mention = (Mention) o;

        return screenName != null ? screenName.equals(mention.screenName) : mention.screenName == null;
    }
}

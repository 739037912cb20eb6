/*
 * Join row in stream_items_topics that ties a stream item to a topic and keeps the topic's name
 * beside the two ids. The stream item id can be set, but this class gives no getter for it.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;

/**
 * A topic assigned to a stream item.
 */
@DatabaseTable(tableName = "stream_items_topics")
public class StreamItemTopic extends BaseModel {
    /**
     * ORMLite reads and writes these package-private fields directly by reflection, so loading a
     * row does not go through the setters; both ids are 0 until set or loaded.
     */
    @DatabaseField(columnName = "stream_item_id")
    long streamItemId;

    @DatabaseField(columnName = "topic_id")
    long topicId;

    @DatabaseField(columnName = "name")
    String name;

    public String getName() {
        return name;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStreamItemId(long streamItemId) {
        this.streamItemId = streamItemId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }
}

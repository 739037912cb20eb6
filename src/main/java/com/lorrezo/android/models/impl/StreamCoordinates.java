package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.StreamModel;

/**
 * A coordinate of a stream, as the server lists it in the stream and takes it back to watch the stream.
 */
@DatabaseTable(tableName = "stream_coordinates")
public class StreamCoordinates extends BaseModel implements StreamModel {
    @DatabaseField(columnName = STREAM_ID)
    long streamId;

    @Override
    public long getStreamId() {
        return streamId;
    }

    @Override
    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }
}

package com.lorrezo.android.models;

/**
 * An Base interface for models comprised within a stream.
 */
public interface StreamModel extends IdModel {

    /**
     * The column name for the streamId
     */
    String STREAM_ID = "stream_id";


    /**
     * Gets the ID for the model parent's stream
     *
     * @return id The ID of the stream.
     */
    long getStreamId();

    /**
     * Sets the ID for the model parent's stream
     *
     * @param streamId The stream ID for the model
     *                 to be associated with.
     */
    void setStreamId(long streamId);

    /**
     * Re-declared from IdModel; the contract is unchanged. The stream id is a separate column,
     * STREAM_ID.
     */
    @Override
    long getId();

    @Override
    void setId(long id);
}

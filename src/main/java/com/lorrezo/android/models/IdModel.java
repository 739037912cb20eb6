package com.lorrezo.android.models;

/**
 * Interface for the most basic server persisted model object
 */
public interface IdModel {

    /**
     * Marks an id that is not set. AppUtils.isIdValid rejects it and also rejects every id of zero
     * or less.
     */
    long INVALID_ID = -1;

    /**
     * The name of the table column for the server ID
     */
    String ID_COLUMN_NAME = "id";

    long getId();

    void setId(long id);
}

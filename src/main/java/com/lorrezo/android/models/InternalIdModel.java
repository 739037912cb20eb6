package com.lorrezo.android.models;

/**
 * Base model interface for anything with an internal database id
 */
public interface InternalIdModel {

    /**
     * The name of the table column for the internal database ID
     */
    String INTERNAL_ID_COLUMN_NAME = "_id";

    /**
     * Local database row id in the "_id" column, kept separate from the server id in IdModel's
     * "id".
     */
    long getInternalId();

    void setInternalId(long id);

}

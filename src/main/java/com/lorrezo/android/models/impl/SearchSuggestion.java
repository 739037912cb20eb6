/*
 * Stores one past search, its type code and its text, with a timestamp, in the search_suggestions
 * table.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.IdModel;
import com.lorrezo.android.models.InternalIdModel;

/**
 * A text the user searched for, by search type; "_id" is also the key a CursorAdapter needs.
 */
@DatabaseTable(tableName = "search_suggestions")
public class SearchSuggestion implements IdModel {
    /**
     * With generatedId and allowGeneratedIdInsert, OrmLite generates the key when id is 0 and
     * stores the given value otherwise.
     */
    @DatabaseField(columnName = InternalIdModel.INTERNAL_ID_COLUMN_NAME, generatedId = true, allowGeneratedIdInsert = true)
    long id;

    @DatabaseField(columnName = "type")
    int type;

    @DatabaseField(columnName = "value")
    String value;

    @DatabaseField(columnName = "timestamp")
    long timestamp;

    @Override
    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Writes the same key column, so resetting it to 0 before a create lets OrmLite assign a new
     * key.
     */
    @Override
    public void setId(long id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

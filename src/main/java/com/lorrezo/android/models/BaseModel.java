package com.lorrezo.android.models;

import com.j256.ormlite.field.DatabaseField;

/**
 * Base of the models keyed by "id". The key is generated for a row stored with id 0 and kept when the server
 * sent one.
 */
public class BaseModel implements IdModel {
    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true, allowGeneratedIdInsert = true)
    protected long id;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }
}

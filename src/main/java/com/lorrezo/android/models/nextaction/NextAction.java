package com.lorrezo.android.models.nextaction;

import com.j256.ormlite.field.DatabaseField;
import com.lorrezo.android.models.BaseModel;

/**
 * A link the server hands out for a parent row: its name (a NextActionName, or "__self" for the parent's own
 * uri) and the url to call.
 */
public abstract class NextAction<N extends NextActionName> extends BaseModel {
    @DatabaseField(columnName = "parent_id")
    long parentId;

    @DatabaseField(columnName = "name")
    String name;

    @DatabaseField(columnName = "url")
    String url;

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

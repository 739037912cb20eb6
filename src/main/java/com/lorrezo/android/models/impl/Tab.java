/*
 * Maps a tabs row of campaign id, name and sort order, stored by ORMLite under the shared
 * column-name constants, and adds an in-memory list of child streams. The list is not a database
 * field, so every loaded tab starts with it empty, and the code that assembles a tab must fill it
 * from the streams. getChildren hands out the live list itself, so callers add to it directly.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.CampaignModel;
import com.lorrezo.android.models.ChildrenHolder;
import com.lorrezo.android.models.NamedItem;
import com.lorrezo.android.models.SortableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the inbox: a named, ordered group of a campaign's streams. The streams are not stored with it; they
 * point at it by tab_id.
 */
@DatabaseTable(tableName = "tabs")
public class Tab extends BaseModel implements CampaignModel, ChildrenHolder<Stream>, NamedItem, SortableItem {
    @DatabaseField(columnName = CAMPAIGN_ID)
    long campaignId;

    @DatabaseField(columnName = NAME)
    String name;

    /**
     * Read through SortableItem by code that orders tabs; 0 until set or loaded.
     */
    @DatabaseField(columnName = SORT_ORDER)
    int sortOrder;

    private final List<Stream> children = new ArrayList<>();

    @Override
    public long getCampaignId() {
        return campaignId;
    }

    @Override
    public List<Stream> getChildren() {
        return children;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}

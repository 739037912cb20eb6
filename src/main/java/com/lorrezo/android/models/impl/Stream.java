/*
 * Stores one stream in the streams table, along with two values that are not columns: its
 * coordinates list and its tab. Identity rests only on the key, so equals and hashCode ignore
 * every other field. The social-care check is derived from the stream type rather than stored.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.CampaignModel;
import com.lorrezo.android.models.InternalIdModel;
import com.lorrezo.android.models.SortableItem;

import java.util.List;

/**
 * A stream of a campaign, shown in a tab. One key, "_id" (the server's "id"), stands behind getId, getInternalId
 * and getExternalId: stream items, coordinates and next actions all refer to it.
 */
@DatabaseTable(tableName = "streams")
public class Stream implements CampaignModel, InternalIdModel, SortableItem {
    @DatabaseField(columnName = INTERNAL_ID_COLUMN_NAME, generatedId = true, allowGeneratedIdInsert = true)
    long id;

    @DatabaseField(columnName = CAMPAIGN_ID)
    long campaignId;

    @DatabaseField(columnName = SORT_ORDER)
    int sortOrder;

    @DatabaseField(columnName = "tab_id")
    long tabId;

    @DatabaseField(columnName = "display_name")
    String displayName;

    @DatabaseField(columnName = "slot_name")
    String slotName;

    @DatabaseField(columnName = "type")
    Thumbnail type;

    /**
     * OrmLite stores an enum by its constant name by default, so renaming a constant of Attachment
     * or HighlightMode leaves older rows holding a name that no longer reads back.
     */
    @DatabaseField(columnName = "mode")
    Attachment mode;

    @DatabaseField(columnName = "streamType")
    HighlightMode streamType;

    @DatabaseField(columnName = "filter")
    String filter;

    @DatabaseField(columnName = "filterId")
    String filterId;

    @DatabaseField(columnName = "items_fetched")
    boolean itemsFetched;

    @DatabaseField(columnName = "end_reached")
    boolean endReached;

    List<StreamCoordinates> streamCoordinates;

    /**
     * Neither a column nor serialized, since it is transient; it is only set with setTab and read
     * with getTab.
     */
    private transient Tab tab;

    /**
     * Streams are the same stream when their keys are, so a stream listed by several tabs is kept once in a set.
     */
    @Override
    public boolean equals(Object o) {
        // Two streams still at id 0, with no key assigned yet, also count as equal.
        return o instanceof Stream && ((Stream) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit key into 32 bits the way Long.hashCode does: id 4294967301
        // (0x100000005) has high word 1 and low word 5, giving 1 ^ 5 = 4.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public long getCampaignId() {
        return campaignId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getExternalId() {
        return id;
    }

    public String getFilter() {
        return filter;
    }

    public String getFilterId() {
        return filterId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getInternalId() {
        return id;
    }

    public Attachment getMode() {
        return mode;
    }

    public String getSlotName() {
        return slotName;
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    public List<StreamCoordinates> getStreamCoordinates() {
        return streamCoordinates;
    }

    public HighlightMode getStreamType() {
        return streamType;
    }

    public Tab getTab() {
        return tab;
    }

    public long getTabId() {
        return tabId;
    }

    public Thumbnail getType() {
        return type;
    }

    public boolean isEndReached() {
        return endReached;
    }

    public boolean isItemsFetched() {
        return itemsFetched;
    }

    /**
     * Social-care streams are those whose stream type starts with SOCIAL_CARE_.
     */
    public boolean isScw() {
        // A null stream type counts as not social care; SOCIAL_CARE_MY_CLOSED gives true and
        // HIGHLIGHTED gives false.
        return streamType != null && streamType.name().startsWith("SOCIAL_CARE_");
    }

    @Override
    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    /**
     * Changing the key changes equals and hashCode, so a stream must not be re-keyed while it sits
     * in a HashSet or serves as a HashMap key.
     */
    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setInternalId(long id) {
        // Writes the same field as setId; there is no separate internal key.
        this.id = id;
    }

    public void setItemsFetched(boolean itemsFetched) {
        this.itemsFetched = itemsFetched;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTab(Tab tab) {
        this.tab = tab;
    }

    public void setTabId(long tabId) {
        this.tabId = tabId;
    }
}

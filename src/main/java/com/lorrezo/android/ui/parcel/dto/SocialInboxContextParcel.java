/*
 * Holds the social inbox view state: whether the inbox is shown and an expanded flag for each
 * stream item id. Each flag lives in a StreamItemMetadata entry that is created the first time it
 * is set.
 */
package com.lorrezo.android.ui.parcel.dto;

import java.util.HashMap;

public class SocialInboxContextParcel implements IContentParcel<SocialInboxContextParcel> {

    boolean inboxDisplayed;

    // Stores item id to metadata of an item in the list
    HashMap<Long, StreamItemMetadata> streamItemMetadatas = new HashMap<>();

    /**
     * Clears only the per-item flags; inboxDisplayed keeps its value.
     */
    public void reset() {

        streamItemMetadatas.clear();
    }

    public boolean isInboxDisplayed() {

        return inboxDisplayed;
    }

    public void setInboxDisplayed(boolean inboxDisplayed) {

        this.inboxDisplayed = inboxDisplayed;
    }

    public boolean isItemExpanded(Long itemId) {

        StreamItemMetadata streamItemMetadata = streamItemMetadatas.get(itemId);
        // An id with no entry counts as collapsed.
        return streamItemMetadata != null && streamItemMetadata.isExpanded();
    }

    public void setItemExpanded(Long itemId, boolean expanded) {

        // The first call for an id creates its entry, so setting false still adds an entry for it.
        StreamItemMetadata streamItemMetadata = streamItemMetadatas.get(itemId);
        if (streamItemMetadata == null) {

            streamItemMetadata = new StreamItemMetadata();
            streamItemMetadatas.put(itemId, streamItemMetadata);
        }
        streamItemMetadata.setExpanded(expanded);
    }

    @Override
    public void updateFrom(SocialInboxContextParcel social) {

        // The map reference is assigned, not copied, so later changes made through either object
        // are seen by both.
        this.streamItemMetadatas = social.streamItemMetadatas;
        this.inboxDisplayed = social.inboxDisplayed;
    }

    public static class StreamItemMetadata {

        boolean expanded;

        public boolean isExpanded() {

            return expanded;
        }

        public void setExpanded(boolean expanded) {

            this.expanded = expanded;
        }
    }
}

/*
 * Request body for ChannelService.updateChannel. The channel id is fixed when the object is built,
 * and each change is set through its own setter.
 */
package com.lannodex.core.feed;

import com.lannodex.commons.json.JsonMarker;

import java.util.Map;

/**
 * Changes to a channel; fields left null stay as they are.
 */
public class GroupInfoUpdate extends JsonMarker {

    private Integer groupId;
    private String newName;
    private String imageUrl;
    private Map<String, String> metadata;

    public GroupInfoUpdate(Integer groupId) {
        this.groupId = groupId;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }
}

/*
 * Request body that ChannelService.createChannel serialises to JSON. The constructor takes the
 * required name and member list, and each optional field stays null unless its setter is called.
 */
package com.lannodex.core.api.people;

import com.lannodex.commons.json.JsonMarker;

import java.util.List;
import java.util.Map;

/**
 * What a new channel is created with; the creator becomes its admin.
 */
public class ChannelInfo extends JsonMarker {

    private String groupName;
    private String clientGroupId;
    private List<String> groupMemberList;
    private String imageUrl;
    private Short type;
    private Map<String, String> metadata;

    public ChannelInfo(String groupName, List<String> groupMemberList) {
        this.groupName = groupName;
        this.groupMemberList = groupMemberList;
    }

    public void setClientGroupId(String clientGroupId) {
        this.clientGroupId = clientGroupId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }
}

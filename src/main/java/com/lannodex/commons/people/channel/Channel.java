/*
 * Gson model of a group conversation: its key, client group id, name, image, group type, member
 * ids, metadata and notification time. Gson fills the fields, and the class offers only getters.
 */
package com.lannodex.commons.people.channel;

import com.google.gson.annotations.SerializedName;
import com.lannodex.commons.json.JsonMarker;

import java.util.List;
import java.util.Map;

/**
 * A group conversation.
 */
public class Channel extends JsonMarker {

    /**
     * Reads JSON "key" or "id" and writes "key".
     */
    @SerializedName(value = "key", alternate = {"id"})
    private Integer key;
    private String clientGroupId;
    private String name;
    private String imageUrl;
    /**
     * Gson uses the no-argument constructor, so the value stays PUBLIC (2) when the JSON has no
     * type.
     */
    private Short type = GroupType.PUBLIC.getValue();
    private List<String> membersId;
    private Map<String, String> metadata;
    private Long notificationAfterTime;

    public Channel() {
    }

    public Channel(Integer key) {
        this.key = key;
    }

    public Integer getKey() {
        return key;
    }

    public String getClientGroupId() {
        return clientGroupId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Short getType() {
        return type;
    }

    public List<String> getMembersId() {
        return membersId;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public Long getNotificationAfterTime() {
        return notificationAfterTime;
    }

    public enum GroupType {
        /**
         * Short codes as the server uses them; type holds the raw short, so codes outside this
         * list are kept.
         */
        PRIVATE((short) 1), PUBLIC((short) 2), OPEN((short) 6), SUPPORT_GROUP((short) 10);

        private final Short value;

        GroupType(Short value) {
            this.value = value;
        }

        public Short getValue() {
            return value;
        }
    }
}

/*
 * A channel as Gson reads it from the server's JSON. Only the id, clientGroupId, name and member
 * ids are exposed through getters, and the other fields are filled but not read in this class.
 * userCount is a primitive, so it is 0 when the JSON omits it.
 */
package com.lannodex.core.feed;

import com.lannodex.commons.json.JsonMarker;

import java.util.List;
import java.util.Map;

/**
 * A channel as the server sends it.
 */
public class ChannelFeed extends JsonMarker {

    private Integer id;
    private String clientGroupId;
    private String name;
    private String adminId;
    private Short type;
    private String imageUrl;
    private Map<String, String> metadata;
    private List<String> membersId;
    private List<GroupUser> groupUsers;
    private Long notificationAfterTime;
    private int userCount;

    public Integer getId() {
        return id;
    }

    public String getClientGroupId() {
        return clientGroupId;
    }

    public String getName() {
        return name;
    }

    public List<String> getMembersId() {
        return membersId;
    }

    public static class GroupUser extends JsonMarker {
        public String userId;
        /**
         * A primitive int, so it is 0 when the JSON leaves it out.
         */
        public int role;
    }

    @Override
    public String toString() {
        return "ChannelFeed{id=" + id + ", clientGroupId='" + clientGroupId + "', name='" + name + "', type=" + type
                + ", membersId=" + membersId + '}';
    }
}

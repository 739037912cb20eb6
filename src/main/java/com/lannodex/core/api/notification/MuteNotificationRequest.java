/*
 * Request body for the channel mute call. Each constructor names the channel either by server id
 * or by clientGroupId and leaves the other identifier null.
 */
package com.lannodex.core.api.notification;

import com.lannodex.commons.json.JsonMarker;

/**
 * Silences a channel's notifications until notificationAfterTime (ms).
 */
public class MuteNotificationRequest extends JsonMarker {

    private Integer id;
    private String clientGroupId;
    private Long notificationAfterTime;

    public MuteNotificationRequest(Integer id, Long notificationAfterTime) {
        this.id = id;
        this.notificationAfterTime = notificationAfterTime;
    }

    public MuteNotificationRequest(String clientGroupId, Long notificationAfterTime) {
        this.clientGroupId = clientGroupId;
        this.notificationAfterTime = notificationAfterTime;
    }
}

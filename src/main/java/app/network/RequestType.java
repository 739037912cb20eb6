/*
 * Enumerates the kinds of network request the app issues, used as the keys under which
 * RequestTagRegistry files pending tags. Also defines a fixed group of the stream-item paging
 * kinds.
 */
package app.network;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum RequestType {
    AUTH,
    SSO_AUTH,
    USER_FETCH,
    USER_ROLES_FETCH,
    COMPANY_LIST_FETCH,
    SSO_COMPANY_LIST_FETCH,
    COMPANY_FETCH,
    CAMPAIGN_LIST_FETCH,
    CAMPAIGN_FETCH,
    APP_VIEW_COMPONENTS_FETCH,
    EXPANDED_VOICE_FETCH,
    SOCIAL_SERVICES_FETCH,
    PUBLISH_MESSAGE,
    REPLY_CLOSE_MESSAGE,
    CONFIG,
    UPLOAD_IMAGE,
    UPLOAD_VIDEO,
    VIDEO_TRANSCODING_PROGRESS,
    VIDEO_TRANSCODING_RESULT,
    STREAMS,
    STREAM_ITEMS_SCRATCH,
    STREAM_ITEMS_OLDER,
    STREAM_ITEMS_NEWER,
    STREAM_ITEM,
    STREAM_TABS,
    APPROVALS,
    EXPANDED_MESSAGE,
    APPROVE,
    REJECT,
    CHECK_LOCK,
    MESSAGE_DELETE,
    WATCH_STREAMS,
    SSO_TOKEN,
    MFA_TOKEN,
    RECORD_EXTERNAL_PUBLISH,
    RESOURCE_LOAD,
    SCW_CHANGE_ITEM_STATUS,
    SCW_USERS_TEAMS,
    SCW_USER_TEAMS,
    CHANGE_USER_PREFERENCE,
    LOGOUT,
    PRODUCTS,
    GET_TIMEZONES,
    UPDATE_TIMEZONE,
    BLOCK_USER,
    UNBLOCK_USER,
    HIDE_ITEM,
    SHOW_ITEM,
    DELETE_ITEM,
    ACCOUNTS_FOR_LIKE,
    WHO_LIKED,
    LIKE,
    TRANSLATE,
    SCW_TOPICS,
    LANNODEX_TOKENS;
    
    /**
     * Groups the three stream-item loads so one RequestTagRegistry.hasAnyOf call can tell whether
     * any of them is running. The list is unmodifiable, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static List<RequestType> STREAM_ITEMS_REQUESTS;

    static {
        STREAM_ITEMS_REQUESTS = Collections.unmodifiableList(Arrays.asList(new RequestType[]{STREAM_ITEMS_SCRATCH, STREAM_ITEMS_NEWER, STREAM_ITEMS_OLDER}));
    }
}

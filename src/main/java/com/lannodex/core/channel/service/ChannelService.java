/*
 * Wraps each channel endpoint in one HttpRequestUtils call against the base URL from
 * LannoDexClientService, and turns the JSON answers into objects with GsonUtils. A missing answer
 * becomes null rather than an exception. Lookups also return null when the envelope's status is
 * not success, while changes hand back the envelope or the raw answer so that callers can read the
 * error.
 */
package com.lannodex.core.channel.service;

import android.content.Context;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.notification.MuteNotificationRequest;
import com.lannodex.core.api.people.ChannelInfo;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.feed.ChannelFeedApiResponse;
import com.lannodex.core.feed.GroupInfoUpdate;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Channel (group) calls of the messenger backend.
 */
public class ChannelService {

    private final Context context;
    private final HttpRequestUtils httpRequestUtils;

    private ChannelService(Context context) {
        this.context = LannoDexService.getContext(context);
        httpRequestUtils = new HttpRequestUtils(this.context);
    }

    /**
     * Builds a new service on every call; nothing is cached.
     */
    public static ChannelService getInstance(Context context) {
        return new ChannelService(context);
    }

    private String url(String path) {
        // The base URL is read on every request.
        return LannoDexClientService.getInstance(context).getBaseUrl() + path;
    }

    private static Object parse(String response, Type type) {
        // A null answer (no response) short-circuits to null instead of being parsed.
        return response == null ? null : GsonUtils.getObjectFromJson(response, type);
    }

    @SuppressWarnings("unchecked")
    private Channel fetchChannel(String query) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a Channel inside
        // the envelope and not a plain map.
        ApiResponse<Channel> response = (ApiResponse<Channel>) parse(httpRequestUtils.getResponse(url("/group/info?" + query),
                "application/json", "application/json"), new TypeToken<ApiResponse<Channel>>() {
        }.getType());
        return response != null && response.isSuccess() ? response.getResponse() : null;
    }

    public Channel getChannel(Integer channelKey) {
        // A null key returns null without any request.
        return channelKey == null ? null : fetchChannel("groupId=" + channelKey);
    }

    public Channel getChannelByClientGroupId(String clientGroupId) {
        // The clientGroupId is encoded because it is sent in the query string.
        return clientGroupId == null ? null : fetchChannel("clientGroupId=" + HttpRequestUtils.encode(clientGroupId));
    }

    /**
     * The user's channels; null when the server could not be asked.
     */
    @SuppressWarnings("unchecked")
    public List<Channel> getChannelList() {
        ApiResponse<List<Channel>> response = (ApiResponse<List<Channel>>) parse(httpRequestUtils.getResponse(url("/group/list"),
                "application/json", "application/json"), new TypeToken<ApiResponse<List<Channel>>>() {
        }.getType());
        return response != null && response.isSuccess() ? response.getResponse() : null;
    }

    public ChannelFeedApiResponse createChannel(ChannelInfo channelInfo) {
        // Parsing into ChannelFeedApiResponse fixes the payload type to ChannelFeed.
        return (ChannelFeedApiResponse) parse(httpRequestUtils.postJson(url("/group/create"),
                GsonUtils.getJsonFromObject(channelInfo, ChannelInfo.class)), ChannelFeedApiResponse.class);
    }

    private ApiResponse post(String path, String body) {
        // Parsed as a raw ApiResponse, so the payload stays untyped; the callers in this class use
        // only the envelope.
        return (ApiResponse) parse(httpRequestUtils.postJson(url(path), body), ApiResponse.class);
    }

    public ApiResponse addMemberToChannel(Integer channelKey, String userId) {
        // The numeric key is appended as is, and only the user id is encoded.
        return post("/group/add/member?groupId=" + channelKey + "&userId=" + HttpRequestUtils.encode(userId), null);
    }

    public ApiResponse addMemberToChannelByClientGroupId(String clientGroupId, String userId) {
        return post("/group/add/member?clientGroupId=" + HttpRequestUtils.encode(clientGroupId) + "&userId=" + HttpRequestUtils.encode(userId), null);
    }

    public ApiResponse removeMemberFromChannel(Integer channelKey, String userId) {
        return post("/group/remove/member?groupId=" + channelKey + "&userId=" + HttpRequestUtils.encode(userId), null);
    }

    public ApiResponse removeMemberFromChannelByClientGroupId(String clientGroupId, String userId) {
        return post("/group/remove/member?clientGroupId=" + HttpRequestUtils.encode(clientGroupId) + "&userId=" + HttpRequestUtils.encode(userId), null);
    }

    /**
     * Makes the member an admin (role 1) or a plain member (0); true when the server agreed.
     */
    public Boolean updateMemberRole(Integer channelKey, String userId, int role) {
        ApiResponse response = post("/group/update/role?groupId=" + channelKey + "&userId=" + HttpRequestUtils.encode(userId) + "&role=" + role, null);
        // Gives false both when the server refused and when no answer came back.
        return response != null && response.isSuccess();
    }

    public ApiResponse updateNotificationMode(MuteNotificationRequest request) {
        return post("/group/mute", GsonUtils.getJsonFromObject(request, MuteNotificationRequest.class));
    }

    /**
     * Renames the channel or changes its image or metadata; the server's answer, "success" when
     * it worked.
     */
    public String updateChannel(GroupInfoUpdate groupInfoUpdate) {
        // Returns the body unparsed, or whatever postJson gives when there is no answer.
        return httpRequestUtils.postJson(url("/group/update"), GsonUtils.getJsonFromObject(groupInfoUpdate, GroupInfoUpdate.class));
    }
}

/*
 * Issues stream and inbox calls (tabs, items, likes, hiding, blocking, watching, team and topic
 * lookups) through BaseRegularClient's send helpers. Each call chooses the HTTP method, the
 * response class and a RequestType tag. Several methods first replace the RequestData's relative
 * URL, either by appending query parameters or by taking a full path from the injected UrlBuilder,
 * so the RequestData passed in is changed. translate instead builds its own SFGsonRequest against
 * a fixed translation endpoint, queues it directly and reports the start itself.
 */
package com.lorrezo.android.net.impl;

import android.net.Uri;

import app.network.RefreshMode;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import app.network.StreamApi;
import app.network.UrlBuilder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.lorrezo.android.models.impl.StreamCoordinates;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.Thumbnail;
import com.lorrezo.android.net.dto.ScwStatusDto;
import com.lorrezo.android.net.dto.TranslateResultDto;
import com.lorrezo.android.net.impl.request.SFGsonRequest;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponse;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponseList;
import com.lorrezo.android.net.impl.response.ScwTopicsResponse;
import com.lorrezo.android.net.impl.response.ScwUserTeamsResponse;
import com.lorrezo.android.net.impl.response.ScwUsersTeamsResponse;
import com.lorrezo.android.net.impl.response.StreamItemResponse;
import com.lorrezo.android.net.impl.response.StreamItemsResponse;
import com.lorrezo.android.net.impl.response.StreamTabsResponse;
import com.squareup.otto.Bus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import logging.DebugLogger;
import util.StringUtils2;

public class SocialInboxNetworkClient extends BaseRegularClient implements StreamApi {
  /**
   * Format template whose single %s slot is filled by the URL-encoded text in translate.
   */
  public static final String TRANSLATE_API = "https://translation.googleapis.com/language/translate/v2?key=YOUR_API_KEY&target=en&q=%s&format=text";
  /**
   * Source of the like and SCW paths; in fetchStreamItem a local android.net.Uri.Builder with the
   * same name shadows this field.
   */
  private final UrlBuilder uriBuilder;

  @Inject
  public SocialInboxNetworkClient(
          @Named("regularQueue") RequestQueue regularQueue,
          SFHeaderDelegate headerDelegate,
          RequestTagRegistry activeRequestMap,
          Bus sqBus, DebugLogger debugLogger, Gson gson,
          UrlBuilder uriBuilder) {
    super(regularQueue, headerDelegate, activeRequestMap, sqBus, debugLogger, gson);
    this.uriBuilder = uriBuilder;
  }

  @Override
  public Object fetchStreamTabs(RequestData data, Listener<StreamTabsResponse> success,
      ErrorListener failure) {
    return sendGsonRequest(data, success, failure, Request.Method.GET,
        StreamTabsResponse.class, RequestType.STREAM_TABS);
  }

    @Override
    public Object fetchStreamItems(RequestData data, Listener<StreamItemsResponse> success,
                                   ErrorListener failure, RefreshMode streamRequest, String additionalQuery) {

      // An empty or absent additionalQuery leaves the URL as it is. Otherwise it becomes one
      // filter parameter encoded by Uri.Builder, so "/items" with "a b" turns into
      // "/items?filter=a%20b".
      if (StringUtils2.isNotEmpty(additionalQuery)) {
        final String endPointUrl = data.getRelativeUrl();
        Uri baseUri = Uri.parse(endPointUrl);
        Uri uri = baseUri.buildUpon()
                .appendQueryParameter("filter", additionalQuery)
                .build();
        data.setRelativeUrl(uri.toString());
      }

      // The RequestType tag comes from the RefreshMode, so the same endpoint is tagged according
      // to the kind of refresh.
      return sendGsonRequest(data, success, failure, Request.Method.GET,
                             StreamItemsResponse.class, streamRequest.getRequestType());
  }

  @Override
  public Object fetchStreamItem(RequestData data, Thumbnail thumbnail,
      Listener<StreamItemResponse> success,
      ErrorListener failure) {

    // Inside this method uriBuilder means this local Uri.Builder, not the field; streamType
    // carries the Thumbnail's enum name.
    Uri.Builder uriBuilder = Uri.parse(data.getRelativeUrl()).buildUpon();
    uriBuilder.appendQueryParameter("streamType", thumbnail.name());

    data.setRelativeUrl(uriBuilder.build().toString());

    return sendGsonRequest(data, success, failure, Request.Method.GET,
            StreamItemResponse.class, RequestType.STREAM_ITEM);
  }

  @Override
  public Object fetchWhoLiked(RequestData requestData, final Listener<ExpandedVoiceResponse> success, ErrorListener failure) {
    return sendGsonRequest(requestData, success, failure, Request.Method.GET, ExpandedVoiceResponse
        .class, RequestType.WHO_LIKED);
  }

  @Override
  public Object watchStreams(RequestData data,
      Iterable<StreamCoordinates> streamCoordinates, ErrorListener failure) {
    // Sends the coordinates as the JSON body with no success listener, since the caller supplies
    // only a failure listener; the reply type is a plain Map.
    return sendGsonRequestWithBody(data, streamCoordinates, null, failure, Request
            .Method.POST,
        Map.class, RequestType.WATCH_STREAMS);
  }

  @Override
  public Object deleteItem(RequestData data, Listener<Map> success, ErrorListener failure) {
    return sendGsonRequest(data, success, failure, Request.Method.POST, Map.class, RequestType
        .DELETE_ITEM);
  }

  @Override
  public Object blockUser(RequestData data, Listener<Map> success, ErrorListener failure) {
    return sendGsonRequest(data, success, failure, Request.Method.PUT, Map.class, RequestType
        .BLOCK_USER);
  }

  @Override
  public Object unblockUser(RequestData data, Listener<Map> success,
                          ErrorListener failure) {
    return sendGsonRequest(data, success, failure, Request.Method.DELETE, Map.class, RequestType
        .UNBLOCK_USER);
  }

  @Override
  public Object likeOrUnlike(RequestData data, long postDate, boolean likeOrUnlike, Listener<Map> success, ErrorListener failure) {
    // The like URL is derived from the current relative URL plus the post date. A true
    // likeOrUnlike sends PUT and a false one sends DELETE; both are tagged LIKE.
    data.setRelativeUrl(uriBuilder.getLikeUrl(data.getRelativeUrl(), postDate).toString());
    return sendGsonRequest(data, success, failure, likeOrUnlike ? Request.Method.PUT : Request.Method.DELETE, Map.class, RequestType.LIKE);
  }

  @Override
  public Object hideItem(RequestData data, Listener<Map> success, ErrorListener failure) {
    return sendGsonRequest(data, success, failure, Request.Method.DELETE, Map.class, RequestType
        .HIDE_ITEM);
  }

  @Override
  public Object fetchAccountsForLike(RequestData data,
      Listener<ExpandedVoiceResponseList> success,
      ErrorListener failure) {
    return sendGsonRequest(data, success, failure, Request.Method.GET, ExpandedVoiceResponseList
        .class, RequestType.ACCOUNTS_FOR_LIKE);
  }

  @Override
  public Object showItem(RequestData data, Listener<Map> success, ErrorListener failure) {
    return sendGsonRequest(data, success, failure, Request.Method.PUT, Map.class, RequestType
        .SHOW_ITEM);
  }

  @Override
  public Object scwGetUsersAndTeams(RequestData data, long accountId, long networkId, Listener<ScwUsersTeamsResponse>
      success, ErrorListener failure) {
    // The UrlBuilder path replaces whatever relative URL data held, so only the server, token and
    // headers of the passed RequestData matter. scwGetTopics, scwChangeItemStatus and
    // scwGetUserTeamsForUser follow the same pattern.
    data.setRelativeUrl(uriBuilder.getScwUsersTeamsUri(accountId, networkId).toString());

    return sendGsonRequest(data, success, failure, Request.Method.GET, ScwUsersTeamsResponse.class, RequestType.SCW_USERS_TEAMS);
  }

  @Override
  public Object scwGetTopics(RequestData data, long networkId, final Listener<ScwTopicsResponse> success, final ErrorListener failure) {
    data.setRelativeUrl(uriBuilder.getScwTopicsUri(networkId).toString());

    return sendGsonRequest(data, success, failure, Request.Method.GET, ScwTopicsResponse.class, RequestType.SCW_TOPICS);
  }

  @Override
  public Object scwChangeItemStatus(RequestData data, long accountId, StreamItem item, ScwStatusDto status, Listener<Map> success, ErrorListener failure) {
    // item.getPostDate() must be non-null, because its getTime() milliseconds go into the path.
    data.setRelativeUrl(uriBuilder.getScwItemUri(accountId, item.getStreamItemKey(), item.getCoordinate(), item.getPostDate().getTime()).toString());

    return sendGsonRequestWithBody(data, status, success, failure, Request.Method.PUT, Map.class, RequestType.SCW_CHANGE_ITEM_STATUS);
  }

  @Override
  public Object scwGetUserTeamsForUser(RequestData data, long accountId, long userId, Listener<ScwUserTeamsResponse>
      success, ErrorListener failure) {
    data.setRelativeUrl(uriBuilder.getScwUserTeamsUri(accountId, userId).toString());

    return sendGsonRequest(data, success, failure, Request.Method.GET, ScwUserTeamsResponse.class, RequestType.SCW_USER_TEAMS);
  }

  @Override
  public Object translate(String text, Listener<TranslateResultDto> success, ErrorListener failure) {
    String url;
    try {
      // Uses form encoding, so "hi there" fills the slot as "hi+there". Java requires UTF-8
      // support, so the catch only converts the checked exception into an unchecked one.
      url = String.format(TRANSLATE_API, URLEncoder.encode(text, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("no utf-8 on android? The world is coming to its end.", e);
    }
    // Built by hand because there is no RequestData here. The full URL serves both as the address
    // and as a later argument, and both listeners are wrapped by the base class's logging helpers
    // tagged TRANSLATE.
    SFGsonRequest request = new SFGsonRequest<>(Request.Method.GET, null, url,
        getLoggingSuccessListener(success, RequestType.TRANSLATE, url), getLoggingErrorListener(failure, RequestType.TRANSLATE, url), null, TranslateResultDto.class, url, null, gson);

    requestQueue.add(request);
    broadcastFetchStart(RequestType.TRANSLATE, url);
    // The URL itself is returned as the request handle, whereas the other methods return
    // sendGsonRequest's result.
    return url;
  }
}

/*
 * Issues the publishing HTTP calls: expanded voice lookups, transcoding polls, image and video
 * uploads, the service list and message publishing. Each one delegates to a request helper
 * inherited from BaseRegularClient. Every method picks the HTTP method, the Gson response class
 * and a RequestType tag, and returns whatever object the base helper returns. Two methods change
 * the caller's RequestData before sending: fetchExpandedVoices rewrites its relative URL and
 * uploadVideo adds headers, so a RequestData reused afterwards still carries those changes.
 */
package com.lorrezo.android.net.impl;

import static com.android.volley.Request.Method.GET;
import static com.android.volley.Request.Method.POST;

import android.net.Uri;

import app.network.PublishingApi;
import app.network.RequestTagRegistry;
import app.network.RequestType;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.dto.Message;
import com.lorrezo.android.net.dto.SocialObjectType;
import com.lorrezo.android.net.impl.response.DoubleResponse;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponseList;
import com.lorrezo.android.net.impl.response.PublishedMessageResponse;
import com.lorrezo.android.net.impl.response.PublishingSocialImageResponse;
import com.lorrezo.android.net.impl.response.PublishingSocialVideoResponse;
import com.lorrezo.android.net.impl.response.SocialServicesListResponse;
import com.lorrezo.android.net.impl.response.TranscodingResultResponse;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.InputStream;
import java.util.Set;

import logging.DebugLogger;

public class PublishNetworkClient extends BaseRegularClient implements PublishingApi {
  /**
   * Query parameter names used by prepareExpandedVoicesUrl and appendNoteType; "services" is
   * repeated once per selected service rather than joined into one value.
   */
  public static final String PARAM_SERVICES = "services";
  public static final String PARAM_CAMPAIGN_ID = "campaignId";
  public static final String PARAM_SOCIAL_OBJECT_TYPE = "socialObjectType";

  public PublishNetworkClient(
      final RequestQueue regularQueue,
      final SFHeaderDelegate headerDelegate,
      final RequestTagRegistry activeRequestMap,
      final Bus sqBus,
      final DebugLogger debugLogger,
      final Gson gson) {
    super(regularQueue, headerDelegate, activeRequestMap, sqBus, debugLogger, gson);
  }

  /**
   * Rewrites the relative URL before sending, adding campaignId, socialObjectType and services
   * parameters. fetchExpandedVoicesForReply, by contrast, sends the URL it is given unchanged.
   */
  @Override
  public Object fetchExpandedVoices(
      RequestData requestData,
      Long campaignId,
      Set<SocialService> services,
      Listener<ExpandedVoiceResponseList> success,
      ErrorListener failure) {
    prepareExpandedVoicesUrl(requestData, campaignId, services);

    return sendGsonRequest(
        requestData,
        success,
        failure,
        GET,
        ExpandedVoiceResponseList.class,
        RequestType.EXPANDED_VOICE_FETCH);
  }

  @Override
  public Object fetchExpandedVoicesForReply(
      RequestData requestData,
      Listener<ExpandedVoiceResponseList> success,
      ErrorListener failure) {
    return sendGsonRequest(
        requestData,
        success,
        failure,
        GET,
        ExpandedVoiceResponseList.class,
        RequestType.EXPANDED_VOICE_FETCH);
  }

  /**
   * Parses the current relative URL and appends parameters after any it already has. For example,
   * "/voices" with campaign 7 and services named X and Y becomes
   * "/voices?campaignId=7&socialObjectType=NOTE&services=X&services=Y", with the service order
   * following the set's iteration order. A null campaignId makes the unboxing for Long.toString
   * throw a NullPointerException.
   */
  void prepareExpandedVoicesUrl(RequestData requestData, Long campaignId,
      Set<SocialService> services) {
    Uri.Builder builder = Uri.parse(requestData.getRelativeUrl()).buildUpon();
    builder.appendQueryParameter(PARAM_CAMPAIGN_ID, Long.toString(campaignId));
    appendNoteType(builder);
    // An empty set adds no services parameter at all.
    for (SocialService service : services) {
      builder.appendQueryParameter(PARAM_SERVICES, service.name());
    }

    requestData.setRelativeUrl(builder.build().toString());
  }

  /**
   * The social object type value written here is always NOTE.
   */
  void appendNoteType(Uri.Builder builder) {
    builder.appendQueryParameter(PARAM_SOCIAL_OBJECT_TYPE, SocialObjectType.NOTE.name());
  }

  @Override
  public Object getTranscodingResult(
      RequestData data,
      Listener<TranscodingResultResponse> success,
      ErrorListener failure) {
    return sendGsonRequest(data, success, failure, GET, TranscodingResultResponse.class,
        RequestType.VIDEO_TRANSCODING_RESULT);
  }

  @Override
  public Object checkTranscodingProgress(
      RequestData data,
      Listener<DoubleResponse> success,
      ErrorListener failure) {
    return sendGsonRequest(data, success, failure, GET, DoubleResponse.class, RequestType
        .VIDEO_TRANSCODING_PROGRESS);
  }

  @Override
  public Object uploadImage(RequestData data, File fileUri,
      Listener<PublishingSocialImageResponse> success, ErrorListener failure) {
    return sendMultipartRequestWithJsonResponse(data, fileUri, success, failure, POST,
        PublishingSocialImageResponse.class, RequestType.UPLOAD_IMAGE);
  }

  /**
   * The four X- headers are put into data's header map and replace any earlier values under the
   * same names. fileLength travels both as the X-File-Size string and as the explicit length
   * argument to the multipart helper.
   */
  @Override
  public Object uploadVideo(InputStream inputStream, long fileLength, String fileName, String
      videoType, RequestData data, SocialService socialService, Listener<PublishingSocialVideoResponse> success,
      ErrorListener failure) {
    data.getRequestHeaders().put("X-Social-Service", socialService.name());
    data.getRequestHeaders().put("X-File-Size", "" + fileLength);
    data.getRequestHeaders().put("X-File-Name", fileName);
    data.getRequestHeaders().put("X-File-Type", videoType);

    return sendMultipartRequestWithJsonResponse
        (data, inputStream, fileLength, fileName, success, failure, POST, PublishingSocialVideoResponse.class, RequestType.UPLOAD_VIDEO);
  }

  @Override
  public Object fetchAvailableSocialServices(RequestData data,
      Listener<SocialServicesListResponse> success,
      ErrorListener failure) {
    return sendGsonRequest(data, success, failure, GET, SocialServicesListResponse.class, RequestType.SOCIAL_SERVICES_FETCH);
  }

  @Override
  public Object publishMessage(RequestData data, Message entity,
                               Listener<PublishedMessageResponse> success,
                               ErrorListener failure,
                               boolean isReply) {
    // isReply chooses only the RequestType tag; the HTTP method, the body and the response class
    // are the same for replies and for new messages.
    RequestType requestType = isReply ? RequestType.REPLY_CLOSE_MESSAGE: RequestType.PUBLISH_MESSAGE;
    return sendGsonRequestWithBody(data, entity, success, failure, POST, PublishedMessageResponse
        .class, requestType);
  }
}

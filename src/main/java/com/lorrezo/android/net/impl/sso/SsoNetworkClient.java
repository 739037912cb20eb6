/*
 * Sends the SSO network calls through a Volley queue: password logins, SSO token and company-list
 * fetches, logout and a token map fetch. Each public method takes the server and relative URL from
 * the UrlBuilder, or takes a full URL, and passes the request to a private sender or to the
 * inherited sendGsonRequest. The private senders derive a tag from the URL and POST, and wrap the
 * caller's listeners in logging listeners keyed by request type and tag. They then queue the
 * request, broadcast a fetch start and return the request's tag.
 */
package com.lorrezo.android.net.impl.sso;

import app.network.RequestType;
import app.network.UrlBuilder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorrezo.android.net.dto.AccessTokenV3;
import com.lorrezo.android.net.dto.SsoAccessToken;
import com.lorrezo.android.net.impl.BaseRegularClient;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.SFHeaderDelegate;
import com.lorrezo.android.net.impl.request.RequestUtil;
import com.lorrezo.android.net.impl.request.SFAuthRequest;
import com.lorrezo.android.net.impl.request.SFAuthRequestV2;
import com.lorrezo.android.net.impl.request.SFLogoutRequest;
import com.lorrezo.android.net.impl.response.AccessTokenV3Response;
import com.lorrezo.android.net.impl.response.SsoCompaniesResponse;
import com.squareup.otto.Bus;

import sso.SsoApi;

import app.network.RequestTagRegistry;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import logging.DebugLogger;

public class SsoNetworkClient extends BaseRegularClient implements SsoApi {

	/**
	 * Read on every call, so a replacement set through setUriBuilder affects only requests built
	 * afterwards.
	 */
	private UrlBuilder uriBuilder;

	@Inject
	public SsoNetworkClient(@Named("regularQueue") RequestQueue requestQueue, SFHeaderDelegate SFHeaderDelegate,
							RequestTagRegistry requestTagRegistry, Bus eventBus, DebugLogger logger, Gson gson, UrlBuilder urlBuilder) {
		super(requestQueue, SFHeaderDelegate, requestTagRegistry, eventBus, logger, gson);
		this.uriBuilder = urlBuilder;
	}

	/**
	 * Password login against the center's SSO login server at the owner-token path, answered as an
	 * AccessTokenV3Response.
	 */
	public Object authenticateSso(int centerId,
								  String username, String password, String clientId, String clientSecret,
								  Response.Listener<AccessTokenV3Response> successListener, Response.ErrorListener errorListener) {
		// The second argument is null here, as in logout; only the server and relative URL are set
		// before sending.
		RequestData requestData = new RequestData(uriBuilder.getSsoLoginServer(centerId), null);
		requestData.setRelativeUrl(uriBuilder.getSsoOwnerTokenRelativeUrl().toString());
		return sendAuthRequest(requestData, successListener, errorListener, username, password, clientId, clientSecret);
	}

	/**
	 * Unlike the other methods, the caller passes a complete URL, and no server lookup or server
	 * check happens.
	 */
	@Override
	public Object fetchMFAccessToken(String url,
									 String userName,
									 String password,
									 String clientId,
									 String clientSecret,
									 Response.Listener<AccessTokenV3> successListener, Response.ErrorListener errorListener) {
		return sendMFAccessTokenRequest(successListener, errorListener, url, userName, password, clientId, clientSecret);
	}

	/**
	 * Overwrites the server and relative URL of the caller's RequestData, so the same object
	 * carries the new values after the call.
	 */
	public Object fetchSsoAccessToken(RequestData requestData,
									  Response.Listener<SsoAccessToken> successListener, Response.ErrorListener errorListener,
									  int center, String accessToken, String clientId,
									  String ownerId) {
		requestData.setServer(uriBuilder.getSsoLoginServer(center));
		// The access token, client id and owner id go into the relative URL that the UrlBuilder
		// builds, not into a body.
		requestData.setRelativeUrl(uriBuilder.getSsoTokenRelativeUrl(center, accessToken, clientId, ownerId).toString());
		return sendGsonRequest(requestData, successListener, errorListener, Request.Method.POST, SsoAccessToken.class, RequestType.SSO_TOKEN);
	}

	@Override
	public Object fetchSsoCompanyList(RequestData requestData,
				Response.Listener<SsoCompaniesResponse> successListener, Response.ErrorListener errorListener,
				int centerId) {
		// The company list comes from the SSO API server, not the login server that the token and
		// logout calls use.
		requestData.setServer(uriBuilder.getSsoApiServer(centerId));
		requestData.setRelativeUrl(uriBuilder.getSsoMeUrl());
		return sendGsonRequest(requestData, successListener, errorListener, Request.Method.GET, SsoCompaniesResponse.class, RequestType.SSO_COMPANY_LIST_FETCH);
	}

	/**
	 * POSTs the list of access tokens to the login server's logout path, and returns null without
	 * queuing when sendLogoutPost finds no server.
	 */
	@Override
	public Object logout(List<String> accessTokens, int center,
						 Response.Listener<String> successListener, Response.ErrorListener errorListener) {
		RequestData requestData = new RequestData(uriBuilder.getSsoLoginServer(center), null);
		requestData.setRelativeUrl(uriBuilder.getSsoLogout());
		return sendLogoutPost(requestData, accessTokens, successListener, errorListener, RequestType.LOGOUT);
	}

	/**
	 * The listener is raw and the body is parsed into a plain Map; requestData is sent as given,
	 * with no server set here.
	 */
	@Override
	public Object sendLannoDexTokenRequest(RequestData requestData, Response.Listener successListener, Response.ErrorListener errorListener) {
		return sendGsonRequest(requestData, successListener, errorListener,
				Request.Method.GET, Map.class, RequestType.LANNODEX_TOKENS);
	}

	/**
	 * Builds the URL from requestData and skips the server check that sendLogoutPost makes.
	 */
	private Object sendAuthRequest(RequestData requestData,
								   Response.Listener<AccessTokenV3Response> successListener, Response.ErrorListener errorListener,
								   String username, String password, String clientId, String clientSecret) {
		String url = getUrl(requestData);
		// The same tag keys both logging listeners and the fetch-start broadcast, so they can be
		// matched to this request.
		final String requestTag = RequestUtil.getRequestTag(url, Request.Method.POST);
		RequestType requestType = RequestType.SSO_AUTH;

		Request<AccessTokenV3Response> request = new SFAuthRequest(url, username, password, clientId, clientSecret,
				getLoggingSuccessListener(successListener, requestType, requestTag),
				getLoggingErrorListener(errorListener, requestType, requestTag), requestTag, gson);
		// The request is queued before the start broadcast, so a fetch-start event is only sent
		// for a request already in the queue.
		requestQueue.add(request);
		broadcastFetchStart(requestType, requestTag);
		return request.getTag();
	}

	private Object sendMFAccessTokenRequest(Response.Listener<AccessTokenV3> successListener, Response.ErrorListener errorListener,
								   String url,
								   String userName,
								   String password,
								   String clientId,
								   String clientSecret
			) {
		// The tag is derived straight from the caller's URL with POST as the method.
		final String requestTag = RequestUtil.getRequestTag(url, Request.Method.POST);
		RequestType requestType = RequestType.MFA_TOKEN;
		Request<AccessTokenV3> request = new SFAuthRequestV2(url, userName, password, clientId, clientSecret,
				getLoggingSuccessListener(successListener, requestType, requestTag),
				getLoggingErrorListener(errorListener, requestType, requestTag), requestTag, gson);
		requestQueue.add(request);
		broadcastFetchStart(requestType, requestTag);
		return request.getTag();
	}

	/**
	 * Shared sender for the logout POST; the payload list is passed to SFLogoutRequest as the
	 * body.
	 */
	private Object sendLogoutPost(RequestData requestData,
								  List<String> payload,
								  Response.Listener<String> successListener, Response.ErrorListener errorListener,
								  RequestType requestType) {
		// When no server is set there is no URL to build, so nothing is queued and no fetch start
		// is broadcast.
		if (checkServerAbsent(requestData.getServer(), errorListener)) {
			return null;
		}
		String url = getUrl(requestData);
		final String requestTag = RequestUtil.getRequestTag(url, Request.Method.POST);
		Request<String> request = new SFLogoutRequest(url, payload,
				getLoggingSuccessListener(successListener, requestType, requestTag),
				getLoggingErrorListener(errorListener, requestType, requestTag),
				requestTag);
		requestQueue.add(request);
		broadcastFetchStart(requestType, requestTag);
		return request.getTag();
	}

	/**
	 * Lets a different UrlBuilder be set after construction, for example in place of the injected
	 * one.
	 */
	public void setUriBuilder(UrlBuilder uriBuilder) {
		this.uriBuilder = uriBuilder;
	}


}

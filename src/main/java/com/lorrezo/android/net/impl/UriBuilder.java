/*
 * Builds the URLs the network layer requests on one reusable Android Uri.Builder and one
 * StringBuilder held as fields. Each public method that uses the builder first resets it with
 * initBuilder, chains path segments and query parameters through small private append helpers, and
 * builds an immutable Uri or its string. Full URLs get https and a login host chosen by ssoMode,
 * where 0 selects the QA host and 1 the production host. The other URIs carry only a path and
 * query, relative to a server chosen elsewhere.
 */
package com.lorrezo.android.net.impl;

import android.net.Uri;

import app.network.UrlBuilder;

import util.StringUtils2;

public class UriBuilder implements UrlBuilder {

	public static final String OAUTH_PREFIX = "/v4/oauth";

	public static final String GET_TIMEZONES_URL = "/ws/timezone";
	public static final String SET_TIMEZONE_URL = "/ws/me/timezone";
	public static final String AUTHORIZE_EXTERNAL = OAUTH_PREFIX + "/authorize/external";
	public static final String EXTERNAL_IDP_TOKEN = OAUTH_PREFIX + "/token";

	private static final String SSO_LOGIN_QA = "infralogin";
	private static final String SSO_LOGIN_PROD = "login";

	private static final String SSO_API_QA = "qa2api";
	private static final String SSO_API_PROD = "api";
	public static final String SSO_LOGOUT = OAUTH_PREFIX + "/logout";

	public static final String SSO_ME = "/v2/me";
	public static final String PREFERENCE_ENDPOINT = "/ws/me/preference";
	public static final String REDIRECT_URL = "http://redirect.provider.example";
	public static final String REDIRECT_HOST = "redirect.provider.example";
	private static final String LORREZO_SUFFIX = ".platform.example";

	/**
	 * Reused across calls: created on first use, then reset rather than replaced by initBuilder.
	 */
	private Uri.Builder builder;
	/**
	 * Scratch buffer for host names, emptied by initSb; callers get a String from toString, so
	 * later reuse of the buffer does not change a host already returned.
	 */
	private StringBuilder sb;

	private void appendCampaign(long campaignCode) {
		builder.appendEncodedPath("campaign");
		builder.appendEncodedPath(Long.toString(campaignCode));
	}

	private void appendCompany(long companyCode) {
		builder.appendEncodedPath("company");
		builder.appendEncodedPath(Long.toString(companyCode));
	}

	/**
	 * Appends
	 * ws/company/{companyCode}/campaign/{projectCode}/message/messageGroup/{messageGroupId}
	 * without resetting first, so callers must call initBuilder before it; message/messageGroup is
	 * passed as one encoded string, which adds both segments in one call.
	 */
	private void appendMessageGroup(long companyCode, long projectCode, long messageGroupId) {
		appendWs();
		appendCompany(companyCode);
		appendCampaign(projectCode);
		builder.appendEncodedPath("message/messageGroup");
		builder.appendEncodedPath(Long.toString(messageGroupId));
	}

	private void appendRedirectUri() {
		builder.appendQueryParameter("redirect_uri", REDIRECT_URL);
	}

	private void appendSocialCare() {
		builder.appendEncodedPath("social-care");
	}

	private void appendWs() {
		builder.appendEncodedPath("ws");
	}

	/**
	 * Clears query, path, authority, scheme and fragment so nothing from the previous call carries
	 * into the next URI; without it, segments and parameters would pile up on the shared builder.
	 */
	private void initBuilder() {
		if (builder == null) {
			builder = new Uri.Builder();
		}
		builder.clearQuery().path(null).authority(null).scheme(null).fragment(null);
	}

	private void initFullMessage(long companyCode, long projectCode, long messageId) {
		initBuilder();
		appendWs();
		appendCompany(companyCode);
		appendCampaign(projectCode);
		builder.appendEncodedPath("message");
		builder.appendEncodedPath(Long.toString(messageId));
	}

	/**
	 * An ssoMode other than 0 or 1 makes getSsoLoginServer throw IllegalArgumentException before
	 * any path is added.
	 */
	private void initLoginBaseUrl(int ssoMode) {
		initBuilder();
		String loginServer = getSsoLoginServer(ssoMode);
		builder.scheme("https").authority(loginServer).appendEncodedPath("v4").appendEncodedPath("oauth");
	}

	private void initSb() {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.setLength(0);
	}

	@Override
	public Uri getApproveRejectUri(long companyCode, long projectCode, long messageGroupId) {
		// buildUpon copies the finished message URI into a new builder, so the shared one is not
		// touched again; for 5, 7, 9 the segments are ws, company, 5, campaign, 7, message, 9,
		// approve, with the third argument used as the message id.
		return getFullMessageUri(companyCode, projectCode, messageGroupId).buildUpon().appendEncodedPath("approve").build();
	}

	@Override
	public Uri getChangeUserPreferenceRelativeUrl(String key, boolean value) {
		initBuilder();
		// encodedPath replaces the whole path, and the boolean goes out as 1 or 0, so key sound
		// with true gives /ws/me/preference?name=sound&enabled=1.
		builder.encodedPath(PREFERENCE_ENDPOINT).appendQueryParameter("name", key).appendQueryParameter("enabled", "" + (value ? 1 : 0));
		return builder.build();
	}

	@Override
	public Uri getCheckLockUri(long companyCode, long projectCode, long messageGroupId) {
		initBuilder();
		appendMessageGroup(companyCode, projectCode, messageGroupId);
		builder.appendEncodedPath("checkLock");
		return builder.build();
	}


	@Override
	public Uri getCookiziedUrl(String redirectUrl, int ssoMode) {
		initBuilder();

		// getSsoLoginServer works only on the StringBuilder, so calling it mid-chain leaves the
		// builder reset just above intact; redirectUrl is escaped by appendQueryParameter.
		return builder.scheme("https")
				.authority(getSsoLoginServer(ssoMode))
				.appendEncodedPath("v4")
				.appendEncodedPath("oauth")
				.appendEncodedPath("getcookies")
				.appendQueryParameter("redirectUrl", redirectUrl)
				.build();
	}

	@Override
	public Uri getDeleteUri(long companyCode, long projectCode, long messageGroupId) {
		initBuilder();
		appendMessageGroup(companyCode, projectCode, messageGroupId);
		return builder.build();
	}

	@Override
	public Uri getFullMessageUri(long companyCode, long projectCode, long messageId) {
		initFullMessage(companyCode, projectCode, messageId);
		return builder.build();
	}

	@Override
	public Uri getLikeUrl(String baseUrl, long personId) {
		// Parses baseUrl on its own, without the shared builder, keeping its path and query and
		// adding credentialId as the decimal person id.
		Uri uri = Uri.parse(baseUrl);
		return uri.buildUpon().appendQueryParameter("credentialId", "" + personId).build();
	}

	/**
	 * Get the base url without the path specific to a flow
	 *
	 * @param ssoMode 0 = QA, 1 = production
	 * @return base url
	 */
	public String getLoginBaseUrl(int ssoMode) {
		initLoginBaseUrl(ssoMode);

		return builder.build().toString();
	}

	@Override
	public String getMFALoginUrl(int ssoMode, String clientId) {
		initLoginBaseUrl(ssoMode);

		builder.appendEncodedPath("authorize").appendQueryParameter("client_id", clientId).appendQueryParameter("response_type", "code");
		appendRedirectUri();
		return builder.build().toString();
	}

	@Override
	public String getMFAccessTokenUrl(int ssoMode) {
		initLoginBaseUrl(ssoMode);
		builder.appendEncodedPath("token");
		return builder.build().toString();
	}

	@Override
	public Uri getRecordExternalPublishUri(long companyCode, long projectCode, long messageId) {
		initFullMessage(companyCode, projectCode, messageId);
		builder.appendEncodedPath("recordExternalPublish");
		return builder.build();
	}

	@Override
	public Uri getScwItemUri(long companyCode, String itemId, String coordinate, long lastUpdateMillis) {
		initBuilder();
		appendWs();
		appendCompany(companyCode);
		appendSocialCare();
		builder.appendEncodedPath("queue");
		// itemId goes in through appendEncodedPath, so it is not escaped here.
		builder.appendEncodedPath(itemId);
		builder.appendQueryParameter("created", "" + lastUpdateMillis);
		// created is always sent, while coordinate is added only when StringUtils2.isNotEmpty
		// accepts it.
		if (StringUtils2.isNotEmpty(coordinate)) {
			builder.appendQueryParameter("coordinate", coordinate);
		}
		return builder.build();
	}

	@Override
	public Uri getScwTopicsUri(long companyCode) {
		initBuilder();
		appendWs();
		appendCompany(companyCode);
		appendSocialCare();
		builder.appendEncodedPath("topic");
		return builder.build();
	}

	@Override
	public Uri getScwUserTeamsUri(long companyCode, long soId) {
		initBuilder();
		appendWs();
		appendCompany(companyCode);
		appendSocialCare();
		builder.appendEncodedPath("assignee");
		builder.appendEncodedPath("" + soId);
		builder.appendEncodedPath("team");
		return builder.build();
	}

	@Override
	public Uri getScwUsersTeamsUri(long companyCode, long teamId) {
		initBuilder();
		appendWs();
		appendCompany(companyCode);
		appendSocialCare();
		builder.appendEncodedPath("assignee-candidate");
		builder.appendEncodedPath("" + teamId);
		return builder.build();
	}

	/**
	 * @param ssoMode 0 = QA, 1 = prod
	 */
	@Override
	public String getSsoApiServer(int ssoMode) {
		initSb();
		// Any mode other than 0 or 1 throws before the suffix is added; mode 0 gives
		// qa2api.platform.example.
		switch (ssoMode) {
			case 0:
				sb.append(SSO_API_QA);
				break;
			case 1:
				sb.append(SSO_API_PROD);
				break;
			default:
				throw new IllegalArgumentException("Wrong mode: " + ssoMode);
		}
		sb.append(LORREZO_SUFFIX);
		return sb.toString();
	}

	@Override
	public Uri getSsoAuthUrl(int ssoMode, String googleAuthCode, String clientId) {
		initBuilder();

		// appendPath escapes the auth code as a single segment, unlike the constant path added
		// unescaped by appendEncodedPath before it.
		builder.scheme("https")
				.authority(getSsoLoginServer(ssoMode))
				.appendEncodedPath(AUTHORIZE_EXTERNAL)
				.appendPath(googleAuthCode)
				.appendQueryParameter("client_id", clientId)
				.appendQueryParameter("response_type", "code");
		appendRedirectUri();
		return builder.build();
	}

	/**
	 * @param ssoMode 0 = QA, 1 = prod
	 */
	@Override
	public String getSsoLoginServer(int ssoMode) {
		initSb();
		// For ssoMode 1 the buffer becomes login followed by .platform.example, returned as
		// login.platform.example.
		switch (ssoMode) {
			case 0:
				sb.append(SSO_LOGIN_QA);
				break;
			case 1:
				sb.append(SSO_LOGIN_PROD);
				break;
			default:
				throw new IllegalArgumentException("Wrong mode: " + ssoMode);
		}
		sb.append(LORREZO_SUFFIX);
		return sb.toString();
	}

	@Override
	public String getSsoLogout() {
		return SSO_LOGOUT;
	}

	@Override
	public String getSsoMeUrl() {
		return SSO_ME;
	}

	@Override
	public Uri getSsoOwnerTokenRelativeUrl() {
		initBuilder();
		// No scheme or authority is set, so the result is the relative path v4/oauth/token/owner.
		return builder.appendEncodedPath("v4").appendEncodedPath("oauth").appendEncodedPath("token").appendEncodedPath("owner").build();
	}

	@Override
	public Uri getSsoTokenRelativeUrl(int ssoMode, String clientId, String clientSecret, String code) {
		initBuilder();
		// The path is fixed to the external token endpoint; client_id, client_secret and code go
		// into the query in that order, followed by redirect_uri.
		builder.encodedPath(EXTERNAL_IDP_TOKEN).appendQueryParameter("client_id", clientId).appendQueryParameter("client_secret", clientSecret).appendQueryParameter("code", code);
		appendRedirectUri();
		return builder.build();
	}

	@Override
	public Uri getUpdateTimezoneUrl(String tzId) {
		initBuilder();
		appendWs();
		builder.appendEncodedPath("me");
		builder.appendEncodedPath("timezone");
		// tzId is escaped by appendQueryParameter as the timezone parameter.
		builder.appendQueryParameter("timezone", tzId);
		return builder.build();
	}
}

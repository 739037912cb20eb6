/*
 * Builds the endpoint addresses the API implementations call, most as Uri and a few as plain
 * Strings. Many methods take an int environment, so one call can yield different servers per
 * environment. Message-level URIs use the same company, campaign and message id triple as
 * MessageModerationApi.
 */
package app.network;

import android.net.Uri;

public interface UrlBuilder {
    Uri getApproveRejectUri(long companyId, long campaignId, long messageId);

    Uri getChangeUserPreferenceRelativeUrl(String preference, boolean enabled);

    Uri getCheckLockUri(long companyId, long campaignId, long messageId);

    Uri getCookiziedUrl(String url, int environment);

    Uri getDeleteUri(long companyId, long campaignId, long messageId);

    Uri getFullMessageUri(long companyId, long campaignId, long messageId);

    Uri getLikeUrl(String itemId, long accountId);

    /**
     * The MFA and SSO server getters return String rather than Uri, so a caller must parse the
     * result to get at its components.
     */
    String getMFALoginUrl(int environment, String username);

    String getMFAccessTokenUrl(int environment);

    Uri getRecordExternalPublishUri(long companyId, long campaignId, long messageId);

    Uri getScwItemUri(long companyId, String service, String itemId, long streamId);

    Uri getScwTopicsUri(long companyId);

    Uri getScwUserTeamsUri(long companyId, long userId);

    Uri getScwUsersTeamsUri(long companyId, long topicId);

    String getSsoApiServer(int environment);

    Uri getSsoAuthUrl(int environment, String clientId, String redirectUri);

    String getSsoLoginServer(int environment);

    String getSsoLogout();

    String getSsoMeUrl();

    Uri getSsoOwnerTokenRelativeUrl();

    Uri getSsoTokenRelativeUrl(int environment, String clientId, String redirectUri, String code);

    Uri getUpdateTimezoneUrl(String timezone);
}

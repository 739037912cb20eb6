/*
 * Declares a key-value store for session and preference data: access and refresh tokens, server,
 * account and user names, selected campaign and stream, stream ids per campaign and service, image
 * compression settings, consent and don't-show-again flags, and a cached etag. commit,
 * clearSession, clearCache and clearAll are separate calls from the setters.
 */
package app.api;

import com.lorrezo.android.models.impl.SocialService;

import java.util.List;
import java.util.Set;

public interface SettingsStore {
    void clearSession();

    boolean isEnabled();

    int getScrollPosition();

    String getRefreshToken();

    long getSelectedStreamId();

    int getMode();

    long getExpiry();

    void clearCache();

    void setEnabledFlag(boolean enable);

    /**
     * Pairs with setUserConsent, which takes only a key with no boolean, unlike setDontShowAgain.
     */
    boolean hasUserConsent(String key);

    /**
     * campaignId and streamId are both longs; keep the argument order straight, as swapping them
     * still compiles.
     */
    void saveStreamId(long campaignId, SocialService service, long streamId);

    void setCompressImage(boolean compress);

    Set<String> getSelectedKeys();

    String getCompanyDirectoryId();

    long getSelectedCampaignId();

    /**
     * Takes the same campaignId and service pair as saveStreamId, but returns a boxed Long, so
     * callers must handle null before unboxing, unlike getSelectedStreamId, which returns a
     * primitive long.
     */
    Long findId(long campaignId, SocialService service);

    String getAccessToken();

    /**
     * The signed-in account's e-mail address, which names the databases.
     */
    String getAccountName();

    String getEmailAddress();

    void setServer(String server);

    void setStreamsTabsEtag(String etag);

    boolean isDontShowAgain(String key);

    String getValue(String key);

    String getUserName();

    void putString(String pref, String data);

    void setSelectedStreamId(long streamId);

    void removeFlag(String pref);

    void setExpiry(long expiry);

    void setDontShowAgain(String key, boolean dontShowAgain);

    void setIgnoredTimezone(String timezone);

    String getStreamsTabsEtag();

    void setCompanyDirectoryId(String companyDirectoryId);

    void setMode(int mode);

    String getExternalIdpAlias();

    void setSelectedCampaignId(long campaignId);

    String getApprovalsAfterUrl();

    void setMaxEdgeLength(int maxEdgeLength);

    void setApprovalsAfterUrl(String url);

    void setExternalIdpAlias(String alias);

    boolean isCompressImage();

    void setUserId(String userId);

    void commit();

    void clearAll();

    void removeBoolean(String pref);

    void putPair(String pref, String keyRaw);

    String getServer();

    String getIgnoredTimezone();

    void setEmail(String email);

    void setScrollPosition(int position);

    void setRefreshToken(String refreshToken);

    void setUserConsent(String key);

    /** The stored access tokens. */
    List<String> getKeys();

    int getMaxEdgeLength();
}

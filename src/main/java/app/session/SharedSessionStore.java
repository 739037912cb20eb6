/*
 * Persists account identity, settings and per-account navigation state across three key-value
 * stores, with a fourth set of ids kept in its own Android preferences file. Many cache keys are
 * built from the current server, email and mode plus the company id mapped to that email. Changing
 * any of these switches to a different set of entries and leaves the old ones unread but stored.
 * Selection keys nest: the selected-stream key embeds the selected campaign id, and the scroll key
 * embeds the selected stream id. A campaign must therefore be selected before its stream, and a
 * stream before its scroll position. clearSession, commit and clearAll each wipe a different
 * subset of the stores.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.SettingsStore;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.SocialService;
import logging.DebugLogger;
import store.KeyValueStore;
import util.StringUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class SharedSessionStore implements SettingsStore {
    private Context context;
    /**
     * Holds per-account navigation state: selected campaign and stream, scroll positions, etag,
     * approvals URL, dismissed hints, the email-to-company mapping, ignored timezone and cleanup
     * time. clearSession empties only this store.
     */
    private KeyValueStore cache;
    /**
     * Holds identity and settings such as email, server, mode, name, consent flags, refresh token
     * and max edge length. Only clearAll empties it.
     */
    private KeyValueStore prefs;
    /**
     * Holds access tokens under "accessToken" plus a suffix, which getEmailAddress expects to be a
     * company id.
     */
    private KeyValueStore tokenPrefs;
    private DebugLogger logger;
    /**
     * Chooses the mode getMode returns when none is saved.
     */
    private boolean production;

    @Inject
    public SharedSessionStore(Context context,
                              KeyValueStore cache,
                              KeyValueStore prefs,
                              KeyValueStore tokenPrefs,
                              DebugLogger logger,
                              boolean production) {
        this.context = context;
        this.cache = cache;
        this.prefs = prefs;
        this.tokenPrefs = tokenPrefs;
        this.logger = logger;
        this.production = production;
    }

    private String buildApprovalsAfterKey() {
        return "approvals-after-url_" + buildSelectedCampaignKey();
    }

    /**
     * Reads cache through getCompanyDirectoryId(), so this key changes whenever the server, email, mode
     * or company for the email changes. Values under the old key stay in cache but are no longer
     * read. A null token or email is concatenated as "null".
     */
    private String buildCurrentCampaignKey() {
        return "currentCampaign_" + getCompanyDirectoryId() + "_" + AppUtils.getServerEmailCombo(getServer(), getAccountName(),
                getMode());
    }

    /**
     * Takes an explicit email and embeds no company id, because buildCurrentCampaignKey reaches
     * this key through getCompanyDirectoryId and would otherwise depend on itself.
     */
    private String buildCurrentCompanyKey(String email) {
        return "currentCompany" + AppUtils.getServerEmailCombo(getServer(), email, getMode());
    }

    private String buildScrollPositionKey(Long streamId) {
        return buildSelectedStreamKey() + "__" + streamId;
    }

    private String buildDontShowAgainKey(String key) {
        return "dontShowAgain_" + key + "_" + AppUtils.getServerEmailCombo(getServer(), getAccountName(),
                getMode());
    }

    private String buildIgnoredTimezoneKey() {
        return "ignoredTimezone_" + (getAccountName() != null ? getAccountName().replaceAll("@", "_") : "");
    }

    private String buildMaxEdgeLengthKey() {
        return "maxOriginalEdgeLength" + AppUtils.getServerEmailCombo(getServer(), getAccountName(), getMode());
    }

    private String buildStreamKey(SocialService service, long campaignId) {
        String campaignKey = buildCurrentCampaignKey();
        // Example: campaign 7 gives "7_" plus the service name plus the current-campaign key. The
        // same campaign id under another company or server therefore keeps a separate stream.
        return campaignId + "_" + service.name() + "_" + campaignKey;
    }

    private String buildSelectedCampaignKey() {
        // Includes the campaign id saved by setSelectedCampaignId(), or -1 if none, so every key built on this
        // one moves when the selected campaign changes.
        return "selectedCampaign_" + getSelectedCampaignId() + "_" + buildCurrentCampaignKey();
    }

    private String buildSelectedStreamKey() {
        return buildSelectedCampaignKey() + "_selectedStream";
    }

    private String buildStreamsTabsEtagKey() {
        return "streams-tabs-etag_" + buildSelectedCampaignKey();
    }


    @Override
    public void setEmail(String email) {
        logger.log(getClass(), "Setting email %s", email);
        prefs.putString("email", email);
    }

    @Override
    public boolean hasUserConsent(String key) {
        return prefs.getBoolean("USER_CONSENT" + key, false);
    }

    @Override
    public void setDontShowAgain(String key, boolean dontShowAgain) {
        cache.putBoolean(buildDontShowAgainKey(key), dontShowAgain);
    }


    /**
     * Stores the argument as the server when it is non-empty and otherwise changes nothing.
     */
    @Override
    public void removeBoolean(String server) {
        if (StringUtils2.isNotEmpty(server)) {
            setServer(server);
        }
    }

    @Override
    public void removeFlag(String server) {
        removeBoolean(server);
    }

    @Override
    public void setUserId(String userId) {
        prefs.putString("KBM_USERID_KEY", userId);
    }

    @Override
    public String getIgnoredTimezone() {
        return cache.getString(buildIgnoredTimezoneKey(), "");
    }

    @Override
    public String getUserName() {
        return prefs.getString("firstLastName", null);
    }

    @Override
    public void saveStreamId(long campaignId, SocialService service, long streamId) {
        String key = buildStreamKey(service, campaignId);
        cache.putLong(key, streamId);
    }

    @Override
    public int getMode() {
        // With no saved mode, non-production builds get 1 and production builds get 0. The mode
        // feeds every server/email key, so changing it hides the earlier cache entries.
        return prefs.getInt("mode", !production ? 1 : 0);
    }

    @Override
    public void setUserConsent(String key) {
        prefs.putBoolean("USER_CONSENT" + key, true);
    }

    @Override public void setRefreshToken(String jwt) {
        prefs.putString("KBM_JWT_KEY", jwt);
    }

    @Override
    public void setServer(String server) {
        logger.log(getClass(), "Setting server %s", server);
        prefs.putString("server", server);
    }

    @Override
    public void setCompressImage(boolean compress) {
        prefs.putBoolean("compressImage", compress);
    }

    @Override
    public void putString(String email, String diversionId) {
        tokenPrefs.putString("accessToken" + email, diversionId);
    }


    @Override
    public boolean isEnabled() {
        return prefs.getBoolean("KHOROS_SUPPORT_ENABLED", false);
    }

    @Override
    public String getExternalIdpAlias() {
        return prefs.getString("externalIdpAlias", null);
    }

    @Override
    public void putPair(String firstName, String lastName) {
        String name = StringUtils2.join(firstName, lastName);
        prefs.putString("firstLastName", name);
    }

    /**
     * The access token for the current company: every request sends it as its Bearer token.
     */
    @Override
    public String getAccessToken() {
        // Resolves through getEmailAddress to the tokenPrefs value stored for the current
        // account's company id.
        return getEmailAddress();
    }

    @Override
    public String getAccountName() {
        return prefs.getString("email", null);
    }


    @Override
    public void clearCache() {
        // Android treats a null string set as removal, so getSelectedKeys then falls back to its
        // empty default. commit writes synchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences("companyDirectoryIds", Context.MODE_PRIVATE).edit();
        editor.putStringSet("idsSet", null);
        editor.commit();
    }

    @Override
    public void setStreamsTabsEtag(String etag) {
        cache.putString(buildStreamsTabsEtagKey(), etag);
    }

    @Override
    public Long findId(long campaignId, SocialService service) {
        String key = buildStreamKey(service, campaignId);
        // Returns -1 when nothing was saved for this campaign, service and account combination.
        return cache.getLong(key, -1L);
    }

    @Override
    public void clearSession() {
        // Leaves email, server, mode, tokens and settings in prefs and tokenPrefs.
        cache.clear();
    }

    @Override
    public String getStreamsTabsEtag() {
        return cache.getString(buildStreamsTabsEtagKey(), "");
    }

    @Override
    public void setEnabledFlag(boolean isEnabled) {
        prefs.putBoolean("KHOROS_SUPPORT_ENABLED", isEnabled);
    }

    @Override
    public String getValue(String email) {
        return tokenPrefs.getString("accessToken" + email, null);
    }

    @Override
    public String getServer() {
        return prefs.getString("server", null);
    }

    @Override
    public boolean isDontShowAgain(String key) {
        return cache.getBoolean(buildDontShowAgainKey(key), false);
    }

    @Override
    public void clearAll() {
        clearSession();
        // commit must run here because it clears tokenPrefs, which prefs.clear does not touch. Its
        // own writes to prefs are then wiped by the next line.
        commit();
        prefs.clear();
    }

    @Override
    public void setMaxEdgeLength(int maxEdgeLength) {
        // Kept in prefs under a server/email/mode key, so clearSession keeps it. The read default
        // is 2048.
        prefs.putInt(buildMaxEdgeLengthKey(), maxEdgeLength);
    }

    @Override
    public void setMode(int mode) {
        prefs.putInt("mode", mode);
    }

    public String buildLastSearchCleanupKey() {
        // Scoped by the database name derived from account and mode, not by server.
        return "last_search_cleanup_" + AppUtils.getIdManagementDbName(getAccountName(), getMode());
    }

    @Override public void setSelectedStreamId(long streamId) {
        // Keyed by the selected campaign, so each campaign remembers its own stream. After
        // switching campaign, getSelectedStreamId returns that campaign's stream, or -1.
        cache.putLong(buildSelectedStreamKey(), streamId);
    }

    @Override
    public void commit() {
        // Removes the tokens of every company, not only the current one.
        tokenPrefs.clear();
        setEmail(null);
        // be sure to clear the firstname/last name
        putPair(null, null);
        prefs.remove("KHOROS_SUPPORT_ENABLED");
    }

    @Override
    public List<String> getKeys() {
        // the stored access tokens themselves (sign-out sends them), not the names they are kept under
        List<String> tokens = new ArrayList<>();
        // Each stored value is collected, including a null returned for a key, in the iteration
        // order tokenPrefs gives.
        for (String key : tokenPrefs.getKeys()) {
            tokens.add(tokenPrefs.getString(key, null));
        }
        return tokens;
    }

    @Override
    public void setSelectedCampaignId(long campaignId) {
        logger.log(getClass(), "Setting selectedCampaignId %s", campaignId);
        // Every key derived from buildSelectedCampaignKey changes after this call, so stream,
        // scroll, etag and approvals values switch to the new campaign's entries.
        cache.putLong(buildCurrentCampaignKey(), campaignId);
    }


    public String getCompanyForEmail(String email) {
        return cache.getString(buildCurrentCompanyKey(email), null);
    }

    @Override
    public int getScrollPosition() {
        // Looks up the selected stream first. With none selected the key ends "__-1", shared by
        // every unselected state. Returns 0 when nothing is stored.
        return cache.getInt(buildScrollPositionKey(getSelectedStreamId()), 0);
    }

    @Override
    public long getSelectedStreamId() {
        return cache.getLong(buildSelectedStreamKey(), -1L);
    }

    @Override
    public void setScrollPosition(int position) {
        cache.putInt(buildScrollPositionKey(getSelectedStreamId()), position);
    }

    public void setCompanyForEmail(String email, String company) {
        cache.putString(buildCurrentCompanyKey(email), company);
    }

    @Override public String getEmailAddress() {
        // Performs two lookups: account email to company id in cache, then company id to token in
        // tokenPrefs. With no mapping, the token key becomes "accessTokennull".
        return getValue(getCompanyForEmail(getAccountName()));
    }


    @Override
    public boolean isCompressImage() {
        return prefs.getBoolean("compressImage", false);
    }


    @Override
    public void setIgnoredTimezone(String ignoredTimezone) {
        cache.putString(buildIgnoredTimezoneKey(), ignoredTimezone);
    }

    @Override
    public void setApprovalsAfterUrl(String returnUrl) {
        cache.putString(buildApprovalsAfterKey(), returnUrl);
    }

    @Override
    public String getCompanyDirectoryId() {
        String email = getAccountName();
        // An empty or null account returns null without reading cache, and buildCurrentCampaignKey
        // then embeds "null".
        if (StringUtils2.isEmpty(email)) {
            return null;
        }
        return getCompanyForEmail(email);
    }

    @Override
    public String getRefreshToken() {
        return prefs.getString("KBM_JWT_KEY", null);
    }


    @Override
    public long getSelectedCampaignId() {
        return cache.getLong(buildCurrentCampaignKey(), -1L);
    }


    @Override
    public String getApprovalsAfterUrl() {
        return cache.getString(buildApprovalsAfterKey(), "");
    }

    @Override
    public void setCompanyDirectoryId(String id) {
        String email = getAccountName();

        // With no account email the id is not stored.
        if (StringUtils2.isNotEmpty(email)) {
            setCompanyForEmail(email, id);
        }
    }


    @Override
    public long getExpiry() {
        // Returns 0 when no cleanup time was recorded for this account and mode.
        return cache.getLong(buildLastSearchCleanupKey(), 0L);
    }

    @Override public int getMaxEdgeLength() {
        return prefs.getInt(buildMaxEdgeLengthKey(), 2048);
    }

    @Override
    public void setExternalIdpAlias(String orgAlias) {
        prefs.putString("externalIdpAlias", orgAlias);
    }


    @Override
    public Set<String> getSelectedKeys() {
        // Falls back to a new empty set when the key is absent, including after clearCache.
        return context.getSharedPreferences("companyDirectoryIds", Context.MODE_PRIVATE).getStringSet("idsSet", new HashSet<String>());
    }

    @Override
    public void setExpiry(long lastSearchCleanup) {
        cache.putLong(buildLastSearchCleanupKey(), lastSearchCleanup);
    }
}

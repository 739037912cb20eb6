/*
 * Adapts a SettingsStore for data binding by wrapping another store and passing its calls on.
 * Beside the interface methods, it adds alias accessors under other names (getPreferredName,
 * getString, getTimezone and setTimezone, setCounter, getIndex, setSession, setUserName,
 * getPassword). Each alias maps onto one existing delegate getter or setter. The delegate is
 * supplied once through the injected constructor and never replaced, so an instance always reads
 * and writes one underlying store.
 */
package com.lorrezo.android.ui.util;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import app.api.SettingsStore;

import com.lorrezo.android.models.impl.SocialService;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Forwards every SettingsStore call to the delegate, and BaseObservable lets data binding observe
 * it. Only setExternalIdpAlias, putPair and removeFlag raise change events. All other mutators just
 * forward, so bound views see those changes only on their next rebind.
 */
public class ObservablePrefsWrapper extends BaseObservable implements SettingsStore {
    /**
     * This is the wrapper's only field; it caches no setting values of its own.
     */
    private SettingsStore delegate;

    @Inject
    public ObservablePrefsWrapper(SettingsStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isCompressImage() {
        return this.delegate.isCompressImage();
    }

    /**
     * The preferred name is the stored user name. This alias is not Bindable, so only getUserName
     * takes part in change tracking.
     */
    public String getPreferredName() {
        return this.delegate.getUserName();
    }

    @Override
    public String getIgnoredTimezone() {
        return this.delegate.getIgnoredTimezone();
    }

    @Override
    @Bindable
    public String getExternalIdpAlias() {
        return this.delegate.getExternalIdpAlias();
    }

    /**
     * Writes the same value setExternalIdpAlias does, but straight to the delegate, so no change
     * event fires for the bound alias.
     */
    public void setSession(String session) {
        this.delegate.setExternalIdpAlias(session);
    }

    @Override
    public void clearSession() {
        this.delegate.clearSession();
    }

    @Override
    public void setApprovalsAfterUrl(String token) {
        this.delegate.setApprovalsAfterUrl(token);
    }

    @Override
    @Bindable
    public String getUserName() {
        // Bindable like getExternalIdpAlias; setUserName forwards without notifying.
        return this.delegate.getUserName();
    }

    public void setUserName(String userName) {
        // The user name is stored as the first item of a pair whose second item is null.
        this.delegate.putPair(userName, null);
    }

    @Override
    public long getSelectedCampaignId() {
        return this.delegate.getSelectedCampaignId();
    }

    @Override
    public Long findId(long userId, SocialService socialService) {
        return this.delegate.findId(userId, socialService);
    }

    @Override
    public void saveStreamId(long userId, SocialService socialService, long cursor) {
        this.delegate.saveStreamId(userId, socialService, cursor);
    }

    @Override
    public boolean hasUserConsent(String key) {
        return this.delegate.hasUserConsent(key);
    }

    /**
     * Performs the same lookup as getValue(key).
     */
    public String getString(String key) {
        return this.delegate.getValue(key);
    }

    @Override
    public void putString(String key, String value) {
        this.delegate.putString(key, value);
    }

    @Override
    public void setEmail(String key) {
        this.delegate.setEmail(key);
    }

    @Override
    public void setDontShowAgain(String key, boolean value) {
        this.delegate.setDontShowAgain(key, value);
    }

    @Override
    public void removeBoolean(String key) {
        this.delegate.removeBoolean(key);
    }

    @Override
    public void setUserId(String key) {
        this.delegate.setUserId(key);
    }

    @Override
    public void setExpiry(long expiryDate) {
        this.delegate.setExpiry(expiryDate);
    }

    @Override
    public long getExpiry() {
        return this.delegate.getExpiry();
    }

    @Override
    public String getAccessToken() {
        return this.delegate.getAccessToken();
    }

    @Override
    public void setIgnoredTimezone(String email) {
        this.delegate.setIgnoredTimezone(email);
    }

    @Override
    public String getStreamsTabsEtag() {
        return this.delegate.getStreamsTabsEtag();
    }

    @Override
    public void setExternalIdpAlias(String language) {
        this.delegate.setExternalIdpAlias(language);
        // The write comes first, so a listener that re-reads the property gets the new value.
        notifyPropertyChanged(5);
    }

    /**
     * These timezone aliases read and write the delegate's ignored-timezone value, the same one
     * getIgnoredTimezone and setIgnoredTimezone use, and they never notify.
     */
    public String getTimezone() {
        return this.delegate.getIgnoredTimezone();
    }

    public void setTimezone(String timezone) {
        this.delegate.setIgnoredTimezone(timezone);
    }

    @Override
    public int getMaxEdgeLength() {
        return this.delegate.getMaxEdgeLength();
    }

    @Override
    public String getApprovalsAfterUrl() {
        return this.delegate.getApprovalsAfterUrl();
    }

    @Override
    public void setCompanyDirectoryId(String nickname) {
        this.delegate.setCompanyDirectoryId(nickname);
    }

    /**
     * setCounter and setMaxEdgeLength write the same delegate value.
     */
    public void setCounter(int value) {
        this.delegate.setMaxEdgeLength(value);
    }

    @Override
    @Bindable
    public String getServer() {
        // This getter is Bindable, but setServer forwards without notifying, so a bound view picks
        // up a new server only on rebind.
        return this.delegate.getServer();
    }

    @Override
    public void setSelectedStreamId(long recheckTime) {
        this.delegate.setSelectedStreamId(recheckTime);
    }

    @Override
    public long getSelectedStreamId() {
        return this.delegate.getSelectedStreamId();
    }

    @Override
    public void putPair(String first, String second) {
        this.delegate.putPair(first, second);
        // Same order as setExternalIdpAlias: write first, then notify. The id 7 must match the
        // data-binding id it is meant to signal.
        notifyPropertyChanged(7);
    }

    @Override
    public void commit() {
        this.delegate.commit();
    }

    @Override
    public void setSelectedCampaignId(long date) {
        this.delegate.setSelectedCampaignId(date);
    }

    @Override
    public void setMode(int nextIndex) {
        this.delegate.setMode(nextIndex);
    }

    /**
     * getIndex and getMode return the same stored mode that setMode writes.
     */
    public int getIndex() {
        return this.delegate.getMode();
    }

    @Override
    public void setMaxEdgeLength(int index) {
        this.delegate.setMaxEdgeLength(index);
    }

    @Override
    public void setCompressImage(boolean flag) {
        this.delegate.setCompressImage(flag);
    }

    @Override
    public void removeFlag(String flag) {
        this.delegate.removeFlag(flag);
        // Notifies after the delegate call, so observers see the flag already removed.
        notifyPropertyChanged(16);
    }

    @Override
    public void clearCache() {
    }

    @Override
    public Set<String> getSelectedKeys() {
        return null;
    }

    @Override
    public int getMode() {
        return this.delegate.getMode();
    }

    @Override
    public void clearAll() {
        this.delegate.clearAll();
    }

    @Override
    public void setEnabledFlag(boolean networkEnabled) {
        this.delegate.setEnabledFlag(networkEnabled);
    }

    @Override
    public boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    @Override
    public List<String> getKeys() {
        return this.delegate.getKeys();
    }

    @Override
    public boolean isDontShowAgain(String key) {
        return this.delegate.isDontShowAgain(key);
    }

    @Override
    public int getScrollPosition() {
        return this.delegate.getScrollPosition();
    }

    @Override
    public String getRefreshToken() {
        return this.delegate.getRefreshToken();
    }

    @Override
    public String getCompanyDirectoryId() {
        return this.delegate.getCompanyDirectoryId();
    }

    /** The stored access token of the current company, the secret every request sends. */
    public String getPassword() {
        return this.delegate.getAccessToken();
    }

    @Override
    public String getAccountName() {
        return this.delegate.getAccountName();
    }

    @Override
    public String getEmailAddress() {
        return this.delegate.getEmailAddress();
    }

    @Override
    public void setServer(String server) {
        this.delegate.setServer(server);
    }

    @Override
    public void setStreamsTabsEtag(String pref) {
        this.delegate.setStreamsTabsEtag(pref);
    }

    @Override
    public String getValue(String key) {
        return this.delegate.getValue(key);
    }

    @Override
    public void setScrollPosition(int priority) {
        this.delegate.setScrollPosition(priority);
    }

    @Override
    public void setRefreshToken(String key) {
        this.delegate.setRefreshToken(key);
    }

    @Override
    public void setUserConsent(String pref) {
        this.delegate.setUserConsent(pref);
    }
}

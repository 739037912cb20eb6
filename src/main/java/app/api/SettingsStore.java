package app.api;

import com.lorrezo.android.models.impl.SocialService;

import java.util.List;
import java.util.Set;

/**
 * Settings store; it does not extend RequestCanceller, and none of its methods take listeners.
 */
public interface SettingsStore {
    void clearSession();

    boolean isEnabled();

    int getVersion();

    String getRefreshToken();

    long getTimestamp();

    int getCount();

    long getExpiry();

    void clearCache();

    void setEnabledFlag(boolean enable);

    boolean hasString(String pref);

    /**
     * timestamp and cursor are both longs; keep the argument order straight, as swapping them
     * still compiles.
     */
    void saveCursor(long timestamp, SocialService service, long cursor);

    void setFlag(boolean flag);

    Set<String> getSelectedKeys();

    String getAccessToken();

    long getLastSync();

    /**
     * Returns a boxed Long; unboxing to long throws NullPointerException if it is null.
     */
    Long findId(long timestamp, SocialService cursor);

    String getEmail();

    /**
     * The signed-in account's e-mail address, which names the databases.
     */
    String getAccountName();

    String getEmailAddress();

    void setServer(String server);

    void removeSession(String pref);

    boolean containsKey(String key);

    String getValue(String key);

    String getUserName();

    void putString(String pref, String data);

    void setTime(long time);

    void removeFlag(String pref);

    void setExpiry(long expiry);

    void putBoolean(String pref, boolean flag);

    void setEmail(String email);

    String getLanguage();

    void setNickname(String nickname);

    void setIndex(int index);

    String getSession();

    void setDate(long date);

    String getNickname();

    /**
     * Takes an int index, while the other remove methods take a String key.
     */
    void removeIndex(int idx);

    void setToken(String token);

    void setLanguage(String language);

    boolean isLoggedIn();

    void removeLong(String pref);

    void commit();

    void clearAll();

    void removeBoolean(String pref);

    void putPair(String pref, String keyRaw);

    String getDeviceId();

    String getToken();

    void removeString(String pref);

    void setPriority(int priority);

    void removeKey(String key);

    void removeSetting(String pref);

    /** The stored access tokens. */
    List<String> getKeys();

    int getCounter();
}

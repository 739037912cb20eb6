/*
 * Lazily created single shared store for recent emoji and a saved page number, kept in a private
 * SharedPreferences file named emojicon. Recents are held as a string set, so an emoji picked
 * twice appears once, and callers get them in the set's iteration order.
 */
package com.lannodex.core.ui.emoji;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KBMEmojiRecentsManager {

    private static final Object lock = new Object();
    private static volatile KBMEmojiRecentsManager instance;
    private Context mContext;

    private KBMEmojiRecentsManager(Context context) {
        // Holding the application context lets the single instance outlive whichever activity
        // first asked for it.
        mContext = context.getApplicationContext();
    }

    public static KBMEmojiRecentsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new KBMEmojiRecentsManager(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences("emojicon", Context.MODE_PRIVATE);
    }

    public void addRecentEmoji(String text) {
        Set<String> emojis = getPreferences().getStringSet("recent_emojis", null);

        Set<String> newEmojisSet = new HashSet<>();
        // The set is copied because the one returned by getStringSet must not be modified in
        // place.
        if (emojis != null)
            newEmojisSet = new HashSet<>(emojis);

        newEmojisSet.add(text);
        // commit writes synchronously, so a getRecentEmojis call right after this one sees the new
        // entry.
        getPreferences().edit().putStringSet("recent_emojis", newEmojisSet).commit();
    }

    public List<String> getRecentEmojis() {
        Set<String> emojis = getPreferences().getStringSet("recent_emojis", null);
        List<String> recentEmojis = new ArrayList<>();
        if (emojis != null)
            recentEmojis.addAll(emojis);

        return recentEmojis;
    }

    public int getRecentPage() {
        return getPreferences().getInt("recent_page", 0);
    }

    public void setRecentPage(int page) {
        getPreferences().edit().putInt("recent_page", page).commit();
    }
}

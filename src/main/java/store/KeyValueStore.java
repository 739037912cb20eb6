/*
 * Keeps every value as a string in one private SharedPreferences file. The typed getters parse
 * what read returns and fall back to the default only when the key is absent. The typed putters
 * store String.valueOf the value. When encrypted is set, write encrypts the UTF-8 bytes and read
 * decrypts, so the flag decides how every stored value is read back.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import crypto.KeystoreCrypto;

/**
 * A named SharedPreferences file whose values are kept as text, encrypted with the store's KeystoreCrypto
 * when encrypted is set. Keys stay plain.
 */
public class KeyValueStore {
    private final SharedPreferences prefs;
    private final KeystoreCrypto crypto;
    private final boolean encrypted;

    public KeyValueStore(Context context, String name, KeystoreCrypto crypto, boolean encrypted) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.crypto = crypto;
        this.encrypted = encrypted;
    }

    public String getString(String key, String defaultValue) {
        String value = read(key);
        return value == null ? defaultValue : value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = read(key);
        // parseBoolean gives false for any text but "true" (ignoring case), so an unexpected
        // stored value reads as false, not as the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public long getLong(String key, long defaultValue) {
        String value = read(key);
        // The default covers only a missing key; stored text that is not a number makes parseLong
        // throw NumberFormatException.
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public int getInt(String key, int defaultValue) {
        String value = read(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            write(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        write(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        write(key, String.valueOf(value));
    }

    public void putInt(String key, int value) {
        write(key, String.valueOf(value));
    }

    public void remove(String key) {
        // apply writes to disk asynchronously; reads through the same prefs see the change at
        // once.
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public List<String> getKeys() {
        // Copied, so callers can change the list without touching the preferences map; keys were
        // never encrypted and come back as written.
        return new ArrayList<>(prefs.getAll().keySet());
    }

    private String read(String key) {
        String stored = prefs.getString(key, null);
        // Null is returned before any decryption, so a missing key never reaches the crypto.
        return stored == null || !encrypted ? stored : crypto.decryptString(stored);
    }

    private void write(String key, String value) {
        // Example: putInt(k, 5) stores "5" plainly, or the encryption of its UTF-8 bytes when
        // encrypted is set.
        String stored = encrypted ? crypto.encrypt(value.getBytes(StandardCharsets.UTF_8)) : value;
        prefs.edit().putString(key, stored).apply();
    }
}

package com.lannodex.commons.commons.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.fragment.app.FragmentManager;

/**
 * Memory cache of bitmaps, sized as a share of the app's heap and kept for the life of the
 * process (so it outlives configuration changes).
 */
public class ImageCache {

    private static ImageCache instance;
    private final LruCache<String, Bitmap> memoryCache;

    private ImageCache(float memoryShare) {
        int kiloBytes = Math.max(1024, Math.round(memoryShare * Runtime.getRuntime().maxMemory() / 1024));
        memoryCache = new LruCache<String, Bitmap>(kiloBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public static synchronized ImageCache findOrCreateCache(FragmentManager fragmentManager, float memoryShare) {
        if (instance == null) {
            instance = new ImageCache(memoryShare);
        }
        return instance;
    }

    public Bitmap getBitmap(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    public void addBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }
}

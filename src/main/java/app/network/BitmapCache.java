/*
 * Acts as Volley ImageLoader's bitmap cache, keyed by URL and backed by an in-memory LRU map.
 */
package app.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {
    /**
     * LruCache's default sizeOf counts each entry as 1, so this holds up to 1000 bitmaps whatever
     * their pixel size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache(1000);

    @Override
    public Bitmap getBitmap(String url) {
        return this.cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        this.cache.put(url, bitmap);
    }
}

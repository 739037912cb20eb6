/*
 * Loads bitmaps into image views. A memory-cache hit is shown at once. Otherwise the view gets the
 * placeholder, and a background task builds the bitmap through processBitmap, caches it and shows
 * it on the main thread. Each view's tag holds the key of its latest request, so a result that
 * arrives for an older request is dropped. setPaused holds back background work until it is
 * cleared, and addImageCache must be called before loading for any caching to happen.
 */
package com.lannodex.commons.commons.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;

/**
 * Loads bitmaps into ImageViews in the background; subclasses say how one is made in
 * {@link #processBitmap(Object)}. The view keeps its latest request as tag, so a recycled view
 * never shows an older result.
 */
public abstract class ImageLoader {

    protected final Context context;
    protected final int imageSize;
    /**
     * Stays null until addImageCache is called; while it is null, every cache lookup and store is
     * skipped.
     */
    private ImageCache imageCache;
    private int loadingImage;
    private boolean fadeIn = true;
    private final Object pauseLock = new Object();
    /**
     * Guarded by pauseLock. While it is true, background tasks block before they build their
     * bitmap.
     */
    private boolean paused;

    public ImageLoader(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    protected abstract Bitmap processBitmap(Object data);

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void setImageFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void addImageCache(FragmentManager fragmentManager, float memoryShare) {
        imageCache = ImageCache.findOrCreateCache(fragmentManager, memoryShare);
    }

    public void setPaused(boolean paused) {
        synchronized (pauseLock) {
            this.paused = paused;
            if (!paused) {
                // Wakes every task blocked in the wait loop so that each rechecks the flag.
                pauseLock.notifyAll();
            }
        }
    }

    public void loadImage(final Object data, final ImageView imageView) {
        if (data == null || imageView == null) {
            return;
        }
        // Both the cache key and the view tag are data's string form, so data objects with equal
        // toString output share one cached bitmap.
        final String key = String.valueOf(data);
        Bitmap cached = imageCache != null ? imageCache.getBitmap(key) : null;
        // The tag is set before the cache check, so a cache hit also replaces any pending request
        // for this view.
        imageView.setTag(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (loadingImage != 0) {
            imageView.setImageResource(loadingImage);
        }
        KBMTask.execute(new KBMAsyncTask<Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground() {
                synchronized (pauseLock) {
                    // A loop rather than a single wait, so a wakeup that comes while still paused
                    // waits again. An interrupt ends the task with null, and nothing is shown.
                    while (paused) {
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException e) {
                            return null;
                        }
                    }
                }
                Bitmap bitmap = processBitmap(data);
                if (imageCache != null) {
                    imageCache.addBitmap(key, bitmap);
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Skips the result when the view has since been given another key, or when
                // processBitmap returned null.
                if (bitmap != null && key.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                    if (fadeIn) {
                        imageView.setAlpha(0f);
                        imageView.animate().alpha(1f).setDuration(200);
                    }
                }
            }
        });
    }
}

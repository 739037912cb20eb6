/*
 * Checks that DialogFactory's image dialog opens at once and loads the picture into a
 * NetworkImageView from an https url built from a protocol-relative one. A recording ImageCache
 * replaces the network: it keeps each key Volley looks up and answers it with a 1×1 bitmap, so the
 * load finishes from the cache without a request.
 */
package com.lorrezo.android.ui.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.NoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An item's image opens full screen in a dialog that loads it from its normalized url. */
@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    @Test
    public void imageOpensFullScreenFromItsNormalizedUrl() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogFactory dialogs = new DialogFactory(activity.getResources(), new DisplayMetricsHelper(activity), null);
        List<String> loaded = new ArrayList<>();
        ImageLoader images = new ImageLoader(new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())), new ImageLoader.ImageCache() {
            @Override public Bitmap getBitmap(String key) {
                loaded.add(key);
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            @Override public void putBitmap(String url, Bitmap bitmap) { }
        });

        AlertDialog dialog = dialogs.showImageDialog(activity, images, "//cdn.example/a.png");
        // Runs pending main-looper work, including the layout in which a NetworkImageView starts
        // its load, before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        // R.id.custom is AppCompat's frame for a view passed to setView, so its first child is the
        // view the factory supplied.
        assertTrue(((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0) instanceof NetworkImageView);
        // Volley prefixes each cache key with the requested width, height and scale type, so only
        // the end of the key is compared. The last key is taken because layout passes may look the
        // image up more than once, and the whole list is printed if the check fails.
        assertTrue(loaded.toString(), !loaded.isEmpty() && loaded.get(loaded.size() - 1).endsWith("https://cdn.example/a.png"));
    }
}

/*
 * Stand-in for a Pendo SDK internal (not served): draws the activity's window into a bitmap and hands it on.
 */
package sdk.pendo.io.viewcapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import sdk.pendo.io.callbacks.BitmapCaptureCallback;

public final class CaptureResultPublisher {
    private CaptureResultPublisher() {
    }

    /** Throws IllegalArgumentException while the window has no size (not laid out yet). */
    public static void captureScreenshot(Activity activity, BitmapCaptureCallback callback) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        callback.onBitmapCaptured(bitmap);
    }
}

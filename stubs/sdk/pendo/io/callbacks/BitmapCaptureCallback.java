/*
 * Stand-in for a Pendo SDK internal (not served): receives the screenshot that CaptureResultPublisher takes.
 */
package sdk.pendo.io.callbacks;

import android.graphics.Bitmap;

public interface BitmapCaptureCallback {
    void onBitmapCaptured(Bitmap bitmap);
}

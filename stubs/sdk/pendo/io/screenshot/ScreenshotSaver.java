/*
 * Stand-in for a Pendo SDK internal (not served): stores the last captured screen (its view tree as JSON and its
 * screenshot as PNG) in "pendo" under the temporary directory, which on Android is the app's cache directory.
 */
package sdk.pendo.io.screenshot;

import android.graphics.Bitmap;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class ScreenshotSaver {
    private ScreenshotSaver() {
    }

    public static synchronized void save(JSONArray screenData, Bitmap bitmap) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "pendo");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.json"))) {
            out.write(String.valueOf(screenData).getBytes(StandardCharsets.UTF_8));
        }
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

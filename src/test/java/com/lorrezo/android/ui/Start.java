package com.lorrezo.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.facebook.soloader.SoLoader;
import com.lorrezo.android.R;
import com.lorrezo.android.net.di.NetworkModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import keystore.AndroidKeyStoreProvider;
import localserver.LocalBackend;

/**
 * The program's start, with Robolectric as its Android host (README "Start"): Robolectric has
 * created InjectingApplication from the manifest; this launches the launcher activity against a
 * fresh LocalBackend (with the chat server under /chat), then follows each activity the app
 * starts, printing its name and saving a picture of its window under target/start/. It does the
 * host's part only: the device's key store and push token (Play services), React Native's native
 * libraries (SoLoader in test mode: the JVM loads none from the app's library dir), and the browser's
 * redirect from the sign-in page, which it hands to the page's WebViewClient. Not a test; run it with {@code -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final long QUIET_MILLIS = 8000;

    private LocalBackend server;
    private int shown;

    @Test
    public void start() throws Exception {
        server = LocalBackend.start();
        System.setProperty(NetworkModule.LOCAL_SERVER, server.baseUrl());
        AndroidKeyStoreProvider.install();
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = null;
        try {
            while (intent != null) {
                if (current != null) {
                    leave(current);
                }
                current = open(intent);
                intent = next();
            }
            leave(current);
        } finally {
            server.stop();
        }
    }

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity: " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        WebView page = controller.get().findViewById(R.id.loginWebView);
        if (page != null) {
            redirect(page);
        }
        return controller;
    }

    /** Waits for the next activity the app starts; null once none starts for a while. */
    private Intent next() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long until = System.currentTimeMillis() + QUIET_MILLIS;
        while (System.currentTimeMillis() < until) {
            idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void leave(ActivityController<? extends Activity> controller) throws Exception {
        save(controller.get());
        if (controller.get().isFinishing()) {
            controller.pause().stop().destroy();
        } else {
            controller.pause().stop();
        }
        idle();
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, ++shown + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getPath());
    }

    /**
     * The browser's part: loads the page the WebView was given from the local sign-in service
     * and hands the redirect it answers with to the page's WebViewClient.
     */
    private void redirect(WebView page) throws Exception {
        ShadowWebView shadow = shadowOf(page);
        String url = shadow.getLastLoadedUrl();
        if (url == null) {
            return;
        }
        URL local = new URL(url.replaceFirst("^[a-z]+://[^/?#]*", server.baseUrl()));
        HttpURLConnection connection = (HttpURLConnection) local.openConnection();
        connection.setInstanceFollowRedirects(false);
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        if (location != null) {
            System.out.println("sign-in page redirects to " + location);
            shadow.getWebViewClient().shouldOverrideUrlLoading(page, request(Uri.parse(location)));
            idle();
        }
    }

    private static WebResourceRequest request(final Uri url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return url; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

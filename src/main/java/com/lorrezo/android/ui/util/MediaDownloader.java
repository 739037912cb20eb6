/*
 * Downloads a URL into the activity's external cache directory on an AsyncTask and reports
 * progress on an Otto bus. If storage permission is still needed, nothing starts. onPreExecute
 * registers a RESOURCE_LOAD tag and posts a start event. Either onCancelled or onPostExecute then
 * removes the tag and posts a finish event, so the tag is cleared on success and on failure. Each
 * failing step in the background records a message and cancels the task; onCancelled logs that
 * message and passes it to the ErrorListener. A successful download posts a ResSavedEvent carrying
 * the file and the caller's message id.
 */
package com.lorrezo.android.ui.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.inject.Inject;

import app.network.RequestTagRegistry;
import app.network.RequestType;
import requests.RequestFinishedEvent;
import requests.FetchStartedEvent;
import events.ResSavedEvent;
import errors.ErrorListener;
import com.lorrezo.android.models.AppUtils;
import util.StringUtils2;

public class MediaDownloader {

    @Inject
    public MediaDownloader(Bus bus, ErrorListener errorReporter, PermissionRequester permissionRequester, RequestTagRegistry requestTagRegistry) {
        this.bus = bus;
        this.errorReporter = errorReporter;
        this.permissionRequester = permissionRequester;
        this.requestTagRegistry = requestTagRegistry;
    }

    public void downloadMedia(Activity activity, String fileUrl, int mediaSaveSuccessMessage) {
        // While permission is missing the method returns at once, with no tag registered and no
        // events posted.
        if (permissionRequester.needsStoragePermission(activity)) {
            return;
        }

        File tmpDir = activity.getExternalCacheDir();

        // Used only as the registry tag and event key; the bytes are written to a file with a
        // fixed name.
        final String tmpFileName = "temp_" + fileUrl;
        // tmpDir is passed through execute and arrives as params[0] in doInBackground.
        new AsyncTask<File, Void, File>() {

            // Set by the background step that failed, just before it cancels, and read later in
            // onCancelled.
            private String errorMessage;

            @Override
            protected File doInBackground(File... params) {
                URL url;
                try {
                    url = new URL(fileUrl);
                } catch (MalformedURLException e) {
                    // cancel(true) makes the framework call onCancelled instead of onPostExecute,
                    // so the null returned here is never posted as a saved file.
                    cancel(true);
                    errorMessage = "Couldn't parse url: " + fileUrl + ", message=" + e.getMessage();
                    return null;
                }

                HttpURLConnection conn;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                } catch (IOException e) {
                    cancel(true);
                    errorMessage = "Couldn't open connection for url: " + fileUrl + ", message=" + e.getMessage();
                    return null;
                }

                try {
                    conn.setRequestMethod("GET");
                } catch (ProtocolException e) {
                    cancel(true);
                    errorMessage = e.getMessage();
                    return null;
                }

                try {
                    conn.connect();
                } catch (IOException e) {
                    cancel(true);
                    errorMessage = "Couldn't connect to resource: " + url;
                    return null;
                }

                // Once the stream is open, the finally block further down closes it on every later
                // return path.
                InputStream in = null;
                try {
                    in = conn.getInputStream();
                } catch (IOException e) {
                    cancel(true);
                    errorMessage = "Couldn't get stream for url: " + fileUrl + ", message=" + e.getMessage();
                    return null;
                }


                FileOutputStream out = null;

                try {
                    // The same "temp_media" name is used for every download, so each run
                    // overwrites the previous file in that directory.
                    File tmpFile = new File(params[0], "temp_media");
                    try {
                        out = new FileOutputStream(tmpFile);
                    } catch (FileNotFoundException e) {
                        cancel(true);
                        errorMessage = "Tmp file doesn't exist: " + tmpFile.getAbsolutePath();
                        return null;
                    }
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    try {
                        int count;
                        while ((count = in.read(buffer)) > 0) {
                            out.write(buffer, 0, count);
                        }
                    } catch (IOException e) {
                        cancel(true);
                        errorMessage = "Couldn't write data to: " + tmpFile.getAbsolutePath();
                        return null;
                    }
                    // The finally block closes both streams before this file reaches
                    // onPostExecute.
                    return tmpFile;
                } finally {
                    AppUtils.closeQuietly(in);
                    AppUtils.closeQuietly(out);
                }
            }

            @Override
            protected void onCancelled(File result) {
                // The tag is released before the error is reported, so observers see the load
                // finish even when it failed.
                finishLoading(tmpFileName);
                // Reports only when a failing step stored a message.
                if (StringUtils2.hasText(errorMessage)) {
                    Log.e(MediaDownloader.class.getName(), errorMessage);
                    errorReporter.onError(errorMessage);
                }
            }

            @Override
            protected void onPostExecute(File result) {
                finishLoading(tmpFileName);
                // Only a successful run posts the saved event; the finish event above is posted
                // either way.
                if (result != null) {
                    bus.post(new ResSavedEvent(result, mediaSaveSuccessMessage));
                }
            }

            @Override
            protected void onPreExecute() {
                startLoading(tmpFileName);
            }
        }.execute(tmpDir);
    }

    private void finishLoading(String tag) {
        requestTagRegistry.removeTag(tag);
        bus.post(new RequestFinishedEvent(RequestType.RESOURCE_LOAD, tag));
    }

    /**
     * Pairs with finishLoading; both use the same tag, "temp_" plus the URL.
     */
    private void startLoading(String tag) {
        requestTagRegistry.addTag(RequestType.RESOURCE_LOAD, tag);
        bus.post(new FetchStartedEvent(RequestType.RESOURCE_LOAD, tag));
    }

    private Bus bus;
    private ErrorListener errorReporter;
    private PermissionRequester permissionRequester;
    private RequestTagRegistry requestTagRegistry;
}

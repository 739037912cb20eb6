/*
 * Exposes file and media helpers to React Native JavaScript under the name "TempFiles". Two
 * methods add a bundled drawable to the device image store. downloadToTempFile streams a URL into
 * the app cache on an OkHttp thread, and downloadInstagramCarouselImage inserts an image on a
 * background thread while the calling thread waits. saveToCameraRoll hands its work to a serial
 * task, and the promise-taking methods report through their Promise. The constructor must run
 * injection first, because downloadToTempFile relies on permissionsUtil.
 */
package com.lorrezo.android.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lorrezo.android.R;
import com.lorrezo.android.ui.util.PermissionRequester;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.util.Calendar;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class TempFiles extends ReactContextBaseJavaModule {

	/**
	 * A single client shared by every download made through this module.
	 */
	private final OkHttpClient client = new OkHttpClient();
	@Inject
	PermissionRequester permissionsUtil;

	/**
	 * The application context must be an InjectingApplication, whose app component fills
	 * permissionsUtil.
	 */
	public TempFiles(ReactApplicationContext reactContext) {
		super(reactContext);
		((InjectingApplication)reactContext.getApplicationContext()).appComponent.inject(this);
	}

	@Override
	public String getName() {
		return "TempFiles";
	}

	/**
	 * Resolves true once the insert call returns; the URI the insert returns is not passed back.
	 */
	@ReactMethod
	public void addCarouselLeftImage(Promise promise) {

		Bitmap icon = BitmapFactory.decodeResource(getReactApplicationContext().getResources(),
			R.drawable.select_left);

		MediaStore.Images.Media.insertImage(getCurrentActivity().getContentResolver(), icon,
			"chooseleft" , "choose images to left of this");

		promise.resolve(true);

	}

	@ReactMethod
	public void addCarouselRightImage(Promise promise) {

		Bitmap icon = BitmapFactory.decodeResource(getReactApplicationContext().getResources(),
			R.drawable.select_right);

		MediaStore.Images.Media.insertImage(getCurrentActivity().getContentResolver(), icon,
			"chooseright" , "choose images to right of this");

		promise.resolve(true);
	}

	@ReactMethod
	public void downloadToTempFile(String url, Promise promise){

		// Permission is checked before any request is made, and a missing permission rejects with
		// STORAGE_DISABLED.
		if (permissionsUtil.needsStoragePermission(getCurrentActivity())) {
			promise.reject("STORAGE_DISABLED", "Storage disabled, writing temp file would fail.");
			return;
		}

	    Request request = new Request.Builder()
	      .url(url)
	      .build();

	    // The callbacks run on an OkHttp thread. Each exit path below settles the promise once and
	    // closes the response.
	    client.newCall(request).enqueue(new Callback() {
	      @Override public void onFailure(Call call, IOException e) {
	      	promise.reject("DOWNLOAD_FAILED", "Download failed");
	      }

	      @Override public void onResponse(Call call, Response response) throws IOException {
	        if (!response.isSuccessful()) {
	          response.close();
	          promise.reject("DOWNLOAD_FAILED", "Download failed");
	          return;
	        }

          // Use the last path segment of the URL as the file name.
          String[] pathParts = URI.create(url).getPath().split("/");
          // A path of "/a/b/photo.jpg" splits into "", "a", "b" and "photo.jpg", so the file is
          // named "photo.jpg". A path of "/" splits into no parts and is rejected.
          if (pathParts.length == 0) {
            response.close();
            promise.reject("DOWNLOAD_FAILED", "Download failed");
            return;
          }
          String fileName = pathParts[pathParts.length - 1];

	        File cacheDir = getReactApplicationContext().getCacheDir();
	        File tempFile = new File(cacheDir, fileName);
	        // The resolved file must sit directly inside the cache directory. A last segment such
	        // as ".." resolves somewhere else and is rejected.
	        File parentDir = tempFile.getCanonicalFile().getParentFile();
	        if (parentDir == null || !parentDir.equals(cacheDir.getCanonicalFile())) {
	          response.close();
	          promise.reject("DOWNLOAD_FAILED", "Download failed");
	          return;
	        }

	        try {
	          // The inner finally closes the sink. On a write error, the partial file is deleted
	          // and the promise is rejected. The outer finally closes the response either way.
	          BufferedSink sink = Okio.buffer(Okio.sink(tempFile));
	          try {
					sink.writeAll(response.body().source());
	          } finally {
					sink.close();
	          }
	        } catch (IOException e) {
	          tempFile.delete();
	          promise.reject("DOWNLOAD_FAILED", "Download failed");
	          return;
	        } finally {
	          response.close();
	        }

					promise.resolve(tempFile.getPath());
	      }
	    });
	}

	@ReactMethod
	public void deleteFile(String path) {
    File file = new File(path);
    file.delete();
	}

	@ReactMethod
	public void downloadInstagramCarouselImage(final String imageUrl, Promise promise) throws InterruptedException {

		// The calling thread blocks on this semaphore until the worker releases it in its finally
		// block, so it also resumes after one of the caught exceptions. In that case path[0] stays
		// null and the promise resolves with null. imageUrl goes to the MediaStore overload that
		// reads an image file path.
		final Semaphore done = new Semaphore(0);
		final String[] path = new String[1];

		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				try {

					// The title is the app-name string plus the current time. The description
					// falls back to a fixed text when the resource is empty.
					String title =  getReactApplicationContext().getResources().getString(R.string.khoros)+" - "+
						Calendar.getInstance().getTime();
					String description =  getReactApplicationContext().getResources().getString(R.string.saved_with_khoros);
					if(description == null || description.isEmpty()) {
						description =  "Saved with Vendor";
					}

					path[0] = MediaStore.Images.Media.insertImage(getCurrentActivity().getContentResolver(), imageUrl, title, description);
					// wait a second before signalling completion
					Thread.sleep(1000);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					// Released in finally; on success this comes after the one-second wait.
					done.release();
				}
			}
		});
		done.acquire();

		promise.resolve(path[0]);
	}

	@ReactMethod
	public void saveToCameraRoll(String uri, ReadableMap params, Promise promise) {
		// The serial executor runs these tasks one at a time, in the order they were submitted.
		new SaveToCameraRollTask(getReactApplicationContext(), Uri.parse(uri), params, promise).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}
}

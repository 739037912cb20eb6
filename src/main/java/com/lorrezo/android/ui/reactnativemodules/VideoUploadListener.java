/*
 * Follows one S3 video transfer and finishes it once the bytes are stored. It throttles progress
 * into UPLOAD_PROGRESS events for JavaScript. When the transfer reaches COMPLETED, it posts to the
 * socialVideoRef endpoint and passes itself to SocialVideoRefCallback. That callback reads the
 * promise, start time and module back from this listener. Transfer errors and URL-building
 * failures reject the promise with the upload error code.
 */
package com.lorrezo.android.ui.reactnativemodules;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds everything uploadVideo knew about the upload, because the finalizing request is built
 * later on a transfer callback.
 */
class VideoUploadListener implements TransferListener {
    final SFNetworkReactNativeModule module;
    final String baseUrl;
    final Integer companyId;
    final Integer campaignId;
    final JSONObject descriptor;
    final String fileName;
    final long fileSize;
    final String authToken;
    final Object requestTag;
    final Promise promise;
    final long startTime;
    final ReadableMap params;

    VideoUploadListener(SFNetworkReactNativeModule module,
                               String baseUrl,
                               Integer companyId,
                               Integer campaignId,
                               JSONObject descriptor,
                               String fileName,
                               long fileSize,
                               String authToken,
                               Object requestTag,
                               Promise promise,
                               long startTime,
                               ReadableMap params) {
      this.module = module;
      this.baseUrl = baseUrl;
      this.companyId = companyId;
      this.campaignId = campaignId;
      this.descriptor = descriptor;
      this.fileName = fileName;
      this.fileSize = fileSize;
      this.authToken = authToken;
      this.requestTag = requestTag;
      this.promise = promise;
      this.startTime = startTime;
      this.params = params;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
      // Only COMPLETED triggers finalization; every other state change is ignored here.
      if (state == TransferState.COMPLETED) {
        // Finalize by getting a response and proper video ID from the server

        try {
          // The bucket and file key come from the upload descriptor, so the server is told exactly
          // where the transferred object was stored.
          String url = baseUrl + "/ws/multichannel/company/" + companyId + "/campaign/" + campaignId + "/message/socialVideoRef"
                  + "?bucket=" + URLEncoder.encode(descriptor.getString("bucket"), "UTF-8")
                  + "&videoKey=" + URLEncoder.encode(descriptor.getString("fileKey"), "UTF-8")
                  + "&fileName=" + URLEncoder.encode(fileName, "UTF-8")
                  + "&fileSize=" + fileSize;

          // The body is an empty JSON object, "{}"; all the data travels in the query string.
          RequestBody body = RequestBody.create(MediaType.parse("application/json"), (new JSONObject()).toString());
          Request request = new Request.Builder()
                  .addHeader("Authorization", "Bearer " + authToken)
                  .url(url)
                  .post(body)
                  .tag(requestTag)
                  .build();

          // enqueue runs the request asynchronously on OkHttp's threads, and
          // SocialVideoRefCallback settles the promise.
          module.client.newCall(request).enqueue(new SocialVideoRefCallback(this));

        } catch (JSONException | UnsupportedEncodingException e) {
          e.printStackTrace();
          promise.reject(SFNetworkReactNativeModule.getUploadErrorCode(), "Video upload failed");
        }
      }
    }

    /**
     * Per-listener throttle state, starting at zero so the first report needs over 1 percent and
     * over 100 ms since the epoch.
     */
    private float lastPercent = 0;
    private double lastReportTime = 0;

    // Emits progress at most every 100 ms and only after more than one percent of change
    @Override
    public void onProgressChanged(int id, long current, long total) {
      // For current 512 and total 2048 this gives 25.0. With total and current both 0 it is NaN,
      // which fails the comparison below, so nothing is emitted.
      float percent = (float) current / total * 100;
      double time = System.currentTimeMillis();

      // lastReportTime advances whenever 100 ms have passed, even if no event is sent. For
      // example, with lastPercent 10, a call at 10.5 percent resets the timer but emits nothing.
      if (time - lastReportTime > 100) {
        if (percent - lastPercent > 1) {
          WritableMap data = Arguments.createMap();
          data.putString("localIdentifier", params.getString("localIdentifier"));
          data.putDouble("percent", percent);

          lastPercent = percent;
          // The event name matches the UPLOAD_PROGRESS constant the module exports, and
          // localIdentifier tells JavaScript which upload it belongs to.
          module.getModuleContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(module.getUploadProgressEventName(), data);
        }

        lastReportTime = time;
      }
    }

    @Override
    public void onError(int id, Exception ex) {
      // A transfer error rejects the promise but leaves the module's tracking entries for this
      // start time in place.
      promise.reject(SFNetworkReactNativeModule.getUploadErrorCode(), "Video upload failed");
    }
  }

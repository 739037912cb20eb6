/*
 * Handles the response to the socialVideoRef request that finalizes a video upload. On a response
 * it clears the module's four tracking entries for the upload's start time. It then reads the
 * first element of socialVideos and resolves the promise with {videoKey, socialVideos: [video]}. A
 * network failure, unreadable body or missing JSON field rejects with the upload error code.
 */
package com.lorrezo.android.ui.reactnativemodules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SocialVideoRefCallback implements Callback {
    final VideoUploadListener listener;

    SocialVideoRefCallback(VideoUploadListener listener) {
      this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException ex) {
      listener.promise.reject(SFNetworkReactNativeModule.getUploadErrorCode(), "Invalid server response");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
      String responseString = null;
      try {
        responseString = response.body().string();

        // Tracking entries are cleared before parsing, so they are gone even when parsing then
        // fails and the promise is rejected.
        listener.module.starttimeToLocalIdMap.remove(listener.startTime);
        listener.module.starttimeToRequestTagMap.remove(listener.startTime);
        listener.module.starttimeToPromiseMap.remove(listener.startTime);
        listener.module.starttimeToTransferIdMap.remove(listener.startTime);

        JSONObject socialVideoRefResponse = new JSONObject(responseString);
        // Only the first element of the socialVideos array is read and returned, wrapped in a
        // one-element array.
        JSONObject videoJson = socialVideoRefResponse.getJSONArray("socialVideos").getJSONObject(0);

        WritableMap videoObj = Arguments.createMap();
        videoObj.putDouble("id", videoJson.getDouble("id"));
        videoObj.putDouble("duration", videoJson.getDouble("duration"));
        videoObj.putDouble("size", videoJson.getDouble("size"));
        videoObj.putString("displayName", videoJson.getString("displayName"));
        videoObj.putString("summary", videoJson.getString("summary"));
        videoObj.putString("videoS3Key", videoJson.getString("videoS3Key"));
        videoObj.putString("videoStatus", videoJson.getString("videoStatus"));
        videoObj.putString("type", videoJson.getString("type"));

        WritableArray videosArr = Arguments.createArray();
        videosArr.pushMap(videoObj);

        WritableMap data = Arguments.createMap();
        data.putString("videoKey", socialVideoRefResponse.getString("videoKey"));
        data.putArray("socialVideos", videosArr);

        listener.promise.resolve(data);
      } catch (JSONException | IOException e) {
        e.printStackTrace();
        listener.promise.reject(SFNetworkReactNativeModule.getUploadErrorCode(), "Video upload failed");
      }
    }
  }

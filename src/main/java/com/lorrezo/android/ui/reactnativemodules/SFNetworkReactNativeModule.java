/*
 * Bridges image and video uploads from JavaScript to native code and lets JavaScript cancel them.
 * Image uploads go through AccountApi.uploadImage, and success arrives later as a SocialImageEvent
 * on the Otto bus. Video uploads first post a 1000-byte buffer from the file to get an S3 upload
 * descriptor. They then start a TransferUtility upload signed by S3UploadRequestSigner and hand
 * the rest to VideoUploadListener and SocialVideoRefCallback. Each upload is tracked in four maps
 * keyed by its start time in milliseconds. These hold its local identifier, request tag, promise
 * and S3 transfer id, and the completion, callback and cancel paths remove the entries.
 */
package com.lorrezo.android.ui.reactnativemodules;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.SignerFactory;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.network.OkHttpCallUtil;
import com.lorrezo.android.managers.events.SocialImageEvent;
import com.lorrezo.android.models.impl.PublishingSocialImage;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.MediaHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import app.api.AccountApi;
import app.api.SettingsStore;
import app.network.PublishingApi;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import errors.ErrorListener;
import errors.UploadErrorInfo;

public class SFNetworkReactNativeModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
  /**
   * Exported through getConstants, so JavaScript subscribes to the same event name that
   * VideoUploadListener emits progress under.
   */
  private String UPLOAD_PROGRESS = "UPLOAD_PROGRESS";
  /**
   * Rejection codes: 800 for any failed image or video upload, 801 when an image uri does not
   * resolve to a file.
   */
  private static String CODE_UPLOAD_ERROR = "800";
  private static String CODE_ASSET_NOT_FOUND = "801";

  /**
   * The constructor registers S3UploadRequestSigner under this name and uploadVideo selects it
   * with setSignerOverride, so both must use the same string.
   */
  private String signerName = "CustomServerSign";

  @Inject
  MediaHelper commonUtil;
  @Inject
  ImageHelper bitmapUtils;
  @Inject
  protected Bus bus;
  @Inject
  PublishingApi networkClient;
  @Inject
  AccountApi publishManager;
  @Inject
  ErrorListener errorListener;
  @Inject
  SettingsStore preferencesManager;
  /**
   * Replaced by a new instance on every uploadVideo call, so cancelUpload cancels transfer ids
   * through the most recently built instance.
   */
  private TransferUtility transferUtility;

  /**
   * Shared with VideoUploadListener for the finalizing request, so cancelTag here can reach both
   * video requests that carry the same UUID tag.
   */
  OkHttpClient client;
  /**
   * Each upload adds one entry to each map under its start time; uploadStarttimeForLocalId finds
   * that key by scanning the local id map.
   */
  protected HashMap starttimeToLocalIdMap;
  protected HashMap starttimeToRequestTagMap;
  protected HashMap starttimeToPromiseMap;
  protected HashMap starttimeToTransferIdMap;

  /**
   * Holds the file of the most recent uploadImage call and is overwritten by each call.
   */
  protected File uploadedImageFile;

  public SFNetworkReactNativeModule(ReactApplicationContext reactContext) {
    super(reactContext);
    ((InjectingApplication)reactContext.getApplicationContext()).appComponent.inject(this);
    reactContext.addLifecycleEventListener(this);
    client = new OkHttpClient();
    starttimeToLocalIdMap = new HashMap();
    starttimeToRequestTagMap = new HashMap();
    starttimeToPromiseMap = new HashMap();
    starttimeToTransferIdMap = new HashMap();

    // Runs for every module instance constructed, registering the same name and class each time.
    SignerFactory.registerSigner(signerName, S3UploadRequestSigner.class);
  }

  String getUploadProgressEventName() {
    return UPLOAD_PROGRESS;
  }

  static String getUploadErrorCode() {
    return CODE_UPLOAD_ERROR;
  }

  // Lets the upload listeners of this package reach the module's context
  ReactApplicationContext getModuleContext() {
    return getReactApplicationContext();
  }

  /**
   * Linear scan over all tracked uploads that returns the first start time whose local identifier
   * equals the argument, or null when none does.
   */
  @Nullable
  private Object uploadStarttimeForLocalId(String localId) {
    for (Object o : starttimeToLocalIdMap.entrySet()) {
      Map.Entry<Long, String> entry = (Map.Entry<Long, String>) o;
      if (localId.equals(entry.getValue())) {
        return entry.getKey();
      }
    }
    return null;
  }

  /**
   * Removes all tracking for the upload and cancels it, whether it is an HTTP request, an S3
   * transfer or both; an unknown identifier returns immediately.
   */
  @ReactMethod
  public void cancelUpload(final ReadableMap reactParams, final Promise promise) {
    final String localId = reactParams.getString("localIdentifier");

    Object starttime = uploadStarttimeForLocalId(localId);
    if (starttime == null) {
      return;
    }

    // Dropping the promise first means a later SocialImageEvent for this start time finds nothing
    // to resolve; the dropped promise is not settled here.
    starttimeToLocalIdMap.remove(starttime);
    starttimeToPromiseMap.remove(starttime);

    Object tag = starttimeToRequestTagMap.remove(starttime);
    if (tag != null) {
      networkClient.cancelRequest(tag);
      // The map does not record which client issued the tag, so cancellation is sent to both the
      // PublishingApi client and the module's OkHttp client.
      OkHttpCallUtil.cancelTag(client, tag);
    }

    Object transferId = starttimeToTransferIdMap.remove(starttime);
    if (transferId != null && transferUtility != null) {
      // The stored value is the int from TransferObserver.getId boxed as Integer when it was put,
      // so this cast matches.
      transferUtility.cancel((Integer) transferId);
    }
  }
  
  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    constants.put("UPLOAD_PROGRESS", UPLOAD_PROGRESS);
    return constants;
  }

  @Override
  public String getName() {
    return "SFNetworkReactNativeModule";
  }

  @Override
  public void onHostResume() {
    // Bus delivery is tied to the host lifecycle, so onUploadImageSuccess is only subscribed
    // between resume and pause.
    bus.register(this);
  }

  @Override
  public void onHostPause() {
    bus.unregister(this);
  }

  @Override
  public void onHostDestroy() {
  }

  /**
   * The event timestamp is the startTime handed to uploadImage, which is how the event is matched
   * to its entries here.
   */
  @Subscribe
  public void onUploadImageSuccess(SocialImageEvent event){
    starttimeToLocalIdMap.remove(event.getTimestamp());
    starttimeToRequestTagMap.remove(event.getTimestamp());
    Object promise = starttimeToPromiseMap.remove(event.getTimestamp());

    // A missing promise, because the upload was cancelled or never recorded, leaves the event with
    // nothing to resolve.
    if (promise instanceof Promise) {
      PublishingSocialImage socialImage = event.getResponse().getData();

      WritableMap params = Arguments.createMap();
      params.putDouble("id", socialImage.getId());
      params.putString("fullImage", socialImage.getFullImage());
      params.putString("image", socialImage.getImage());
      params.putDouble("imageSizeAfterResizing", socialImage.getImageSizeAfterResizing());
      params.putDouble("imageHeight", socialImage.getImageHeight());
      params.putDouble("imageWidth", socialImage.getImageWidth());
      params.putString("mimeType", socialImage.getMimeType());

      WritableMap resultParams = Arguments.createMap();
      // JavaScript receives the image fields nested as {data: {...}}.
      resultParams.putMap("data", params);
      ((Promise) promise).resolve(resultParams);
    }
  }

  @ReactMethod
  public void uploadImage(final ReadableMap reactParams, final Promise promise) {
    // The uri string is parsed from the params and resolved to a local file through ImageHelper
    // and the current activity.
    Uri uri = Uri.parse(reactParams.getString("uri"));
    uploadedImageFile = bitmapUtils.getFileFromUri(uri, getCurrentActivity());
    // If the uri does not resolve to a file, nothing is recorded and the promise is rejected.
    if (uploadedImageFile == null) {
      promise.reject(CODE_ASSET_NOT_FOUND, "Image file not found");
      return;
    }

    // Passed to uploadImage, which hands it back as the SocialImageEvent timestamp that
    // onUploadImageSuccess looks up.
    long startTime = System.currentTimeMillis();
    // The returned tag is stored below so cancelUpload can cancel this request. handleError and
    // showError reject the promise, while onUploadStarted and onComplete do nothing. Success is
    // reported only through the bus event.
    Object tag = publishManager.uploadImage(uploadedImageFile, new ErrorListener(){
      @Override
      public void onUploadStarted(String id) {

      }

      @Override
      public void onWarning(String s) {
        errorListener.onWarning(s);
      }

      @Override
      public void onInfo(String s) {
        errorListener.onInfo(s);
      }

      @Override
      public UploadErrorInfo decorate() {
        return null;
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void handleUnknownHostname() {
        errorListener.handleUnknownHostname();
      }

      @Override
      public void handleError(Throwable t) {
        promise.reject(CODE_UPLOAD_ERROR, "Image upload failed");
      }

      @Override
      public void showError(String s) {
        promise.reject(CODE_UPLOAD_ERROR, "Image upload failed");
      }

      @Override
      public void handleGenericError(String s) {
        errorListener.handleGenericError(s);
      }

      @Override
      public void handleWrongCredentials(String username) {
        errorListener.handleWrongCredentials(username);
      }

      @Override
      public void handleInsufficientPrivileges(String targetTitle) {
        errorListener.handleInsufficientPrivileges(targetTitle);
      }

      @Override
      public void handleMobileAccessDisabled(String hostname) {
        errorListener.handleMobileAccessDisabled(hostname);
      }

      @Override
      public void handleAuthTokenExpired(String targetTitle) {
        errorListener.handleAuthTokenExpired(targetTitle);
      }
    }, startTime);

    // Recorded after uploadImage returns, under the same startTime the event will carry.
    starttimeToLocalIdMap.put(startTime, reactParams.getString("localIdentifier"));
    starttimeToRequestTagMap.put(startTime, tag);
    starttimeToPromiseMap.put(startTime, promise);
  }

  @ReactMethod
  public void uploadVideo(final ReadableMap reactParams, final String baseUrl, final Integer companyId, final Integer campaignId, final Promise promise) {
    long startTime = System.currentTimeMillis();
    // The same UUID tags the descriptor request here and the socialVideoRef request in
    // VideoUploadListener.
    UUID requestTag = UUID.randomUUID();
    Uri videoUri = Uri.parse(reactParams.getString("uri"));
    // The uri's path component is used directly as a local file path.
    File videoFile = new File(videoUri.getPath());
    long fileSize = videoFile.length();
    String fileName = videoUri.getLastPathSegment();
    try {

      // Only the first bytes of the file are sent with the descriptor request
      byte[] videoBytes = new byte[1000];
      FileInputStream videoStream = new FileInputStream(videoFile);
      videoStream.read(videoBytes);
      videoStream.close();

      // Get S3 uploading credentials

      String uploadDescriptorUrl = baseUrl + "/ws/company/" + companyId + "/s3/VIDEO/uploadDescriptor?fileName=" + URLEncoder.encode(fileName, "UTF-8") + "&fileSize=" + fileSize;
      String authToken = preferencesManager.getAccessToken();

      RequestBody body = new MultipartBody.Builder()
              .setType(MultipartBody.FORM)
              .addFormDataPart("file", "blob", RequestBody.create(MediaType.parse("application/octet-stream"), videoBytes))
              .build();
      Request request = new Request.Builder()
              .addHeader("Authorization", "Bearer " + authToken)
              .url(uploadDescriptorUrl)
              .post(body)
              .tag(requestTag)
              .build();

      // execute is synchronous, so the calling thread waits for the descriptor response.
      Response response = client.newCall(request).execute();
      String responseString = response.body().string();

      try {

        // Upload the video itself

        JSONObject json = new JSONObject(responseString);
        // These are static, so they are set before the client built below signs any request, and a
        // later uploadVideo call overwrites them for every signer instance.
        S3UploadRequestSigner.preferencesManager = preferencesManager;
        S3UploadRequestSigner.baseUrl = baseUrl;
        S3UploadRequestSigner.companyId = companyId;
        BasicAWSCredentials awsBasicCredentials = new BasicAWSCredentials(json.getString("accessKey"), "");
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setSignerOverride(signerName);
        AmazonS3Client s3Client = new AmazonS3Client(awsBasicCredentials, clientConfiguration);
        s3Client.setRegion(Region.getRegion(Regions.fromName(json.getString("region"))));
        // Path-style access puts the bucket in the request path rather than in the host name.
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        transferUtility = TransferUtility.builder()
                .context(this.getReactApplicationContext())
                .s3Client(s3Client)
                .transferUtilityOptions(new TransferUtilityOptions())
                .defaultBucket(json.getString("bucket"))
                .build();

        ObjectMetadata s3ObjectMetadata = new ObjectMetadata();
        s3ObjectMetadata.setContentType(json.getString("contentType"));

        TransferObserver s3UploadObserver = transferUtility.upload(json.getString("bucket"), json.getString("fileKey"), videoFile, s3ObjectMetadata);
        // Stored so cancelUpload can cancel this transfer through transferUtility.
        starttimeToTransferIdMap.put(startTime, s3UploadObserver.getId());
        s3UploadObserver.setTransferListener(new VideoUploadListener(this, baseUrl, companyId, campaignId, json, fileName, fileSize, authToken, requestTag, promise, startTime, reactParams));

      } catch (JSONException e) {
        e.printStackTrace();
        promise.reject(CODE_UPLOAD_ERROR, "Video upload failed");
      }

    } catch (IOException e) {
      e.printStackTrace();
      promise.reject(CODE_UPLOAD_ERROR, "Video upload failed");
    }

    // Recorded under startTime so cancelUpload can locate this upload by its local identifier.
    starttimeToLocalIdMap.put(startTime, reactParams.getString("localIdentifier"));
    starttimeToRequestTagMap.put(startTime, requestTag);
    starttimeToPromiseMap.put(startTime, promise);
  }
}

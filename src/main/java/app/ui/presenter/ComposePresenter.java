/*
 * Drives a message-compose screen. It binds a compose view, keeps the message being built in a
 * shared context object, and turns user actions into upload and publish calls on the API. Media
 * picked or captured arrives through onMediaSelected or onCameraMediaCaptured, passes through
 * addMedia into an image or video upload, and the upload callbacks store the result in the
 * context. A video upload then starts a poller on a progress URL; each progress report is checked
 * for range and stalls, and at 100 the result is fetched and onTranscodingResult refreshes the
 * preview and validity. After each change, the publish button, character counter, controls and
 * media preview are recomputed from the context. attach must run before other view work, and
 * saveState/restoreState carry the context, temp image path and transcoding URLs across
 * recreation.
 */
package app.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.api.AccountApi;
import app.api.SettingsStore;
import app.compose.view.AccountView;
import app.compose.view.ComposeView;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.DoubleEvent;
import com.lorrezo.android.managers.events.SocialVideoEvent;
import com.lorrezo.android.managers.events.TimedListEvent;
import com.lorrezo.android.managers.events.TranscodingResultEvent;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.models.impl.PostType;
import com.lorrezo.android.models.impl.PublishingSocialImage;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.dto.Message;
import com.lorrezo.android.net.impl.response.PublishingSocialImageResponse;
import com.lorrezo.android.ui.ConfirmationActivity;
import com.lorrezo.android.ui.SFBaseActivity;
import com.lorrezo.android.ui.compose.AttachmentListView;
import com.lorrezo.android.ui.compose.DelayedTask;
import com.lorrezo.android.ui.compose.PopupListDialog;
import com.lorrezo.android.ui.compose.PopupListView;
import com.lorrezo.android.ui.mvp.views.impl.PublishButtonView;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.MediaDownloader;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.util.PermissionRequester;
import com.lorrezo.android.ui.util.PublishingHelper;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.views.FontTextView;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import config.ApiConfig;
import mapper.ComposeMessageContextMapper;
import analytics.Analytics;
import logging.DebugLogger;
import errors.ErrorListener;
import util.StringUtils2;

/**
 * Abstract base for compose presenters, generic over the view type. Subclasses supply
 * getPublishButtonText and may override the empty hooks onBeforePublish and onPublishFinished;
 * onPublishComplete is private, so it cannot be overridden.
 */
public abstract class ComposePresenter<VIEW extends ComposeView> implements ComposeHostView<VIEW> {
    /**
     * State of the message being composed. Nearly every method reads or writes it, and saveState
     * parcels it through messageConverter under the key "messageContext".
     */
    protected ComposeMessageContextParcel messageContext;
    protected Context context;
    protected ComposeMessageContextMapper messageConverter;
    protected final StringResources mediaLoader;
    protected final SettingsStore publishDataStore;
    protected final ErrorListener errorLogger;
    protected final AccountApi publishService;

    protected ImageHelper mediaFileResolver;
    protected ApiConfig errorReporter;
    protected AttachmentListView accountsAdapter;
    protected ComposeHostPresenter accountSelectionView;
    private Bus eventBus;
    protected PublishingHelper characterCounter;
    private MediaDownloader repostHelper;
    protected DebugLogger debugLogger;
    private DelayedTask transcodingPoller;
    protected DialogFactory2 alertHelper;
    private MediaHelper mediaTypeResolver;
    protected PopupListView mediaPickerDialog;
    private PermissionRequester permissionHelper;
    protected VIEW view;
    private RequestTagRegistry pendingRequests;
    private RotateAnimation spinnerAnimation;
    private ScreenHelper displayProvider;
    /**
     * Progress URL taken from the video upload response. While it is non-empty, isTranscoding
     * reports true and resumeTranscoding restarts polling.
     */
    private String transcodingProgressUrl;
    /**
     * URL used to fetch the transcoding result once progress reaches 100.
     */
    private String transcodingResultUrl;
    /**
     * Local image file chosen for upload. It is kept until onImageUploaded has built a thumbnail
     * from it, and then deleteTempFile removes it.
     */
    private File uploadedImageFile;
    /**
     * Thumbnail edge in pixels, read from resources in bindView and used when onImageUploaded
     * decodes the uploaded image.
     */
    protected int thumbSize;

    /**
     * Last accepted transcoding percent, compared with each new report to detect stalls; it starts
     * at 0.
     */
    private double transcodingPercent;
    /**
     * Number of consecutive progress reports equal to the previous one; any change resets it to
     * zero.
     */
    private int stuckPercentCount;
    /**
     * Created lazily by isVideoTooLong and reused on later calls.
     */
    private MediaMetadataRetriever mediaMetadataRetriever;
    protected Toolbar toolbar;
    protected final Analytics analytics;
    /**
     * Holds the value returned by the latest publishMessage call.
     */
    protected Object publishRequest;
    protected Activity activity;
    protected View.OnClickListener publishClickListener;
    BottomSheetDialog scheduleDialog;

    /**
     * Only stores collaborators. activity and view stay null until attach, so methods that touch
     * them must not run before it.
     */
    protected ComposePresenter(ComposeMessageContextParcel messageContext, Context context,
                               ComposeMessageContextMapper messageConverter, StringResources mediaLoader,
                               SettingsStore publishDataStore, ErrorListener errorLogger,
                               AccountApi publishService, ImageHelper mediaFileResolver,
                               ApiConfig errorReporter, AttachmentListView accountsAdapter,
                               ComposeHostPresenter accountSelectionView, Bus eventBus,
                               PublishingHelper characterCounter, MediaDownloader repostHelper,
                               DebugLogger debugLogger, DelayedTask transcodingPoller, DialogFactory2 alertHelper,
                               MediaHelper mediaTypeResolver, PermissionRequester permissionHelper,
                               RequestTagRegistry pendingRequests, RotateAnimation spinnerAnimation,
                               ScreenHelper displayProvider, BottomSheetDialog scheduleDialog, Analytics analytics) {
        this.messageContext = messageContext;
        this.context = context;
        this.messageConverter = messageConverter;
        this.mediaLoader = mediaLoader;
        this.publishDataStore = publishDataStore;
        this.errorLogger = errorLogger;
        this.publishService = publishService;
        this.mediaFileResolver = mediaFileResolver;
        this.errorReporter = errorReporter;
        this.accountsAdapter = accountsAdapter;
        this.accountSelectionView = accountSelectionView;
        this.eventBus = eventBus;
        this.characterCounter = characterCounter;
        this.repostHelper = repostHelper;
        this.debugLogger = debugLogger;
        this.transcodingPoller = transcodingPoller;
        this.alertHelper = alertHelper;
        this.mediaTypeResolver = mediaTypeResolver;
        this.permissionHelper = permissionHelper;
        this.pendingRequests = pendingRequests;
        this.spinnerAnimation = spinnerAnimation;
        this.displayProvider = displayProvider;
        this.scheduleDialog = scheduleDialog;
        this.analytics = analytics;
    }

    /**
     * Cancels every pending request and transcoding poll and clears both uploaded media slots. A
     * newly added item therefore replaces the old one rather than sitting beside it.
     */
    private void resetMedia() {
        cancelPublish();
        messageContext.setUploadedImage(null);
        messageContext.setUploadedVideo(null);
    }

    /**
     * Order matters: the context is parceled into the confirmation intent before this activity
     * finishes, and the onPublishFinished hook runs last.
     */
    private void finishWithConfirmation() {
        Intent confirmationIntent = new Intent(context, ConfirmationActivity.class);
        confirmationIntent.putExtra("messageContext",
                messageConverter.toParcelable(messageContext));
        activity.startActivity(confirmationIntent);
        activity.finish();
        onPublishFinished();
    }

    /**
     * Wires the four picker dialog entries and the view's add and remove media buttons. Each entry
     * dismisses the dialog first; if the permission helper reports that a permission is still
     * needed, it returns without starting anything. Request codes are 2 for camera photo, 3 for
     * camera video, 4 for picking an image and 5 for picking a video, and activity results carry
     * these codes back.
     */
    private void bindMediaActions() {
        mediaPickerDialog.setThirdListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPickerDialog.dismiss();
                final boolean checkRequestPermission = permissionHelper.needsCameraStoragePermission(activity);
                if (checkRequestPermission) {
                    return;
                }
                Intent photoIntent = new Intent();
                photoIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // Goes through startCameraCapture, so an output file URI is prepared and stored as
                // the local media URI before the camera opens.
                startCameraCapture(photoIntent, 2);
            }
        });
        mediaPickerDialog.setFirstListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPickerDialog.dismiss();
                final boolean checkRequestPermission = permissionHelper.needsStoragePermission(activity);
                if (checkRequestPermission) {
                    return;
                }
                Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
                pickImageIntent.setType("image/*");
                activity.startActivityForResult(pickImageIntent, 4);
            }
        });
        mediaPickerDialog.setFourthListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPickerDialog.dismiss();
                final boolean checkRequestPermission = permissionHelper.needsCameraStoragePermission(activity);
                if (checkRequestPermission) {
                    return;
                }
                Intent takeVideoIntent = new Intent();
                takeVideoIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                // Video capture starts only if some app handles the intent. Unlike photo capture,
                // no output URI is set here.
                if (takeVideoIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(takeVideoIntent, 3);
                }
            }
        });
        mediaPickerDialog.setSecondListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPickerDialog.dismiss();
                final boolean checkRequestPermission = permissionHelper.needsStoragePermission(activity);
                if (checkRequestPermission) {
                    return;
                }
                Intent pickVideoIntent = new Intent(Intent.ACTION_PICK);
                pickVideoIntent.setType("video/*");
                activity.startActivityForResult(pickVideoIntent, 5);
            }
        });
        view.setAddPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.trackEvent("Camera button clicked", "Publication");
                mediaPickerDialog.show();
            }
        });
        view.setRemoveMediaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing media reruns the counter and button updates, because canPublish depends
                // on whether media is attached.
                messageContext.removeMedia();
                view.showLoading();
                updateCharCounter();
                updatePublishButton();
            }
        });
    }

    private boolean isLinkedInService() {
        return SocialService.LINKEDIN == messageContext.getService();
    }

    /**
     * The signature fits View.OnClickListener, so attach can pass this as a method reference.
     */
    private void showScheduleDialog(View v) {
        scheduleDialog.show();
    }

    /**
     * Hook invoked after a publish request has been sent.
     */
    private void onPublishComplete() {
    }

    /**
     * Stops the poller before re-keying it with the current progress URL and starting it again.
     */
    private void startTranscodingPolling() {
        transcodingPoller.stop();
        transcodingPoller.setRequestKey(transcodingProgressUrl);
        transcodingPoller.start();
    }

    /**
     * Clearing the progress URL also makes isTranscoding false. Both counters reset, so stall
     * detection for a later video starts from zero.
     */
    private void resetTranscodingState() {
        transcodingPoller.stop();
        transcodingProgressUrl = null;
        transcodingResultUrl = null;
        transcodingPercent = 0;
        stuckPercentCount = 0;
    }

    /**
     * Resolves the URI to a local file and returns silently when no file can be resolved. The file
     * stays in uploadedImageFile until onImageUploaded uses and deletes it. The upload id is the
     * current time in milliseconds, and the result arrives through onImageUploaded.
     */
    private void addGalleryImage(Uri uri, Boolean fromGallery) {
        uploadedImageFile = mediaFileResolver.getFileFromUri(uri, activity);
        if (uploadedImageFile == null) {return;}

        Map<String, String> event = new HashMap<String, String>();
        event.put("label", fromGallery ? "from Gallery" : "from Camera");
        analytics.trackEventWithProperties("Image added", "Publication", event);

        long uploadId = System.currentTimeMillis();
        publishService.uploadImage(uploadedImageFile, errorLogger,
                uploadId);
    }

    /**
     * Rejects videos longer than the service allows (isVideoTooLong shows an alert), then reads a
     * stream, name and size from a file or content URI and starts an upload. The file scheme is
     * tagged as camera and content as gallery for analytics; any other scheme is logged and
     * dropped. The upload result arrives through onVideoUploaded.
     */
    private void addVideo(Uri uri) {
        InputStream inputStream;
        long fileSize;
        String fileName;
        String scheme = uri.getScheme();

        if (isVideoTooLong(uri)) { return; }

        Map<String, String> event = new HashMap<String, String>();
        switch (scheme) {
            case "file":
            {
                event.put("label", "from Camera");
                File downloadedFile = new File(uri.getPath());
                fileSize = downloadedFile.length();
                fileName = uri.getLastPathSegment();

                try {
                    inputStream = new FileInputStream(downloadedFile);
                } catch (FileNotFoundException e) {
                    errorLogger.logError("Couldn't find file: " + downloadedFile);
                    return;
                }
                break;
            }
            case "content":
            {
                // Content URIs get their name and size from the provider's OpenableColumns; a null
                // cursor ends the add silently.
                Cursor downloadedCursor = activity.getContentResolver().query(
                        uri, null, null, null, null);
                if (downloadedCursor == null) {return;}
                event.put("label", "from Gallery");
                try {
                    int fileNameColumnIndex = downloadedCursor.getColumnIndex(
                            OpenableColumns.DISPLAY_NAME);
                    int fileSizeIndex = downloadedCursor.getColumnIndex(OpenableColumns.SIZE);
                    downloadedCursor.moveToFirst();
                    fileSize = downloadedCursor.getLong(fileSizeIndex);
                    fileName = downloadedCursor.getString(fileNameColumnIndex);
                    // The stream is not closed here; it is handed open to uploadVideo.
                    inputStream = activity.getContentResolver().openInputStream(uri);
                } catch (Exception e) {
                    errorLogger.logError("Couldn't open stream for video");
                    return;
                } finally {
                    // The cursor is closed whether or not reading from it succeeded.
                    downloadedCursor.close();
                }
                break;
            }
            default:
                errorLogger.logError("Unknown scheme: " + scheme);
                return;
        }

        analytics.trackEventWithProperties("Video added", "Publication", event);

        // Uses the same millisecond-timestamp upload id as images; the MIME type comes from the
        // media helper.
        long uploadId = System.currentTimeMillis();
        publishService.uploadVideo(
                inputStream, fileName, fileSize, messageContext.getService(),
                errorLogger, uploadId, mediaTypeResolver.getMimeType(uri));
    }

    @Override
    public ComposeHostPresenter getAccountSelectionView() {
        return accountSelectionView;
    }

    @Override
    public void onMediaSelected(Uri fileUri, boolean isVideo) {
        messageContext.setLocalMediaUri(fileUri);
        addMedia(fileUri, isVideo, true);
    }

    /**
     * Refreshes the publish button, char counter, publishing controls and media preview.
     */
    protected void refreshUi() {
        updatePublishButton();
        updateCharCounter();
        updatePublishingControls();
        updateMediaPreview();
    }

    @Override
    public void resetView() {
        deleteTempFile();
        view.showLoading();
        resetTranscodingState();
        hideLoading();
    }

    @Override
    public void onEvent(TimedListEvent event) {
        accountSelectionView.showAccounts(event.getEntries());
    }

    @Override
    public void updateButtonStates() {
        updateButtonsFor(RequestType.PUBLISH_MESSAGE);
        updateButtonsFor(RequestType.REPLY_CLOSE_MESSAGE);
    }

    /**
     * Add file to media scanner
     *  @param fileUri the path of the media file that should be scanned.
     * @param isVideo is video file or image file.
     */
    protected void scanMediaFile(Uri fileUri, final boolean isVideo) {
        // After scanning, the callback passes the URI the scanner reports, not the original one,
        // to addMedia as a non-gallery item, on the main thread, since the scanner calls back on
        // its own.
        File media = new File(fileUri.getPath());

        MediaScannerConnection.scanFile(context, new String[]{media.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, final Uri uri) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addMedia(uri, isVideo, false);
                            }
                        });
                    }
                });
    }

    /**
     * Hook invoked after the confirmation screen has been started.
     */
    protected void onPublishFinished() {
    }

    @Override
    public void restoreMessage(Parcelable parcel) {
        ComposeMessageContextParcel messageToBeRestored = (ComposeMessageContextParcel) messageConverter.fromParcelable(parcel);
        this.messageContext.updateFrom(messageToBeRestored);

        view.getBodyEditor().setText(messageContext.getTitle());
        view.getBodyField().setText(messageContext.getBody());
        refreshUi();
        setPublishingOptions(messageContext.getPublishingIntent(),
                messageContext.getService());
        accountSelectionView.showLoading();
        updateMediaPreview();
    }

    /**
     * Re-validates the attached media once a transcoding result has been received.
     */
    protected void validateMedia() {
        // A local URI counts only while an upload or transcoding request is still registered,
        // whereas an uploaded video always counts. Either case runs the length check; otherwise
        // media is marked valid or absent.
        boolean isTranscoding = pendingRequests.hasAny(RequestType.UPLOAD_VIDEO,
                RequestType.VIDEO_TRANSCODING_PROGRESS, RequestType.VIDEO_TRANSCODING_RESULT);
        boolean isLocalMediaAttached = (messageContext.getLocalMediaUri() != null) && isTranscoding;

        if (messageContext.hasUploadedVideo() || isLocalMediaAttached) {
            checkMediaValidity();
        }
        else { // No videos attached, meaning there's no video to worry
            messageContext.setMediaValidOrAbsent(true);
        }
    }

    /**
     * Deletes the temp image at most once; resetting to null makes repeat calls no-ops.
     */
    void deleteTempFile() {
        if (uploadedImageFile != null) {
            uploadedImageFile.delete();
            uploadedImageFile = null;
        }
    }

    /**
     * Text shown on the publish button whenever canPublish is true.
     */
    abstract String getPublishButtonText();

    @Override
    public void setupToolbar(Toolbar toolbar, ReplyAction intent, SocialService service) {
        // The listener is created first so the inflated button is wired to it; the button is then
        // handed to the view.
        publishClickListener = createPublishListener();
        PublishButtonView publishButton = createPublishButton(toolbar, publishClickListener);
        this.view.setPostButton(publishButton);
    }

    public ComposeMessageContextParcel getMessageContext() {
        return messageContext;
    }

    @NonNull
    protected View.OnClickListener createPublishListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBeforePublish();
                syncFieldsToMessage();
                Message messageToPublish = messageContext.toReadyToPublishMessage();
                publishRequest = publishService.publishMessage(messageToPublish, null, errorLogger);
                onPublishComplete();
            }
        };
    }

    @Override
    public void onPublishMessage(Message publishedMessage) {
        messageContext.fromMessage(publishedMessage);
        finishWithConfirmation();
    }

    /**
     * Inflates the publish button and adds it to the toolbar's right container.
     *
     * @return PublishButton
     */
    protected PublishButtonView createPublishButton(Toolbar toolbar, View.OnClickListener listener) {
        PublishButtonView mPublishButtonView = (PublishButtonView) activity.getLayoutInflater()
                .inflate(R.layout.compose_message_publish_button, toolbar, false);
        // The button shares the injected spinner animation.
        mPublishButtonView.setRotateAnimation(spinnerAnimation);
        FontTextView mPublishButton = (FontTextView) mPublishButtonView.findViewById(R.id.compose_message_publish_button);
        mPublishButton.setOnClickListener(listener);
        // Inflating with attachToRoot false leaves the adding to this step, which places the
        // button in the toolbar's right container.
        ViewGroup containerLayout = (ViewGroup) toolbar.findViewById(R.id.common_toolbar_right_container);
        containerLayout.addView(mPublishButtonView);
        return mPublishButtonView;
    }

    /**
     * Listener when user inputs text change and update the char counter
     */
    protected void bindTextWatcher() {
        // Only afterTextChanged acts: each edit re-evaluates the button and the counter.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updatePublishButton();
                updateCharCounter();
            }
        };
        view.getBodyField().addTextChangedListener(textWatcher);
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        syncFieldsToMessage();
        savedInstanceState.putParcelable("messageContext", messageConverter
                .toParcelable(messageContext));

        if (uploadedImageFile != null) {
            savedInstanceState.putString("uploadedImageFilePath",
                    uploadedImageFile.getAbsolutePath());
        }
        savedInstanceState.putString("transcodingProgressUrlKey", transcodingProgressUrl);
        savedInstanceState.putString("transcodingResultUrlKey", transcodingResultUrl);
    }

    /**
     * Binds the account selector widget to the account selection presenter.
     * @param intent intent of the post.
     */
    void updateAccounts(ReplyAction intent) {
        // Makes this presenter the selector's host, binds the accounts widget found in the
        // activity, passes the activity, then calls onRetry.
        AccountView accountSelector = (AccountView) activity.findViewById(R.id.compose_message_accounts);
        accountSelectionView.setHostView(this);
        accountSelectionView.bindView(accountSelector);
        accountSelectionView.setActivity(activity);
        accountSelectionView.onRetry();
    }

    @Override
    public void hideLoading() {
        view.showPreview();
    }

    @Override
    public void onTranscodingProgress(DoubleEvent progressEvent) {
        double progressPercent = progressEvent.getValue();
        if (progressPercent < -0.00001d || progressPercent > 100.00001d) {
            String errorMessage = "Server went crazy, transcoding percent was " + progressPercent;
            Toast.makeText(activity, errorMessage , Toast.LENGTH_LONG).show();
            Log.e(getClass().getSimpleName(), errorMessage);
            return;
        }

        if (Math.abs(transcodingPercent - progressPercent) < 0.00001) {
            stuckPercentCount++;
        } else {
            stuckPercentCount = 0;
        }

        if (stuckPercentCount > 10) {
            String errorMessage = "Server stuck on transcoding, showing percent: " + transcodingPercent;
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            Log.e(this.getClass().getSimpleName(), errorMessage);
            cancelPublish();
            return;
        }

        // At 100 the result is requested and transcoding state is cleared, which stops the poller;
        // the result arrives through onTranscodingResult.
        if (Math.abs(100d - progressPercent) < 0.00001) {
            publishService.fetchTranscodingResult(transcodingResultUrl, errorLogger);
            resetTranscodingState();
            debugLogger.log(getClass(), "Transcoding finished, " +
                    "getting result...");
        }
        debugLogger.log(getClass(), "Transcoding percent: %s", progressPercent);
        transcodingPercent = progressPercent;
    }

    /**
     * At least one account for the current service is required, and NATIVE reposts need nothing
     * else. Otherwise the counter result for the body must be non-negative, there must be body
     * text or uploaded media, and the context must mark media as valid. Example: an empty body
     * with an uploaded image and a count of 280 passes, while a count of -3 fails.
     */
    protected boolean canPublish() {
        boolean valid = messageContext.getCurrentServiceAccounts().size() > 0;
        if(messageContext.getRepostType() == PostType.NATIVE) {
            return valid;
        }

        int charCount = characterCounter.countMatching(messageContext.getService(),
                messageContext.getPublishingIntent(),
                view.getBodyField().getText().toString());
        boolean textValid = charCount >= 0;
        boolean mediaValid = StringUtils2.isNotEmpty(view.getBodyField().getText().toString())
                || messageContext.hasUploadedMedia();

        valid &= textValid;
        valid &= mediaValid;
        valid &= messageContext.isMediaValid();

        return valid;
    }

    @Override
    public void updateButtonState(RequestType requestType) {
        view.showReplyTo(requestType);
    }

    protected boolean isRespondIntent() {
        return messageContext.getPublishingIntent() == ReplyAction.RESPOND
                || messageContext.getPublishingIntent() == ReplyAction.RESPOND_PRIVATELY;
    }

    protected boolean isTwitter() {
        return messageContext.getService() == SocialService.TWITTER;
    }

    @Override
    public void showPublishing() {
        view.hideMedia();
    }

    @Override
    public void resumeTranscoding() {
        if (StringUtils2.isNotEmpty(transcodingProgressUrl)) {
            startTranscodingPolling();
        }
    }

    /**
     * Checks the video duration against the limit of the current service and shows an alert
     * when it is exceeded.
     *
     * @param uploadedFileUri a Uri of the video
     * @return true if the video is longer than the service allows
     */
    protected boolean isVideoTooLong(Uri uploadedFileUri) {
        if (mediaMetadataRetriever == null) {
            mediaMetadataRetriever = new MediaMetadataRetriever();
        }
        // Reads the duration in milliseconds from the media metadata.
        mediaMetadataRetriever.setDataSource(context, uploadedFileUri);
        String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long timeInMillis;
        timeInMillis = Long.parseLong(time);

        SocialService service = messageContext.getService();
        // Limits are 140000 ms (140 seconds) for TWITTER and 2700000 ms (45 minutes) for FACEBOOK;
        // no other service is limited here. Example: a 150000 ms video for TWITTER shows the alert
        // and returns true.
        if (service == SocialService.TWITTER && timeInMillis > 140000L) {
            String serviceName = context.getString(R.string.publish_menu_twitter);
            String maxVideoLength = 140 + " " + context.getString(R.string.common_seconds);
            alertHelper.showTextDialog(context.getString(R.string.compose_message_video_length_exceeded,
                    serviceName, maxVideoLength), activity);
            return true;
        }
        if (service == SocialService.FACEBOOK && timeInMillis > 2700000L) {
            String serviceName = context.getString(R.string.publish_menu_facebook);
            String maxVideoLength = 45 + " " + context.getString(R.string.common_minutes);
            alertHelper.showTextDialog(context.getString(R.string.compose_message_video_length_exceeded,
                    serviceName, maxVideoLength), activity);
            return true;
        }
        return false;
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void attach(VIEW view, Activity activity1) {
        this.activity = activity1;
        bindView(view);
        this.view.setScheduleClickListener(this::showScheduleDialog);
        updateScheduleButton();
    }

    @Override
    public void setPublishingOptions(ReplyAction replyAction, SocialService service) {
        updateAccounts(replyAction);
        messageContext.setPublishingIntent(replyAction);
        messageContext.setService(service);
    }

    /**
     * Hook invoked before the message is published.
     */
    protected void onBeforePublish() {
    }

    @Override
    public void syncFieldsToMessage() {
        // Copies the body editor into the title and the body field into the body; this is skipped
        // when there is no context.
        if (messageContext != null) {
            messageContext.setTitle(view.getBodyEditor().getText().toString());
            messageContext.setBody(view.getBodyField().getText().toString());
        }
    }

    public void bindView(VIEW view) {
        if (activity == null) {
            errorReporter.reportError("Activity was not set. Did you call setActivityAndView ?");
            return;
        }
        // Creates the picker dialog and reads the thumbnail size. The view is stored before the
        // text watcher and media listeners are bound, because both use it, and this presenter is
        // registered on the view last.
        mediaPickerDialog = new PopupListDialog(activity, accountsAdapter);
        thumbSize = context.getResources().getDimensionPixelSize(R.dimen.compose_message_image_thumb_size);

        this.view = view;
        bindTextWatcher();
        bindMediaActions();

        this.view.showKeyboard();
        this.view.showLoading();

        view.setPresenter(this);
    }

    @Override
    public void stopPolling() {
        transcodingPoller.stop();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        if (savedInstanceState.containsKey("messageContext")) {
            restoreMessage(savedInstanceState.getParcelable("messageContext"));
        }

        String uploadedImageFilePath = savedInstanceState.getString("uploadedImageFilePath");
        if (StringUtils2.isNotEmpty(uploadedImageFilePath)) {
            uploadedImageFile = new File(uploadedImageFilePath);
        }
        transcodingProgressUrl = savedInstanceState.getString("transcodingProgressUrlKey");
        transcodingResultUrl = savedInstanceState.getString("transcodingResultUrlKey");
    }

    @Override
    public void onCameraMediaCaptured(Uri fileUri) {
        messageContext.setLocalMediaUri(fileUri);
        scanMediaFile(fileUri, true);
    }

    @Override
    public void onVideoUploaded(SocialVideoEvent socialVideoEvent) {
        messageContext.setUploadedVideo(socialVideoEvent.getResponse().getData());
        transcodingProgressUrl = (String) socialVideoEvent.getResponse().getNextActions().get(
                "checkTranscodingProgress");
        transcodingResultUrl = (String) socialVideoEvent.getResponse().getNextActions().get(
                "getTranscodingResult");
        startTranscodingPolling();
        showPublishing();
    }

    void startCameraCapture(Intent cameraIntent, int requestType) {
        // Runs only when a camera app resolves the intent and the helper supplies an output file.
        // The file's share URI is both the camera's EXTRA_OUTPUT and the stored local media URI,
        // so later steps know where the capture lands.
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            File imageFile = mediaFileResolver.getFileFromActivity(activity);
            if (imageFile == null) {return;}
            Uri imageUri = MediaHelper.getShareUri(activity, imageFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            messageContext.setLocalMediaUri(imageUri);
            activity.startActivityForResult(cameraIntent, requestType);
        }
    }

    @Override
    public void cancelPublish() {
        // Cancels all API requests, not only the publish request, and also drops the temp image
        // and the transcoding state.
        publishService.cancelAllRequests();
        deleteTempFile();
        hideLoading();
        resetTranscodingState();
    }

    @Override
    public void updatePublishButton() {
        // When publishing is not allowed, the view is reset instead of being given button text.
        if(canPublish()) {
            String publishButtonText = getPublishButtonText();
            view.setPublishButtonsText(publishButtonText);
        } else {
            view.resetView();
        }
    }

    void updateMediaPreview() {
        // Shows the loading state first. A preview is set only for uploaded media that is not
        // transcoding: an image decoded at screen width (or a default bitmap under the test flag),
        // or the local URI for a video.
        view.showLoading();
        if (messageContext.hasUploadedMedia() && !isTranscoding()) {
            Bitmap imagePreview;
            Uri imageUri = messageContext.getLocalMediaUri();
            if (messageContext.hasUploadedImage()) {
                if (SFBaseActivity.isTest) {
                    imagePreview = mediaFileResolver.getDefaultBitmap();
                } else {
                    imagePreview = mediaFileResolver.getBitmapFromUri(
                            imageUri, displayProvider.getScreenSize().x, activity);
                }
                view.setImage(imagePreview);
            }
            else if (messageContext.hasUploadedVideo()) {
                view.setVideoUrl(imageUri);
            }
        }
    }

    @Override
    public void onImageUploaded(PublishingSocialImageResponse file, long uploadId) {
        PublishingSocialImage imgData = file.getData();
        messageContext.setUploadedImage(imgData);
        Bitmap imageBitmap;
        try {
            imageBitmap = mediaFileResolver.getBitmapFromUri(
                    MediaHelper.getShareUri(activity, uploadedImageFile),
                    thumbSize, activity);
        } finally {
            deleteTempFile();
        }

        if (imageBitmap == null) {return;}

        updateMediaPreview();
        updateCharCounter();
        updatePublishButton();
    }

    void updatePublishingControls() {
        // Post is disabled for LINKEDIN, for TWITTER NATIVE or QUOTE reposts, and for respond
        // intents on other services. Otherwise isDisabled is true for TWITTER, or for FACEBOOK
        // with NEW_MESSAGE (&& binds tighter than ||), and the adapter receives its negation.
        ReplyAction intent = messageContext.getPublishingIntent();

        if (isLinkedInService() ||
                (isTwitter() && (messageContext.getRepostType() == PostType.NATIVE ||
                messageContext.getRepostType() == PostType.QUOTE)) ||
                (!isTwitter() && isRespondIntent())) {
            view.setPostEnabled(false);
        } else {
            view.setPostEnabled(true);

            SocialService service = messageContext.getService();
            boolean isDisabled = service == SocialService.TWITTER ||
                    service == SocialService.FACEBOOK && intent == ReplyAction.NEW_MESSAGE;
            accountsAdapter.setVideoDisabled(!isDisabled);

            accountsAdapter.notifyDataSetChanged();
        }
    }

    void updateCharCounter() {
        // Shown only for services the counter marks selectable and for non-NATIVE reposts;
        // otherwise it is INVISIBLE and keeps its space. Color follows the remaining count: below
        // 10 punch, 10 to 19 redbeach, 20 and up emperor. For example, 15 gives redbeach and -2
        // gives punch.
        FontTextView attachmentBadge = view.getCharacterCounter();
        if (characterCounter.isSelectable(messageContext.getService())
                && messageContext.getRepostType() != PostType.NATIVE) {
            attachmentBadge.setVisibility(View.VISIBLE);

            int remaining = characterCounter.countMatching(messageContext.getService(),
                    messageContext.getPublishingIntent(),
                    view.getBodyField().getText().toString());
            attachmentBadge.updateTextValue(Integer.toString(remaining));
            int resId;
            if (remaining < 10) {
                resId = R.color.lorrezo_color_punch;
            } else if (remaining < 20) {
                resId = R.color.lorrezo_color_redbeach;
            } else {
                resId = R.color.lorrezo_color_emperor;
            }
            attachmentBadge.setTextColor(context.getResources().getColor(resId));
        }
        else {
            attachmentBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isTranscoding() {
        return StringUtils2.isNotEmpty(transcodingProgressUrl);
    }

    @Override
    public void updateButtonsFor(RequestType requestType) {
        // Passes the request type to the view together with the current canPublish result.
        view.setReplyTarget(requestType, canPublish());
    }

    /**
     * Marks the attached media as valid unless the local video is too long for the service.
     */
    void checkMediaValidity() {
        // Reruns the same length check used when the video was added, so an over-long video shows
        // the alert again.
        boolean videoTooLong = isVideoTooLong(messageContext.getLocalMediaUri());
        messageContext.setMediaValidOrAbsent(!videoTooLong);
    }

    @Override
    public void rescanMedia() {
        // Scans the stored local URI again and adds the result as an image that is not from the
        // gallery.
        scanMediaFile(messageContext.getLocalMediaUri(), false);
    }

    protected void addMedia(Uri uri, boolean isVideo, boolean fromGallery) {
        // Clears any previous media and cancels pending requests before the new upload starts.
        resetMedia();
        if (isVideo) {
            addVideo(uri);
        }
        else {
            addGalleryImage(uri, fromGallery);
        }
    }

    @Override
    public void onTranscodingResult(TranscodingResultEvent result) {
        // Uses the first thumbnail of the result for the uploaded video. It then refreshes the
        // preview and counter and re-validates media, and updates the button last because
        // canPublish depends on that validity.
        debugLogger.log(getClass(), "Got transcoding result: %s", result.getResult());
        messageContext.getUploadedVideo().setVideoThumbnail(result.getResult().thumbnails.get(0));
        updateMediaPreview();
        updateCharCounter();
        validateMedia();
        updatePublishButton();
    }

    @Override
    public void onPublishError() {
        // Marks the result as ERROR but still opens the confirmation screen, which receives the
        // context with that status.
        messageContext.setPublishResult(MessageStatus.ERROR);
        finishWithConfirmation();
    }

    @Override
    public void refreshAccounts() {
        accountSelectionView.onStart();
    }

    @Override
    public void updateScheduleButton() {
        // A scheduled message shows its publish date. Otherwise the plain calendar icon is used,
        // or its touch variant when the context reports it as unscheduled.
        if (messageContext.isScheduled()) {
            view.setScheduledLabels(messageContext.getScheduledPublishDate());
        } else {
            int imageId = R.drawable.bb_ic_calendar;
            if (messageContext.isUnscheduled()) {
                imageId = R.drawable.bb_ic_calendar_touch;
            }
            view.setScheduleButtonImage(imageId);
        }
    }
}

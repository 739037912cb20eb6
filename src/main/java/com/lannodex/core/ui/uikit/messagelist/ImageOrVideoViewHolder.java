/*
 * Binds one chat row that shows an image or video attachment, picking what to display from the
 * state of the holder's current message. bindView sorts each message into one of four states: file
 * already on the device, upload running, download tracked by AttachmentManager, or only remote
 * metadata. It then wires the preview, the progress views, the retry layout and the click handlers
 * to match that state. Video thumbnails come from a shared ImageCache keyed by the message key
 * string. A background task fills the preview only if the view's tag still holds the same message.
 * Clicks that open a file go through the storage permission listener before an intent is fired.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.commons.image.ImageCache;
import com.lannodex.commons.commons.image.ImageLoader;
import com.lannodex.commons.commons.image.ImageUtils;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.attachment.AttachmentManager;
import com.lannodex.core.api.attachment.AttachmentTask;
import com.lannodex.core.api.attachment.AttachmentView;
import com.lannodex.core.api.attachment.FileClientService;
import com.lannodex.core.api.attachment.FileMeta;
import com.lannodex.core.api.attachment.urlservice.URLServiceProvider;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.LannoDexActivityInterface;
import com.lannodex.core.ui.conversation.activity.FullScreenImageActivity;
import com.lannodex.core.ui.conversation.activity.KBMSendMessageInterface;
import com.lannodex.core.ui.uikit.video.activity.LannoDexFullScreenVideoActivity;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.ui.uilistener.KBMStoragePermission;
import com.bumptech.glide.Glide;
import com.google.android.material.color.MaterialColors;

import java.io.File;
import java.util.List;

/**
 * Row holder for image, GIF and video messages. All listeners read the holder's current message
 * field when they run, so they always act on the message most recently bound.
 */
public class ImageOrVideoViewHolder extends MessageViewHolder {
    private final ImageView preview;
    /** Icon overlaid on video thumbnails. */
    private final ImageView videoIcon;
    /**
     * Shown only for sent, non-canceled messages while their upload is in progress, and also by
     * retryUpload when a resend starts.
     */
    private final ProgressBar uploadProgressBar;
    /**
     * Holds the download progress bar. A tap on it cancels the running download through
     * cancelDownload.
     */
    private final RelativeLayout downloadProgressLayout;
    /**
     * Shown only on sent messages, and a tap cancels the attachment view's transfer without
     * changing any visibility.
     */
    private final ImageView cancelButton;
    private final ProgressBar downloadProgressBar;
    /**
     * Receives the progress bar, the progress layout and the message before it is made visible,
     * and carries out downloads and cancels for this row.
     */
    private final AttachmentView attachmentView;
    private final LinearLayout retryLayout;
    private final LinearLayout downloadLayout;
    private final RelativeLayout mainLayout;
    private final Context context;
    private final ImageCache imageCache;
    private final FileClientService fileClientService;
    private final MessageDatabaseService messageDatabaseService;
    private KBMSendMessageInterface sendMessageInterfaceCallBack;
    /**
     * Loader whose processBitmap builds thumbnails sized to the row width from
     * createLayoutParams(false). This class only ever resumes it with setPaused(false).
     */
    private final ImageLoader imageThumbnailLoader;

    /**
     * The context is cast to Activity when the thumbnail loader is built, so a non-Activity
     * context makes construction fail with a ClassCastException.
     */
    public ImageOrVideoViewHolder(final Context context, List<Message> messageList, Contact contact, Channel channel, final ContextMenuClickListener contextMenuClickListener, View itemView, ImageCache imageCache, KBMSendMessageInterface sendMessageInterfaceCallBack,
                                  final LannoDexStoragePermissionListener storagePermissionListener,
                                  KBMCustomizationSettings kbmCustomizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, itemView, storagePermissionListener, kbmCustomizationSettings);
        this.context = context;
        this.sendMessageInterfaceCallBack = sendMessageInterfaceCallBack;
        mainLayout = itemView.findViewById(R.id.attachment_preview_layout);
        attachmentView = mainLayout.findViewById(R.id.main_attachment_view);
        preview = mainLayout.findViewById(R.id.preview);
        videoIcon = mainLayout.findViewById(R.id.video_icon);
        downloadLayout = mainLayout.findViewById(R.id.attachment_download_layout);
        uploadProgressBar = mainLayout.findViewById(R.id.media_upload_progress_bar);
        downloadProgressLayout = mainLayout.findViewById(R.id.attachment_download_progress_layout);
        cancelButton = mainLayout.findViewById(R.id.attachment_download_cancel);
        downloadProgressBar = mainLayout.findViewById(R.id.media_download_progress_bar);
        retryLayout = mainLayout.findViewById(R.id.attachment_retry_layout);

        this.imageCache = imageCache;
        fileClientService = new FileClientService(context);
        messageDatabaseService = new MessageDatabaseService(context);

        this.storagePermissionListener = storagePermissionListener;

        imageThumbnailLoader = new ImageLoader(context, ImageUtils.getLargestScreenDimension((Activity) context)) {
            @Override
            protected Bitmap processBitmap(Object data) {
                // The height passed here is ViewGroup.LayoutParams.WRAP_CONTENT, which is -2,
                // because createLayoutParams never sets a fixed height. Only the width is a real
                // pixel size.
                return fileClientService.loadThumbnail(ImageOrVideoViewHolder.this.context, (Message) data, createLayoutParams(false).width, createLayoutParams(false).height);
            }
        };
    }

    /**
     * Runs after a permission request started from a preview tap. It opens the holder's message as
     * it is when the result arrives, and does nothing if permission was refused.
     */
    private void onPermissionResultForPreview(boolean granted) { if (granted) openMessageFile(message); }

    /**
     * A downloaded attachment is opened, after storage permission if needed. Anything not yet
     * downloaded goes to downloadOrStreamVideo, which starts an image download or streams a video.
     */
    private void onPreviewClick(View v) {
        if (message.isAttachmentDownloaded()) {
            if (storagePermissionListener.hasStoragePermission()) {
                openMessageFile(message);
            } else {
                storagePermissionListener.onStoragePermissionRequested(this::onPermissionResultForPreview);
            }
        } else {
            downloadOrStreamVideo(message);
        }
    }

    /**
     * Returning false leaves the long press unconsumed, as do the other two long-click handlers
     * below.
     */
    private static boolean onPreviewLongClick(View v) { return false; }

    /**
     * Same as the preview permission callback, but for taps on the attachment view.
     */
    private void onPermissionResultForAttachment(boolean granted) { if (granted) openMessageFile(message); }

    private void onAttachmentClick(View v) {
        if (storagePermissionListener.hasStoragePermission()) {
            openMessageFile(message);
        } else {
            storagePermissionListener.onStoragePermissionRequested(this::onPermissionResultForAttachment);
        }
    }

    private static boolean onAttachmentLongClick(View v) { return false; }

    private static boolean onAttachedFileNameLongClick(View v) { return false; }

    /**
     * Starts a download only when the attachment is not downloaded, not uploading and not already
     * downloading. It then hides the download icon unconditionally.
     */
    private void onDownloadIconClick(View v) {
        if (!message.isAttachmentDownloaded() && !message.isAttachmentUploadInProgress() && !message.isAttachmentDownloadInProgress()) {
            showDownloadProgress(message);
            setDownloadIconVisibility(message, downloadMediaIcon, true);
        }
    }
    /**
     * The name shown is the part of the first local path after its last slash, so
     * "/sdcard/chat/pic.jpg" gives "pic.jpg". It is used only when there is no FileMeta; otherwise
     * the FileMeta name is shown, and it is empty when neither exists. The text color comes from
     * the sent or received theme attribute, falling back to the matching color resource.
     */
    private void setFileNameText(final TextView attachedFileNameTextView, final Message message, final String fileType, boolean canOpenFile) {
        String fileName = "";
        if (message.getFileMeta() == null && message.getFilePaths() != null) {
            fileName = message.getFilePaths().get(0).
                    substring(message.getFilePaths().get(0).lastIndexOf("/") + 1);
        } else if (message.getFileMeta() != null) {
            fileName = message.getFileMeta().getName();
        }
        if(message.isSentMessage()){
            attachedFileNameTextView.setTextColor(MaterialColors.getColor(activityContext, R.attr.sentMessageTextColor, ContextCompat.getColor(activityContext,R.color.sentMessageTextColor)));
        }else{
            attachedFileNameTextView.setTextColor(MaterialColors.getColor(activityContext, R.attr.receivedMessageTextColor, ContextCompat.getColor(activityContext,R.color.receivedMessageTextColor)));
        }
        attachedFileNameTextView.setText(fileName);
        attachedFileNameTextView.setVisibility(View.VISIBLE);
        // The open-on-tap listener is attached only when canOpenFile is true. The one caller in
        // this class passes false.
        if (canOpenFile) {
            attachedFileNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (message.isAttachmentDownloaded()) {
                            Intent myIntent = new Intent();
                            myIntent.setAction(Intent.ACTION_VIEW);
                            Uri uri;
                            // The provider authority is the "com.package.name" manifest metadata
                            // value plus ".lannodex.provider". It has to match a provider
                            // declared with that authority. Otherwise a plain file URI is used.
                            if (Utils.shouldUseFileProvider()) {
                                uri = FileProvider.getUriForFile(context, Utils.getMetaDataValue(context, "com.package.name") + ".lannodex.provider", new File(message.getFilePaths().get(0)));
                            } else {
                                uri = Uri.fromFile(new File(message.getFilePaths().get(0)));
                            }
                            // Lets the app that handles the intent read the content URI produced
                            // by the FileProvider branch.
                            myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            if (myIntent.resolveActivity(context.getPackageManager()) != null) {
                                // The data and type are set only when a MIME type was supplied.
                                if (!TextUtils.isEmpty(fileType)) {
                                    myIntent.setDataAndType(uri, fileType);
                                }
                                activityContext.startActivity(myIntent);
                            } else {
                                Toast.makeText(context, R.string.com_kbm_info_app_not_found_to_open_file, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including a missing path or a launch error, is only logged
                        // and no message is shown to the user.
                        Utils.printLog(context, "ImageOrVideoViewHolder", "No application found to open this file");
                    }
                }
            });
        }
    }

    private void openMessageFile(Message message) {
        try {
            String mimeType = FileUtils.getMimeType(message.getFilePaths().get(0));
            if (mimeType != null) {
                if (mimeType.startsWith("image")) {
                    Intent intent = new Intent(activityContext, FullScreenImageActivity.class);
                    intent.putExtra("message_json", GsonUtils.getJsonFromObject(message, Message.class));
                    ((LannoDexActivityInterface) activityContext).startActivityForResult(intent, 301);
                }
                if (mimeType.startsWith("video") && message.isAttachmentDownloaded()) {
                    Intent myIntent = new Intent();
                    myIntent.setAction(Intent.ACTION_VIEW);
                    Uri uri;
                    if (Utils.shouldUseFileProvider()) {
                        // Same provider authority rule as in setFileNameText: the
                        // "com.package.name" metadata value plus ".lannodex.provider".
                        uri = FileProvider.getUriForFile(context, Utils.getMetaDataValue(context, "com.package.name") + ".lannodex.provider", new File(message.getFilePaths().get(0)));
                    } else {
                        uri = Uri.fromFile(new File(message.getFilePaths().get(0)));
                    }
                    myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (myIntent.resolveActivity(context.getPackageManager()) != null) {
                        myIntent.setDataAndType(uri, "video/*");
                        activityContext.startActivity(myIntent);
                    } else {
                        Toast.makeText(context, R.string.com_kbm_info_app_not_found_to_open_file, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Utils.printLog(context, "ImageOrVideoViewHolder", "No application found to open this file");
        }
    }

    /**
     * Takes one of three branches. A GIF, judged by the FileMeta name, is loaded from its remote
     * URL with Glide. A video, judged by content type or name, first shows a placeholder and then
     * gets its thumbnail from a background task. Anything else just resumes the thumbnail loader
     * and hides the video icon. The download layout is always hidden at the end, so a caller that
     * wants it shown must set it afterwards.
     */
    private void loadPreview(Message message, final ImageView preview, LinearLayout downloadLayout, @Nullable ImageView videoIcon) {
        if (message.getFileMeta() != null && FileUtils.getMimeType(message.getFileMeta().getName()).contains("gif") && Utils.isContextValid(context)) {
            String gifUrl = message.getFileMeta().getUrl();
            Glide.with(context)
                    .asGif()
                    .load(gifUrl)
                    .into(preview);
        } else if ((message.getFileMeta() != null && message.getFileMeta().getContentType().contains("video")) || FileUtils.isVideoFile(message.getFileMeta() != null ? message.getFileMeta().getName() : null)) {
            // The placeholder replaces whatever a reused row was showing until the thumbnail
            // task's result arrives.
            preview.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.kbm_video_placeholder, context.getTheme()));
            VideoThumbnailShowAsyncTask videoThumbnailShowAsyncTask = new VideoThumbnailShowAsyncTask(context, message, preview, imageCache, createLayoutParams(false).width, createLayoutParams(false).height);
            KBMTask.execute(videoThumbnailShowAsyncTask);
            // Callers pass null when the video icon must stay hidden, as during an active
            // download.
            if (videoIcon != null) {
                videoIcon.setVisibility(View.VISIBLE);
            }
        } else {
            imageThumbnailLoader.setPaused(false);
            if (videoIcon != null) {
                videoIcon.setVisibility(View.GONE);
            }
        }
        downloadLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the file name without a tap action and removes any compound drawables the TextView had
     * from earlier binds.
     */
    private void setFileNameForVideo(TextView attachedFileName, Message message) {
        setFileNameText(attachedFileName, message, null, false);
        if (attachedFileName != null) {
            attachedFileName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Does nothing for downloaded messages or when there is no FileMeta. An image content type
     * starts a normal download, the same way the download icon does. A video name shows a loading
     * toast and resolves a stream URL in the background, which then opens the full-screen player.
     * Other types are ignored.
     */
    private void downloadOrStreamVideo(Message message) {
        if (message.isAttachmentDownloaded()) {
            return;
        }
        try {
            if (message.getFileMeta() != null) {
                String fileType = message.getFileMeta().getContentType();
                if (fileType != null && fileType.contains("image")) {
                    showDownloadProgress(message);
                    setDownloadIconVisibility(message, downloadMediaIcon, true);
                } else if (FileUtils.isVideoFile(message.getFileMeta().getName())) {
                    Toast.makeText(context, R.string.com_kbm_loading_video, Toast.LENGTH_SHORT).show();
                    KBMTask.execute(new VideoUrlDownloadAsyncTask(context, message));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.printLog(context, "ImageOrVideoViewHolder", "Cannot stream video.");
        }
    }

    private void showDownloadIcon(@Nullable Message message, @Nullable ImageView attachFileIcon) {
        setDownloadIconVisibility(message, attachFileIcon, false);
    }

    /**
     * toBeGone forces the icon hidden. Otherwise the icon is hidden whenever the file is
     * downloaded, downloading or uploading, and shown only when none of these holds. A null
     * message or icon makes the call a no-op.
     */
    private void setDownloadIconVisibility(@Nullable Message message, @Nullable ImageView attachFileIcon, boolean toBeGone) {
        if (attachFileIcon == null || message == null) {
            return;
        }
        if (toBeGone) {
            attachFileIcon.setVisibility(View.GONE);
            return;
        }
        boolean fileExist = false;
        if (message.isAttachmentDownloaded() || message.isAttachmentDownloadInProgress() || message.isAttachmentUploadInProgress()) {
            fileExist = true;
        }
        if (fileExist) {
            attachFileIcon.setVisibility(View.GONE);
        } else {
            attachFileIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * With storage permission, this wires the attachment view to the progress bar, the progress
     * layout, the message and a GIF listener, then shows it. Without permission it asks first and
     * does the same wiring on a grant. A denial leaves the row unchanged. The callback uses the
     * message passed in, not the holder's current one.
     */
    private void showDownloadProgress(Message message) {
        if (storagePermissionListener.hasStoragePermission()) {
            downloadLayout.setVisibility(View.GONE);
            downloadProgressLayout.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            attachmentView.setProgressBar(downloadProgressBar);
            attachmentView.setDownloadProgressLayout(downloadProgressLayout);
            attachmentView.setMessage(message);
            attachmentView.setGifDownloadListener(new GifDownloadImpl(context));
            attachmentView.setVisibility(View.VISIBLE);
        } else {
            storagePermissionListener.onStoragePermissionRequested(new KBMStoragePermission() {
                @Override
                public void onPermissionResult(boolean isGranted) {
                    if (isGranted) {
                        downloadLayout.setVisibility(View.GONE);
                        downloadProgressBar.setVisibility(View.VISIBLE);
                        attachmentView.setProgressBar(downloadProgressBar);
                        attachmentView.setDownloadProgressLayout(downloadProgressLayout);
                        attachmentView.setMessage(message);
                        attachmentView.setGifDownloadListener(new GifDownloadImpl(context));
                        attachmentView.setVisibility(View.VISIBLE);
                        downloadProgressLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * The offset is 60dp in pixels. On a 1080px-wide screen at density 3.0 it is 180px. With
     * extend false this gives LinearLayout params 1080 - 360 = 720px wide with no margins. With
     * extend true it gives RelativeLayout params 1080 + 360 = 1440px wide with 180px side margins.
     * The height is always WRAP_CONTENT. The screen width is re-read from the default display on
     * each call.
     */
    private ViewGroup.LayoutParams createLayoutParams(boolean extend) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        float offset = 60f;
        ViewGroup.LayoutParams layoutParams;
        int panOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset, context.getResources().getDisplayMetrics());
        if (extend) {
            layoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels + 2 * panOffset, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(panOffset, 0, panOffset, 0);
        } else {
            layoutParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset, context.getResources().getDisplayMetrics()) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        }
        return layoutParams;
    }

    /**
     * Does nothing but show a toast when there is no connection. If the first local file is gone
     * it warns and stops. A message with no paths skips that check. Before resending, it clears
     * the canceled flag in memory and in the database (0) so the row no longer shows retry. The
     * resend happens only if a send callback was given.
     */
    private void retryUpload(View view) {
        if (Utils.isInternetAvailable(context)) {
            File file = null;
            if (message != null && message.getFilePaths() != null)
                file = new File(message.getFilePaths().get(0));
            if (file != null && !file.exists()) {
                Toast.makeText(context, context.getString(R.string.com_kbm_file_does_not_exist), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, context.getString(R.string.com_kbm_brand_messenger_resending_attachment), Toast.LENGTH_LONG).show();
            uploadProgressBar.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            message.setCanceled(false);
            messageDatabaseService.updateCanceledFlag(message.getMessageId(), 0);
            if (sendMessageInterfaceCallBack != null)
                sendMessageInterfaceCallBack.sendMessage(message);
        } else {
            Toast.makeText(context, context.getString(R.string.com_kbm_internet_connection_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The in-progress flag must be cleared before showDownloadIcon. Otherwise that method still
     * sees a running download and keeps the icon hidden.
     */
    private void cancelDownload(View view) {
        attachmentView.setVisibility(View.GONE);
        attachmentView.cancelDownload();
        downloadProgressLayout.setVisibility(View.GONE);
        message.setAttachmentDownloadInProgress(false);
        showDownloadIcon(message, downloadMediaIcon);
    }

    private void cancelAttachmentLoading(View view) {
        attachmentView.cancelDownload();
    }

    @Override
    public void bindView() {
        // Everything below reads the message that super.bindView has just bound.
        super.bindView();
        // The preview and the attachment view remember which message they are bound to, so a late
        // thumbnail task or download for an earlier message on this reused row does not overwrite them.
        preview.setTag(R.id.preview, message);
        attachmentView.setShownMessage(message);
        // Every bind resets the row to the non-extended width from createLayoutParams(false).
        mainLayout.setLayoutParams(createLayoutParams(false));
        mainLayout.setVisibility(View.VISIBLE);
        // Sets the icon from the message's transfer flags first, and the state branches below may
        // override other views.
        showDownloadIcon(message, downloadMediaIcon);

        cancelButton.setVisibility(message.isSentMessage() ? View.VISIBLE : View.GONE);
        // Set image and preview of the image to ImageView
        if (message.isAttachmentDownloaded() && !message.isAttachmentUploadInProgress()) {
            // Every local path is visited, and each image or video path redraws the same preview,
            // so the last matching path decides what is shown.
            for (String file : message.getFilePaths()) {
                String fileType = FileUtils.getMimeType(file);
                if (fileType != null && fileType.startsWith("image")) {
                    attachmentView.setVisibility(View.GONE);
                    videoIcon.setVisibility(View.GONE);
                    this.preview.setVisibility(View.VISIBLE);
                    // Clearing the bitmap first stops a recycled row from showing the previous
                    // message's image while Glide loads.
                    this.preview.setImageBitmap(null);
                    downloadLayout.setVisibility(View.GONE);
                    this.attachedFileName.setVisibility(View.GONE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    if (Utils.isContextValid(context)) {
                        if (fileType.contains("gif")) {
                            Glide.with(context).asGif().load(new File(file)).into(this.preview);
                        } else {
                            Glide.with(context).load(new File(file)).into(this.preview);
                        }
                    }
                    downloadProgressBar.setVisibility(View.GONE);
                } else if (fileType != null && fileType.startsWith("video") && FileUtils.isVideoFile(file)) {
                    this.preview.setVisibility(View.VISIBLE);
                    videoIcon.setVisibility(View.VISIBLE);
                    downloadProgressBar.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.GONE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    // Thumbnails are shared by message key string. On a miss the thumbnail is
                    // created here on the binding thread and stored for later binds.
                    if (imageCache.getBitmap(message.getKeyString()) != null) {
                        this.preview.setImageBitmap(imageCache.getBitmap(message.getKeyString()));
                    } else {
                        imageCache.addBitmap(message.getKeyString(), fileClientService.createVideoThumbnail(file));
                        this.preview.setImageBitmap(fileClientService.createVideoThumbnail(file));
                    }
                    setFileNameForVideo(this.attachedFileName, message);
                }
            }
        } else if (message.isAttachmentUploadInProgress()) {
            this.preview.setImageDrawable(null);
            this.preview.setImageBitmap(null);
            downloadProgressLayout.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.GONE);
            attachmentView.setProgressBar(downloadProgressBar);
            attachmentView.setDownloadProgressLayout(downloadProgressLayout);
            attachmentView.setMessage(message);
            attachmentView.setVisibility(View.VISIBLE);
            this.attachedFileName.setVisibility(View.GONE);
        } else if (AttachmentManager.isAttachmentInProgress(message.getKeyString())) {
            this.preview.setImageDrawable(null);
            this.preview.setImageBitmap(null);
            attachmentView.setMessage(message);
            attachmentView.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.GONE);
            attachmentView.setProgressBar(downloadProgressBar);
            attachmentView.setDownloadProgressLayout(downloadProgressLayout);
            this.preview.setVisibility(View.VISIBLE);
            loadPreview(message, this.preview, downloadLayout, null);
            FileMeta fileMeta = message.getFileMeta();
            if (fileMeta != null && fileMeta.getContentType().contains("video") ||
                    (fileMeta != null && FileUtils.isVideoFile(fileMeta.getName()))) {
                setFileNameForVideo(this.attachedFileName, message);
            }
            attachmentView.setDownloadProgressLayout(downloadProgressLayout);
            downloadProgressLayout.setVisibility(View.VISIBLE);
        } else {
            this.preview.setVisibility(View.GONE);
            loadPreview(message, this.preview, downloadLayout, videoIcon);
            this.preview.setVisibility(View.VISIBLE);
            if (message.getFileMeta() != null) {
                FileMeta fileMeta = message.getFileMeta();
                downloadLayout.setVisibility(View.VISIBLE);
                downloadProgressLayout.setVisibility(View.GONE);
                if (fileMeta.getContentType().contains("video") ||
                        FileUtils.isVideoFile(fileMeta.getName())) {
                    setFileNameForVideo(this.attachedFileName, message);
                }
            }
        }
        // A canceled message shows the retry layout, and a tap on it resends through retryUpload.
        if (message.isCanceled()) {
            retryLayout.setVisibility(View.VISIBLE);
        } else {
            retryLayout.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind. As method references on this holder, they use
        // whichever message is bound when they fire.
        retryLayout.setOnClickListener(this::retryUpload);
        downloadProgressLayout.setOnClickListener(this::cancelDownload);
        preview.setOnClickListener(this::onPreviewClick);
        preview.setOnLongClickListener(ImageOrVideoViewHolder::onPreviewLongClick);
        attachmentView.setOnClickListener(this::onAttachmentClick);
        attachmentView.setOnLongClickListener(ImageOrVideoViewHolder::onAttachmentLongClick);
        if (attachedFileName != null) {
            attachedFileName.setOnLongClickListener(ImageOrVideoViewHolder::onAttachedFileNameLongClick);
        }
        downloadMediaIcon.setOnClickListener(this::onDownloadIconClick);
        cancelButton.setOnClickListener(this::cancelAttachmentLoading);

        // The upload progress bar is only shown for sent, not canceled messages that are still uploading.
        if (!(message.isSentMessage() && !message.isCanceled())) {
            uploadProgressBar.setVisibility(View.GONE);
        } else {
            uploadProgressBar.setVisibility(message.isAttachmentUploadInProgress() ? View.VISIBLE : View.GONE);
        }

        // Tints both indeterminate spinners with the sent bubble color. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (sentMessageBubbleColorHex != null) {
            downloadProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(sentMessageBubbleColorHex), PorterDuff.Mode.SRC_ATOP);
            uploadProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(sentMessageBubbleColorHex), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Called when an attachment task finishes a GIF download. It loads the local file as an
     * animated GIF straight into the task's attachment view. It does nothing for a null task, a
     * null view, an empty path, or a context that Utils.isContextValid rejects.
     */
    private static class GifDownloadImpl implements AttachmentTask.GifDownloadListener {

        private final Context context;

        public GifDownloadImpl(Context context) {
            this.context = context;
        }

        @Override
        public void onGifDownloaded(AttachmentTask attachmentTask) {
            if (attachmentTask == null) {
                return;
            }
            AttachmentView attachmentView = attachmentTask.getAttachmentView();
            String filePath = attachmentTask.getLocalPath();
            if (attachmentView != null && !TextUtils.isEmpty(filePath)) {
                if (Utils.isContextValid(context)) {
                    Glide.with(context).asGif().load(new File(filePath)).into(attachmentView);
                }
            }
        }
    }

    /**
     * Resolves a video thumbnail off the main thread and shows it in the preview if that view
     * still belongs to the same message.
     */
    private static class VideoThumbnailShowAsyncTask extends KBMAsyncTask<Void, Bitmap> {

        private final Context context;
        private final Message message;
        private final ImageView imageView;
        private final ImageCache imageCache;
        private final int reqWidth;
        private final int reqHeight;

        VideoThumbnailShowAsyncTask(Context context, Message message, ImageView imageView, ImageCache imageCache, int reqWidth, int reqHeight) {
            this.context = context;
            this.message = message;
            this.imageView = imageView;
            this.imageCache = imageCache;
            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;
        }

        @Override
        protected Bitmap doInBackground() {
            Bitmap thumb = null;
            try {
                if (imageCache != null && imageCache.getBitmap(message.getKeyString()) != null) {
                    thumb = imageCache.getBitmap(message.getKeyString());
                } else {
                    thumb = new FileClientService(context).loadThumbnail(context, message, reqWidth, reqHeight);
                    if (imageCache != null) {
                        if (thumb != null) imageCache.addBitmap(message.getKeyString(), thumb);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return thumb;
        }

        @Override
        protected void onPostExecute(Bitmap thumb) {
            // The tag is compared by reference. If the row has been rebound to another message, or
            // no thumbnail was made, the result is dropped and the placeholder stays.
            if (thumb == null || imageView.getTag(R.id.preview) != message) {
                return;
            }
            imageView.setImageBitmap(thumb);
        }
    }

    /**
     * Looks up a playable URL for a video that is not on the device, then opens the full-screen
     * player on it.
     */
    private static class VideoUrlDownloadAsyncTask extends KBMAsyncTask<Void, String> {
        private final Context context;
        private final Message message;

        VideoUrlDownloadAsyncTask(Context context, Message message) {
            this.context = context;
            this.message = message;
        }

        @Override
        protected String doInBackground() {
            String uri = null;
            try {
                URLServiceProvider serviceProvider = new URLServiceProvider(context);
                uri = serviceProvider.getUrl(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return uri;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty URL, including one from a failed lookup, opens nothing and shows no
            // error.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Intent mIntent = new Intent();
            mIntent.putExtra("VIDEO_URL", result);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the stored context is not an
            // Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setClass(context, LannoDexFullScreenVideoActivity.class);
            context.startActivity(mIntent);
        }
    }

}

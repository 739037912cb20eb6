/*
 * Renders a document attachment row in a message list by switching among four layouts: a download
 * prompt, an in-progress spinner with cancel, an open-file view and an upload retry. bind() fills
 * the file name, re-attaches to any download AttachmentManager is already running for the message
 * key, chooses one state from the message flags, then tints every icon and text. Click handlers
 * first check storage permission and, when it is missing, defer the same action to a callback that
 * runs only if permission is granted. Download tasks are looked up by message key, so a recycled
 * row picks up the transfer of whichever message it now shows.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.attachment.AttachmentManager;
import com.lannodex.core.api.attachment.AttachmentTask;
import com.lannodex.core.api.attachment.AttachmentViewProperties;
import com.lannodex.core.api.conversation.LannoDexConversationService;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.attachmentview.KBMAttachmentUtils;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;

import java.io.File;
import java.util.List;

public class AttachmentDocumentViewHolder extends MessageViewHolder {
    /**
     * Rebuilt on every bind from the layout size and the current message, then handed to download
     * tasks so their updates target this row.
     */
    AttachmentViewProperties attachmentViewProperties;
    private AttachmentTask downloadTask;
    String mimeType = null;
    /**
     * Passed as the cache flag to every startDownload call; nothing in this class sets it to
     * anything but false.
     */
    private boolean mCacheFlag = false;
    /**
     * showDownloadPrompt and showUploadRetry read this before bind recomputes it, so on a first
     * bind they tint with 0; applyContrastColors then re-tints the same drawables at the end of
     * bind.
     */
    private int contrastColor = 0;

    private final ConstraintLayout mainLayout;
    String filePath;
    /**
     * Holds the URI last built by openDocument, which is then used as the intent data.
     */
    Uri uri;
    ProgressBar progressBar;
    ConstraintLayout previewLayout;
    TextView sizeTextView;
    ImageView uploadDownloadImage;
    ImageView retryImage;
    ImageView cancelIcon;
    ImageView docIcon;
    ConstraintLayout downloadInProgressLayout;
    ConstraintLayout docDownloadedLayout;
    ConstraintLayout retryLayout;
    TextView fileText;
    TextView retryText;

    private final Context context;

    public AttachmentDocumentViewHolder(@NonNull Context context, @NonNull List<Message> messageList, @Nullable Contact contact, @Nullable Channel channel, @Nullable ContextMenuClickListener contextMenuClickListener, @NonNull View itemView, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings kbmCustomizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, itemView, storagePermissionListener, kbmCustomizationSettings);
        this.context = context;
        // Every child view is looked up inside attachment_doc_layout rather than the whole item
        // view.
        mainLayout = itemView.findViewById(R.id.attachment_doc_layout);
        downloadInProgressLayout = mainLayout.findViewById(R.id.brand_messenger_doc_download_progress_rl);
        previewLayout = mainLayout.findViewById(R.id.download_doc_layout);
        retryLayout = mainLayout.findViewById(R.id.retry_doc_layout);
        retryText = mainLayout.findViewById(R.id.textView);
        docDownloadedLayout = mainLayout.findViewById(R.id.doc_downloaded_layout);
        progressBar = mainLayout.findViewById(R.id.brand_messenger_doc_download_progress);
        sizeTextView = mainLayout.findViewById(R.id.brand_messenger_doc_file_size);
        fileText = mainLayout.findViewById(R.id.brand_messenger_doc_file_name);
        uploadDownloadImage = mainLayout.findViewById(R.id.brand_messenger_download_image);
        retryImage = mainLayout.findViewById(R.id.brand_messenger_retry_image);
        docIcon = mainLayout.findViewById(R.id.doc_downloaded_icon);
        cancelIcon = mainLayout.findViewById(R.id.download_cancel_icon);
    }

    private void applyContrastColors() {
        // Tints the drawables the views currently hold, so the icon a state method set earlier in
        // bind is the one that gets colored.
        contrastColor = KBMAttachmentUtils.getContrastColor(context, message);

        DrawableCompat.wrap(uploadDownloadImage.getDrawable()).setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        sizeTextView.setTextColor(contrastColor);
        DrawableCompat.wrap(retryImage.getDrawable()).setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        retryText.setTextColor(contrastColor);
        // MULTIPLY scales the cancel icon's own colors, while SRC_ATOP, used for the other icons,
        // paints the color over their opaque pixels.
        cancelIcon.setColorFilter(contrastColor, PorterDuff.Mode.MULTIPLY);
        fileText.setTextColor(contrastColor);
        docIcon.setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * With no tracked task, the only effect is flagging an in-progress upload as canceled, and the
     * layout is left as it is; otherwise the task is canceled through AttachmentManager and the
     * row returns to the download prompt.
     */
    private void cancelDownload() {
        if (downloadTask == null) {
            if (message.isAttachmentUploadInProgress()) {
                message.setCanceled(true);
            }
            return;
        }
        AttachmentManager.cancelTask(downloadTask, true);
        downloadInProgressLayout.setVisibility(View.GONE);
        showDownloadPrompt();
    }

    /**
     * Distinguishes an outgoing message that already reached the server from one whose upload
     * never finished.
     */
    private boolean isUploadComplete() {
        return message.isSentToServer() && message.isSentMessage();
    }

    /**
     * Runs as the callback of the permission request made in onPreviewClick; on denial nothing
     * changes and the prompt stays visible.
     */
    private void downloadAfterPermission(boolean granted) {
        if (granted) {
            // Allows only one transfer per message key: if AttachmentManager already runs one, no
            // second download is started.
            if (!AttachmentManager.isAttachmentInProgress(message.getKeyString())) {
                downloadTask = AttachmentManager.startDownload(attachmentViewProperties, mCacheFlag);
                showDownloadInProgress();
            }
            // Covers both a download started from another row and a null result from
            // startDownload: the task registered for the key is adopted and pointed at this row's
            // view properties.
            if (downloadTask == null) {
                downloadTask = AttachmentManager.getTask(message.getKeyString());
                if (downloadTask != null) {
                    downloadTask.setAttachmentViewProperties(attachmentViewProperties);
                }
            }
        }

    }

    private void onPreviewClick(View view) {
        if (storagePermissionListener.hasStoragePermission()) {
            if (!AttachmentManager.isAttachmentInProgress(message.getKeyString())) {
                downloadTask = AttachmentManager.startDownload(attachmentViewProperties, mCacheFlag);
                showDownloadInProgress();
            }
            if (downloadTask == null) {
                downloadTask = AttachmentManager.getTask(message.getKeyString());
                if (downloadTask != null) {
                    downloadTask.setAttachmentViewProperties(attachmentViewProperties);
                }
            }
        } else {
            // The request is asynchronous; the download starts later in downloadAfterPermission,
            // and only if permission is granted.
            storagePermissionListener.onStoragePermissionRequested(this::downloadAfterPermission);
        }
    }

    private void openAfterPermission(boolean granted) {
        if (granted) {
            openDocument();
        }
    }

    /**
     * Runs when the downloaded layout is tapped and opens the local file, asking for storage
     * permission first when it is missing.
     */
    private void onOpenClick(View view) {
        if (storagePermissionListener.hasStoragePermission()) {
            openDocument();
        } else {
            storagePermissionListener.onStoragePermissionRequested(this::openAfterPermission);
        }
    }

    private void onDownloadCancelClick(View view) {
        cancelDownload();
    }

    /**
     * Clears the cancel flag both on the message and in the database (as 0), resends the whole
     * message through the conversation service, and switches straight to the in-progress layout.
     */
    private void onRetryClick(View view) {
        message.setCanceled(false);
        MessageDatabaseService messageDatabaseService = new MessageDatabaseService(context);
        messageDatabaseService.updateCanceledFlag(message.getMessageId(), 0);
        LannoDexConversationService conversationService = new LannoDexConversationService(this.context);
        conversationService.sendMessage(message, null);
        showDownloadInProgress();
    }

    /**
     * Opens the first local file path in an external viewer. The MIME type from getMimeType is
     * used as the intent type.
     */
    private void openDocument() {
        // With no local path there is nothing to open, so the tap is ignored.
        if (message.getFilePaths() == null) {
            return;
        }
        // A document sent from this device has no FileMeta yet; its type comes from the local path.
        String fileMimeType = FileUtils.getMimeType(message.getFileMeta() != null ? message.getFileMeta().getName() : message.getFilePaths().get(0));
        // The FileProvider authority is the package name from manifest metadata plus
        // ".lannodex.provider". It must match a provider declared in the manifest. A file
        // outside that provider's paths throws, and the exception is only logged.
        if (Utils.shouldUseFileProvider()) {
            try {
                uri = FileProvider.getUriForFile(context, Utils.getMetaDataValue(context, "com.package.name") + ".lannodex.provider", new File(message.getFilePaths().get(0)));
            } catch (IllegalArgumentException e) {
                Utils.printLog(context, "AttachmentDocumentView", e.getMessage());
            }
        } else {
            // A plain file URI is used when FileProvider is not required.
            uri = Uri.fromFile(new File(message.getFilePaths().get(0)));
            Log.i("AttachmentDocumentView", uri.toString());
        }
        Intent newIntent = new Intent();
        newIntent.setAction(Intent.ACTION_VIEW);
        newIntent.setDataAndType(uri, fileMimeType);
        // Lets the receiving viewer read a content URI issued by the FileProvider.
        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no installed app handles this data and type, a toast appears instead of an activity
        // launch.
        if (newIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(newIntent);
        } else {
            Toast.makeText(context, R.string.com_kbm_info_app_not_found_to_open_file, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each state layout gets its own action, and since bind leaves only one of them visible, a tap
     * triggers the action of the state on screen.
     */
    private void setClickListeners() {
        previewLayout.setOnClickListener(this::onPreviewClick);
        docDownloadedLayout.setOnClickListener(this::onOpenClick);
        downloadInProgressLayout.setOnClickListener(this::onDownloadCancelClick);
        retryLayout.setOnClickListener(this::onRetryClick);
    }

    private void initAttachmentViewProperties() {
        // Width and height are read at bind time; Android reports 0 for both before the layout's
        // first pass.
        attachmentViewProperties = new AttachmentViewProperties(mainLayout.getWidth(), mainLayout.getHeight(), context, message);
        // Reset so a recycled holder drops the previous message's task; a running task for the new
        // key is adopted again just below.
        downloadTask = null;
        if (downloadTask == null && AttachmentManager.isAttachmentInProgress(message.getKeyString())) {
            downloadTask = AttachmentManager.getTask(message.getKeyString());
            if (downloadTask != null) {
                downloadTask.setAttachmentViewProperties(attachmentViewProperties);
            }
        }
    }

    /**
     * Each show method makes mainLayout visible with exactly one of the four state layouts and
     * hides the other three.
     */
    private void showDownloadInProgress() {
        Utils.printLog(context, "AttachmentDocumentView", "showDownloadInProgress :: ");
        mainLayout.setVisibility(View.VISIBLE);
        downloadInProgressLayout.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.GONE);
        docDownloadedLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    private void showDownloaded() {
        Utils.printLog(context, "AttachmentDocumentView", "showDownloaded :: ");
        mainLayout.setVisibility(View.VISIBLE);
        docDownloadedLayout.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.GONE);
        downloadInProgressLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    private void showDownloadPrompt() {
        mainLayout.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.VISIBLE);
        uploadDownloadImage.setImageResource(R.drawable.kbm_download_doc);
        uploadDownloadImage.setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        downloadInProgressLayout.setVisibility(View.GONE);
        docDownloadedLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    private void showUploadRetry() {

        // A canceled message that is already sent and on the server has finished uploading, so it
        // gets the download prompt instead of the upload retry.
        if (isUploadComplete()) {
            showDownloadPrompt();
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            retryImage.setImageResource(R.drawable.kbm_upload_doc);
            retryImage.setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
            downloadInProgressLayout.setVisibility(View.GONE);
            docDownloadedLayout.setVisibility(View.GONE);
            previewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads and downloads share the in-progress layout, so only the log line differs.
     */
    private void showUploadingProgress() {
        Utils.printLog(context, "AttachmentDocumentView", "showUploadingProgress :: ");
        showDownloadInProgress();
    }

    @Override
    public void bind() {
        super.bind();

        // The name comes from FileMeta when present; otherwise it is the last segment of the first
        // local path, so "/sdcard/docs/report.pdf" shows "report.pdf".
        if (message.getFileMeta() != null) {
            fileText.setVisibility(View.VISIBLE);
            fileText.setText(message.getFileMeta().getName());
        } else if (message.getFilePaths() != null) {
            filePath = message.getFilePaths().get(0);
            mimeType = FileUtils.getMimeType(filePath);
            fileText.setVisibility(View.VISIBLE);
            String fileName = new File(filePath).getName();
            fileText.setText(fileName);
            docIcon.setImageResource(R.drawable.kbm_file);

        }

        // A message can hide the cancel control outright, whatever state is shown.
        cancelIcon.setVisibility(message.isCancelHidden() ? View.GONE : View.VISIBLE);
        // Must run before the state choice, because those branches use attachmentViewProperties
        // and the reset downloadTask.
        initAttachmentViewProperties();
        setClickListeners();
        // States are tried in order: canceled, upload in progress, download running for this key,
        // file downloaded, and otherwise the download prompt. A canceled message therefore never
        // shows progress, even if a task for its key is still registered.
        if (message.isCanceled()) {
            showUploadRetry();
        } else if (message.isAttachmentUploadInProgress() && !message.isCanceled()) {
            showUploadingProgress();
        } else if (AttachmentManager.isAttachmentInProgress(message.getKeyString())) {
            downloadTask = AttachmentManager.getTask(message.getKeyString());
            downloadTask.setAttachmentViewProperties(attachmentViewProperties);
            showDownloadInProgress();
        } else if (message.isAttachmentDownloaded()) {
            showDownloaded();
            if (message.getFilePaths() != null) {
                String mimeType = FileUtils.getMimeType(message.getFilePaths().get(0));
                if (mimeType != null) {
                    fileText.setVisibility(View.VISIBLE);
                    docIcon.setImageResource(R.drawable.kbm_file);

                }
            }
        } else {
            showDownloadPrompt();
        }

        // Second pass: the size is shown only for a file that exists on the server alone, and a
        // local file whose MIME type is known overrides the FileMeta name set above.
        if (message.getFileMeta() != null && message.getFilePaths() == null) {
            sizeTextView.setText(message.getFileMeta().getSize());
            fileText.setText(message.getFileMeta().getName());
        } else if (message.getFilePaths() != null) {
            filePath = message.getFilePaths().get(0);
            mimeType = FileUtils.getMimeType(filePath);
            if (mimeType != null) {
                String fileName = new File(filePath).getName();
                fileText.setText(fileName);
                docIcon.setImageResource(R.drawable.kbm_file);
            }
        }
        // Runs last, so the tint lands on the icons just chosen by the state methods.
        applyContrastColors();
    }
}

/*
 * Downloads one message's file on a background thread through FileClientService and decodes
 * non-GIF images there. onPostExecute then removes the task from AttachmentManager, clears the
 * message's in-progress flag and updates the view. The properties and the view can be swapped
 * while the download runs, so the result goes to whatever is attached when it ends.
 */
package com.lannodex.core.api.attachment;

import android.graphics.Bitmap;
import android.view.View;

import com.lannodex.commons.commons.image.ImageCache;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.conversation.Message;

import java.io.File;

/**
 * Downloads one message's file, records it on the message, and shows it in the attached view
 * (handing GIFs to the view's listener).
 */
public class AttachmentTask extends KBMAsyncTask<Integer, File> {

    /**
     * volatile because the setters may run on a different thread from doInBackground and
     * onPostExecute, which read these fields.
     */
    private volatile AttachmentViewProperties attachmentViewProperties;
    private final boolean cacheFlag;
    private volatile AttachmentView attachmentView;
    /**
     * Written in doInBackground and read in onPostExecute; it stays null for GIFs, non-images and
     * failed downloads.
     */
    private Bitmap bitmap;

    AttachmentTask(AttachmentViewProperties attachmentViewProperties, boolean cacheFlag, AttachmentView attachmentView) {
        this.attachmentViewProperties = attachmentViewProperties;
        this.cacheFlag = cacheFlag;
        this.attachmentView = attachmentView;
        // Set here when the task is created; onPostExecute or AttachmentManager.cancelTask clears
        // it.
        attachmentViewProperties.getMessage().setAttachmentDownloadInProgress(true);
    }

    public AttachmentViewProperties getAttachmentViewProperties() {
        return attachmentViewProperties;
    }

    /**
     * Points the running download at a (rebound) row's properties.
     */
    public void setAttachmentViewProperties(AttachmentViewProperties attachmentViewProperties) {
        this.attachmentViewProperties = attachmentViewProperties;
    }

    public AttachmentView getAttachmentView() {
        return attachmentView;
    }

    /**
     * Points the running download at the view that shows its message now.
     */
    void setAttachmentView(AttachmentView attachmentView) {
        this.attachmentView = attachmentView;
    }

    public String getLocalPath() {
        Message message = attachmentViewProperties.getMessage();
        // The first stored file path, or null when the message has none.
        return message.getFilePaths() != null && !message.getFilePaths().isEmpty() ? message.getFilePaths().get(0) : null;
    }

    @Override
    protected File doInBackground() {
        Message message = attachmentViewProperties.getMessage();
        FileClientService fileClientService = new FileClientService(attachmentViewProperties.getContext());
        File file = fileClientService.downloadFile(message);
        // GIFs stay a file with no bitmap, so onPostExecute hands them to the listener instead.
        if (file != null && message.isImageMessage() && !message.getFileMeta().getContentType().contains("gif")) {
            bitmap = fileClientService.loadMessageImage(attachmentViewProperties.getContext(), file.getAbsolutePath());
        }
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        // Runs before the view checks, so the key is freed even when no view shows the result.
        AttachmentManager.finished(this);
        Message message = attachmentViewProperties.getMessage();
        message.setAttachmentDownloadInProgress(false);
        // With no view, or a view whose shows check fails for this message, nothing is displayed.
        if (attachmentView == null || !attachmentView.shows(message)) {
            return;
        }
        // Called on failure as well, because it comes before the null-file check.
        attachmentView.onDownloadFinished();
        if (file == null) {
            return;
        }
        if (bitmap != null) {
            if (cacheFlag) {
                ImageCache.findOrCreateCache(null, 0.1f).addBitmap(message.getKeyString(), bitmap);
            }
            attachmentView.setImageBitmap(bitmap);
        } else if (attachmentView.getGifDownloadListener() != null) {
            attachmentView.getGifDownloadListener().onGifDownloaded(this);
        }
        // The view is made visible after either branch, even when there was neither a bitmap nor a
        // listener.
        attachmentView.setVisibility(View.VISIBLE);
    }

    /**
     * The callback a view registers to receive GIF downloads, which carry no bitmap.
     */
    public interface GifDownloadListener {
        void onGifDownloaded(AttachmentTask attachmentTask);
    }
}

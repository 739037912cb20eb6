package com.lannodex.core.api.attachment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.lannodex.core.api.conversation.Message;

/**
 * An image view that shows a message's picture, downloading it first when needed, with the
 * row's progress views shown meanwhile.
 */
public class AttachmentView extends AppCompatImageView {

    private Message message;
    private ProgressBar progressBar;
    private View downloadProgressLayout;
    private AttachmentTask.GifDownloadListener gifDownloadListener;

    public AttachmentView(Context context) {
        super(context);
    }

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setDownloadProgressLayout(View downloadProgressLayout) {
        this.downloadProgressLayout = downloadProgressLayout;
    }

    public void setGifDownloadListener(AttachmentTask.GifDownloadListener gifDownloadListener) {
        this.gifDownloadListener = gifDownloadListener;
    }

    AttachmentTask.GifDownloadListener getGifDownloadListener() {
        return gifDownloadListener;
    }

    /**
     * Shows the message's local file, or starts its download; a local file still uploading is
     * shown as it is.
     */
    public void setMessage(Message message) {
        this.message = message;
        if (message.getFilePaths() != null && !message.getFilePaths().isEmpty() && message.isImageMessage()
                && (message.isAttachmentDownloaded() || message.isAttachmentUploadInProgress())) {
            setImageBitmap(BitmapFactory.decodeFile(message.getFilePaths().get(0)));
            return;
        }
        if (message.getFileMeta() != null && !message.isAttachmentDownloaded()) {
            AttachmentManager.startDownload(new AttachmentViewProperties(getWidth(), getHeight(), getContext(), message), true, this).setAttachmentView(this);
        }
    }

    /**
     * Records the message that the row shows now, so that a download still running for another
     * message leaves this view alone.
     */
    public void setShownMessage(Message message) {
        this.message = message;
    }

    boolean shows(Message message) {
        return this.message != null && TextUtils.equals(this.message.getKeyString(), message.getKeyString());
    }

    void onDownloadFinished() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (downloadProgressLayout != null) {
            downloadProgressLayout.setVisibility(View.GONE);
        }
    }

    public void cancelDownload() {
        if (message != null) {
            AttachmentManager.cancelTask(AttachmentManager.getTask(message.getKeyString()), true);
        }
        onDownloadFinished();
    }
}

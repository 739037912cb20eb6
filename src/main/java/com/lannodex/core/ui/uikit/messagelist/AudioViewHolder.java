/*
 * Renders an audio message row with a play/pause button, seek bar and duration text, along with
 * download, upload-retry and cancel controls. Their visibility follows the message flags and
 * AttachmentManager's per-key task registry. bind() first tints the views and syncs the play icon
 * and seek bar with the shared LannoDexAudioManager, then re-attaches to any running download,
 * picks one state and fills in the duration. Downloading and playback both wait for storage
 * permission and defer through a callback when it is missing. Player state is read from the
 * manager by message key, so a recycled row reflects the message it currently holds.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.lannodex.commons.commons.core.utils.Utils;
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
import com.lannodex.core.ui.attachmentview.LannoDexAudioManager;
import com.lannodex.core.ui.attachmentview.LannoDexAudioRecordManager;
import com.lannodex.core.ui.attachmentview.KBMAttachmentUtils;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;

import java.io.File;
import java.util.List;

/**
 * View holder for an audio attachment. It handles download, upload and retry, and playback through
 * the shared LannoDexAudioManager.
 */
public class AudioViewHolder extends MessageViewHolder {
    
    /**
     * A no-argument Handler uses the Looper of the thread that creates the holder; it drives the
     * seek bar's 500 ms polling.
     */
    private final Handler mHandler = new Handler();
    AttachmentViewProperties attachmentViewProperties;
    private AttachmentTask downloadTask;
    private int contrastColor;

    public SeekBar audioSeekbar;
    public TextView audioDuration;

    private final ConstraintLayout mainLayout;
    private final ImageView playOrPauseImageview;
    private final ImageView downloadImageView;
    private final ImageView uploadImageView;
    private final ProgressBar uploadOrDownloadProgressBar;
    private final ImageView cancelButton;

    private final Context context;

    public AudioViewHolder(Context context, List<Message> messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View view, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings kbmCustomizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, kbmCustomizationSettings);
        this.context = context;
        mainLayout = view.findViewById(R.id.audio_layout);
        playOrPauseImageview = mainLayout.findViewById(R.id.play_audio);
        audioSeekbar = mainLayout.findViewById(R.id.audio_seekbar);
        audioDuration = mainLayout.findViewById(R.id.audio_duration_textView);
        downloadImageView = mainLayout.findViewById(R.id.download_image);
        uploadImageView = mainLayout.findViewById(R.id.upload_image);
        uploadOrDownloadProgressBar = mainLayout.findViewById(R.id.upload_or_download_progress_bar);
        cancelButton = mainLayout.findViewById(R.id.cancel_button);
    }


    /**
     * Hides every transfer control and refreshes the play/pause icon from the manager's state for
     * this key.
     */
    private void showPlayableState() {
        mainLayout.setVisibility(View.VISIBLE);
        downloadImageView.setVisibility(View.GONE);
        uploadOrDownloadProgressBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        uploadImageView.setVisibility(View.GONE);
        updatePlayIconOnUiThread();
    }

    private void showDownloadPrompt() {
        mainLayout.setVisibility(View.VISIBLE);
        downloadImageView.setVisibility(View.VISIBLE);
        uploadImageView.setVisibility(View.GONE);
        uploadOrDownloadProgressBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    private void showUploadingState() {
        Utils.printLog(context, "AudioViewHolder", "showUploadingProgress :: ");
        mainLayout.setVisibility(View.VISIBLE);
        showUploadInProgress();
    }

    /**
     * Reads the player for this message key. While the player is playing, the method re-posts
     * itself every 500 ms, so polling stops at the first tick that finds it paused or finished.
     * For example, a 30000 ms clip at 12000 ms sets max 30000 and progress 12000, which puts the
     * thumb 40% along.
     */
    private void updateSeekBar() {
        MediaPlayer mediaPlayer = LannoDexAudioManager.getInstance(context).getMediaPlayer(message.getKeyString());
        // When the manager has no player for this key, the bar resets to zero.
        if (mediaPlayer == null) {
            audioSeekbar.setProgress(0);
        } else if (mediaPlayer.isPlaying()) {
            audioSeekbar.setMax(mediaPlayer.getDuration());
            audioSeekbar.setProgress(mediaPlayer.getCurrentPosition());
            mHandler.postDelayed(this::updateSeekBar, 500);
        } else {
            audioSeekbar.setMax(mediaPlayer.getDuration());
            audioSeekbar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    private void applyContrastColors() {
        // bind calls this first, so contrastColor is ready when setPlayPauseIcon tints the play
        // icon.
        contrastColor = KBMAttachmentUtils.getContrastColor(context, message);

        DrawableCompat.wrap(downloadImageView.getDrawable()).setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.wrap(uploadImageView.getDrawable()).setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        audioDuration.setTextColor(contrastColor);
        // The spinner's indeterminate drawable is tinted because that is what the progress bar
        // draws during a transfer.
        uploadOrDownloadProgressBar.getIndeterminateDrawable().setColorFilter(contrastColor, PorterDuff.Mode.MULTIPLY);
        cancelButton.setColorFilter(contrastColor, PorterDuff.Mode.MULTIPLY);
        audioSeekbar.getProgressDrawable().setColorFilter(contrastColor, PorterDuff.Mode.MULTIPLY);
        audioSeekbar.getThumb().setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * With no tracked task, the only effect is flagging an in-progress upload as canceled;
     * otherwise the task is canceled and the download prompt replaces the spinner and cancel
     * button.
     */
    private void cancelDownload() {
        if (downloadTask == null) {
            if (message.isAttachmentUploadInProgress()) {
                message.setCanceled(true);
            }
            return;
        }
        AttachmentManager.cancelTask(downloadTask, true);
        showDownloadPrompt();
    }

    /**
     * Callback for the permission request made in onDownloadClick; a denial leaves the prompt in
     * place.
     */
    private void downloadAfterPermission(boolean granted) {
        if (granted) {
            // Starts a download, with caching off, only when no transfer is already running for
            // this key; the upload layout is reused as download progress.
            if (!AttachmentManager.isAttachmentInProgress(message.getKeyString())) {
                downloadTask = AttachmentManager.startDownload(attachmentViewProperties, false);
                showUploadInProgress();
            }
            // Adopts a task that is already registered for the key and redirects its view updates
            // to this row.
            if (downloadTask == null) {
                downloadTask = AttachmentManager.getTask(message.getKeyString());
                if (downloadTask != null) {
                    downloadTask.setAttachmentViewProperties(attachmentViewProperties);
                }
            }
        }
    }

    private void onDownloadClick(View view) {
        if (storagePermissionListener.hasStoragePermission()) {
            if (!AttachmentManager.isAttachmentInProgress(message.getKeyString())) {
                downloadTask = AttachmentManager.startDownload(attachmentViewProperties, false);
                showUploadInProgress();
            }
            if (downloadTask == null) {
                downloadTask = AttachmentManager.getTask(message.getKeyString());
                if (downloadTask != null) {
                    downloadTask.setAttachmentViewProperties(attachmentViewProperties);
                }
            }
        } else {
            storagePermissionListener.onStoragePermissionRequested(this::downloadAfterPermission);
        }
    }

    private void playAfterPermission(boolean granted) {
        if (granted) {
            playAudio();
        }
    }

    /**
     * Plays straight away when storage permission is held; otherwise playback waits for the
     * permission callback.
     */
    private void onPlayClick(View view) {
        if (storagePermissionListener.hasStoragePermission()) {
            playAudio();
        } else {
            storagePermissionListener.onStoragePermissionRequested(this::playAfterPermission);
        }
    }

    private void onCancelClick(View view) {
        cancelDownload();
    }

    /**
     * Clears the cancel flag in memory and in the database (as 0), resends the message and shows
     * the spinner.
     */
    private void onRetryClick(View view) {
        message.setCanceled(false);
        MessageDatabaseService messageDatabaseService = new MessageDatabaseService(context);
        messageDatabaseService.updateCanceledFlag(message.getMessageId(), 0);
        LannoDexConversationService conversationService = new LannoDexConversationService(this.context);
        conversationService.sendMessage(message, null);
        showUploadInProgress();
    }

    /**
     * Runs later through runOnUiThread, so message is checked again when the posted call executes.
     * Any state other than STATE_PLAYING shows the play icon.
     */
    private void updatePlayIcon() {
        if (message != null) {
            int playerState = LannoDexAudioManager.getInstance(context).getAudioState(message.getKeyString());
            Utils.printLog(context, "state:", String.valueOf(playerState));
            setPlayPauseIcon(playerState != LannoDexAudioManager.STATE_PLAYING);
        }
    }

    /**
     * On the FileProvider path, context must be a FragmentActivity, or the cast throws
     * ClassCastException; an IllegalArgumentException from building the URI is only logged and uri
     * stays null.
     */
    private void playAudio() {
        if (message.getFilePaths() == null) {
            return;
        }
        Uri uri = null;
        if (Utils.shouldUseFileProvider()) {
            try {
                uri = new LannoDexAudioRecordManager((FragmentActivity) context).getUri(message);
            } catch (IllegalArgumentException e) {
                Utils.printLog(context, "AudioViewHolder", e.getMessage());
            }
        } else {
            uri = Uri.fromFile(new File(message.getFilePaths().get(0)));
            Log.i("AudioViewHolder", uri.toString());
        }
        // The holder is passed with the URI. The icon and seek bar are refreshed afterwards, which
        // starts the 500 ms polling if playback is now running.
        LannoDexAudioManager.getInstance(context).play(uri, this);
        updatePlayIconOnUiThread();
        updateSeekBar();
    }

    private void setClickListeners() {
        downloadImageView.setOnClickListener(this::onDownloadClick);
        playOrPauseImageview.setOnClickListener(this::onPlayClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        uploadImageView.setOnClickListener(this::onRetryClick);
    }

    /**
     * true means not playing, so the play icon is shown; false shows pause.
     */
    private void setPlayPauseIcon(boolean play) {
        //Update play pause icon
        if (play) {
            playOrPauseImageview.setImageResource(R.drawable.kbm_play_audio);
        } else {
            playOrPauseImageview.setImageResource(R.drawable.kbm_pause_audio);
        }
        // A value of 0 is treated as "not computed yet", so the icon is left untinted.
        if (contrastColor != 0) {
            playOrPauseImageview.getDrawable().setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * Width and height read before the first layout pass are 0. downloadTask is reset so a
     * recycled holder drops the old message's task, and a running task for the new key is adopted.
     */
    private void initAttachmentViewProperties() {
        attachmentViewProperties = new AttachmentViewProperties(mainLayout.getWidth(), mainLayout.getHeight(), context, message);
        downloadTask = null;
        if (downloadTask == null && AttachmentManager.isAttachmentInProgress(message.getKeyString())) {
            downloadTask = AttachmentManager.getTask(message.getKeyString());
            if (downloadTask != null) {
                downloadTask.setAttachmentViewProperties(attachmentViewProperties);
            }
        }
    }

    /**
     * Shared by upload and download progress; the cancel button follows isCancelHidden instead of
     * always showing.
     */
    private void showUploadInProgress() {
        mainLayout.setVisibility(View.VISIBLE);
        uploadOrDownloadProgressBar.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(message.isCancelHidden() ? View.GONE : View.VISIBLE);
        downloadImageView.setVisibility(View.GONE);
        uploadImageView.setVisibility(View.GONE);
    }

    public void showUploadRetry() {
        // An outgoing message already on the server has finished uploading, so after a cancel it
        // offers a download rather than a re-upload.
        if (message.isSentToServer() && message.isSentMessage()) {
            showDownloadPrompt();
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            downloadImageView.setVisibility(View.GONE);
            uploadImageView.setVisibility(View.VISIBLE);
            uploadOrDownloadProgressBar.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void bind() {
        super.bind();
        // Set before the state choice, which may hide the button again or re-apply this same rule.
        cancelButton.setVisibility(message.isCancelHidden() ? View.GONE : View.VISIBLE);
        applyContrastColors();
        updatePlayIconOnUiThread();
        updateSeekBar();
        initAttachmentViewProperties();
        setClickListeners();
        // Same order as the document row: canceled, uploading, download running for this key,
        // downloaded, and otherwise the prompt.
        if (message.isCanceled()) {
            showUploadRetry();
        } else if (message.isAttachmentUploadInProgress() && !message.isCanceled()) {
            showUploadingState();
        } else if (AttachmentManager.isAttachmentInProgress(message.getKeyString())) {
            downloadTask = AttachmentManager.getTask(message.getKeyString());
            downloadTask.setAttachmentViewProperties(attachmentViewProperties);
            showUploadInProgress();
        } else if (message.isAttachmentDownloaded()) {
            showPlayableState();
            updatePlayIconOnUiThread();
        } else {
            showDownloadPrompt();
        }

        // Audio that exists only on the server shows "00:00" because there is no local file to
        // measure; a downloaded file gets its real duration from the manager.
        if (message.getFileMeta() != null && message.getFilePaths() == null) {
            audioDuration.setText("00:00");
        } else {
            if (message.getFilePaths() == null) {
                // Returning here skips the final icon refresh, which already ran earlier in bind.
                return;
            }
            String filePath = message.getFilePaths().get(0);
            if (message.isAttachmentDownloaded()) {
                LannoDexAudioManager.getInstance(context).setDuration(audioDuration, filePath, message.getKeyString());
            }
        }
        updatePlayIconOnUiThread();
    }
    
    /**
     * Only acts when the context is a ConversationActivity; in any other host, this call and the
     * bind refreshes that use it leave the icon unchanged.
     */
    public void updatePlayIconOnUiThread() {
        if (context instanceof ConversationActivity) {
            ((ConversationActivity) context).runOnUiThread(this::updatePlayIcon);
        }
    }
}

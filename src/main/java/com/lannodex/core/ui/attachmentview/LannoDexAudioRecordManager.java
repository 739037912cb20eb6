package com.lannodex.core.ui.attachmentview;

import android.media.MediaRecorder;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.api.attachment.FileClientService;
import com.lannodex.core.api.conversation.Message;

import java.io.File;
import java.io.IOException;

/**
 * Records voice messages into the SDK's file folder, and hands out content URIs for recorded or
 * downloaded audio through the SDK's FileProvider.
 */
public class LannoDexAudioRecordManager {
    private final FragmentActivity activity;
    private MediaRecorder recorder;
    private File outputFile;

    public LannoDexAudioRecordManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws IllegalArgumentException when the file lies outside the provider's paths.
     */
    public Uri getUri(Message message) {
        return FileProvider.getUriForFile(activity, Utils.getMetaDataValue(activity, "com.package.name") + ".lannodex.provider", new File(message.getFilePaths().get(0)));
    }

    public void recordAudio() throws IOException {
        outputFile = FileClientService.getFilePath("AUD_" + System.currentTimeMillis() + ".m4a", activity, "audio/mp4");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        recorder.prepare();
        recorder.start();
    }

    /**
     * Stops recording; returns the recorded file, or null when nothing was recorded (cancel true
     * deletes it).
     */
    public File stopRecording(boolean cancel) {
        if (recorder == null) {
            return null;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            cancel = true;
        } finally {
            recorder.release();
            recorder = null;
        }
        if (cancel) {
            outputFile.delete();
            return null;
        }
        return outputFile;
    }
}

/*
 * A VideoView that installs mobile video controls wired to its own playback state. A completed
 * flag is set by the completion listener and cleared by the play/pause button and by setVideoURI.
 * That flag decides what the seek listener returns and whether play/pause calls restart or start.
 * All three constructors run the same setup after the superclass constructor.
 */
package com.lorrezo.android.ui.util;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.listener.VideoControlsButtonListener;
import com.devbrackets.android.exomedia.ui.listener.VideoControlsSeekListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.devbrackets.android.exomedia.ui.widget.controls.DefaultVideoControls;
import com.devbrackets.android.exomedia.ui.widget.controls.VideoControlsMobile;

public class SFEMVideoView extends VideoView {
    /**
     * True only between a completion event and the next play/pause click or new media.
     */
    private boolean completed;

    public SFEMVideoView(Context context) {
        super(context);
        initControls();
    }

    public SFEMVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initControls();
    }

    public SFEMVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControls();
    }

    private void initControls() {
        DefaultVideoControls controls = new VideoControlsMobile(getContext());
        // Seeking is only handled by this view once playback has completed
        controls.setSeekListener(new VideoControlsSeekListener() {
            @Override
            public boolean onSeekEnded(long pos) {
                return SFEMVideoView.this.completed;
            }

            @Override
            public boolean onSeekStarted() {
                return SFEMVideoView.this.completed;
            }
        });
        controls.setButtonsListener(new VideoControlsButtonListener() {
            @Override
            public boolean onPlayPauseClicked() {
                // isPlaying() is checked first, then the completed state. start() runs only when neither
                // applies.
                if (SFEMVideoView.this.isPlaying()) {
                    SFEMVideoView.this.pause();
                } else if (SFEMVideoView.this.completed) {
                    SFEMVideoView.this.restart();
                } else {
                    SFEMVideoView.this.start();
                }
                // Cleared after every branch, so after a restart the next click finds the video
                // playing and pauses it.
                SFEMVideoView.this.completed = false;
                return true;
            }

            // These return false, so none of these buttons is handled by this listener.
            @Override
            public boolean onPlayClicked() {
                return false;
            }

            @Override
            public boolean onPauseClicked() {
                return false;
            }

            @Override
            public boolean onPreviousClicked() {
                return false;
            }

            @Override
            public boolean onNextClicked() {
                return false;
            }

            @Override
            public boolean onRewindClicked() {
                return false;
            }

            @Override
            public boolean onFastForwardClicked() {
                return false;
            }
        });
        // In the layout editor the controls are built but neither attached nor given a completion
        // listener, so completed stays false there.
        if (!isInEditMode()) {
            setVideoControls(controls);
            setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion() {
                    SFEMVideoView.this.completed = true;
                }
            });
        }
    }

    /**
     * Clears completed after loading the media, so a new video is not treated as already finished.
     */
    public void setVideoURI(@Nullable Uri uri) {
        setMedia(uri);
        this.completed = false;
    }
}

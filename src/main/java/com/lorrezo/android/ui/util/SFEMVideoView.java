package com.lorrezo.android.ui.util;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ui.widget.VideoControls;
import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * VideoView whose seeking only takes effect after playback has completed. Its single button acts
 * differently once the video has finished.
 */
public class SFEMVideoView extends VideoView {
    /**
     * Set by the completion listener. Cleared by the button handler and by a new video URI.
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
        VideoControls controls = new VideoControlsMobile(getContext());
        // Seeking is only handled by this view once playback has completed
        controls.setSeekListener(new o0.h_2() {
            @Override
            public boolean c(long pos) {
                return SFEMVideoView.this.completed;
            }

            @Override
            public boolean e() {
                return SFEMVideoView.this.completed;
            }
        });
        controls.setButtonListener(new o0.g_2() {
            @Override
            public boolean d() {
                // h() is checked first, then the completed state. r() runs only when neither
                // applies.
                if (SFEMVideoView.this.h()) {
                    SFEMVideoView.this.j();
                } else if (SFEMVideoView.this.completed) {
                    SFEMVideoView.this.n();
                } else {
                    SFEMVideoView.this.r();
                }
                // Cleared in every branch, so seeking is refused again until the next completion.
                SFEMVideoView.this.completed = false;
                return true;
            }

            @Override
            public boolean a() {
                return false;
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public boolean f() {
                return false;
            }

            @Override
            public boolean g() {
                return false;
            }
        });
        // In layout-editor preview neither the controls nor the completion listener are installed,
        // so completed stays false.
        if (!isInEditMode()) {
            setControls(controls);
            setOnCompletionListener(new o0.b() {
                @Override
                public void a() {
                    SFEMVideoView.this.completed = true;
                }
            });
        }
    }

    @Override
    public void setVideoURI(@Nullable Uri uri) {
        super.setVideoURI(uri);
        // A new source starts with completed false, so seeking is blocked until that video
        // finishes.
        this.completed = false;
    }
}

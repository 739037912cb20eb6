/*
 * Plays a video full screen from an intent extra, either a URL string or a Uri, in a video view
 * with a media controller, and tints the status bar with the brand color. onCreate sets up the
 * layout and status bar. onResume wires the view, controller, buffering spinner and back handling,
 * then starts playback. The back callback, onStop and onDestroy share one teardown that stops
 * playback, hides the controller and drops the view reference.
 */
package com.lannodex.core.ui.uikit.video.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uikit.video.widget.media.LannoDexVideoController;
import com.lannodex.core.ui.uikit.video.widget.media.LannoDexVideoView;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.google.android.material.color.MaterialColors;

/**
 * Responsible for playing in app videos.
 */
public class LannoDexFullScreenVideoActivity extends AppCompatActivity {
    /**
     * Set to null by each teardown and looked up again in onResume.
     */
    LannoDexVideoView mVideoView;
    /**
     * Recreated on every onResume and handed the MediaPlayer once it is prepared.
     */
    LannoDexVideoController controller;

    /**
     * Set system status bar color and light status bar icons for bright colors
     */
    private void applyStatusBarColor() {
        String brandColor = WidgetLocalRepository.getInstance(this).getBrandColor();
        int themeColorPrimaryDark;
        // With no stored brand color, the theme attribute is used, falling back to the
        // primary-dark color resource; otherwise the brand color must be in a form
        // Color.parseColor accepts, such as #RRGGBB.
        if (TextUtils.isEmpty(brandColor)) {
            themeColorPrimaryDark = MaterialColors.getColor(this, R.attr.themeColorPrimaryDark, ContextCompat.getColor(this, R.color.brand_messenger_theme_color_primary_dark));
        } else {
            themeColorPrimaryDark = Color.parseColor(brandColor);
        }

        getWindow().setStatusBarColor(themeColorPrimaryDark);
        View view = getWindow().getDecorView();
        // Above half luminance counts as bright, so white (1.0) gets dark status bar icons, while
        // black (0.0) clears all flags and keeps light icons.
        if (ColorUtils.calculateLuminance(themeColorPrimaryDark) > 0.5) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            view.setSystemUiVisibility(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kbm_video_activity);
        applyStatusBarColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String videoUrl = getIntent().getExtras().getString("VIDEO_URL");
        Uri videoUri = (Uri) getIntent().getExtras().get("VIDEO_URI");
        controller = new LannoDexVideoController(this, false);
        mVideoView = findViewById(R.id.main_video_view);
        ProgressBar progressBar = findViewById(R.id.video_buffering);
        // The URL string takes priority when both extras are present.
        if (videoUrl != null) {
            mVideoView.setVideoURI(Uri.parse(videoUrl));
        } else {
            mVideoView.setVideoURI(videoUri);
        }
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                controller.setMediaPlayer(mp);
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The spinner shows while buffering and hides once the first frame renders
                        // or buffering ends; returning false leaves the event unhandled.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Hides the spinner so it does not keep spinning over a failed video; returning
                // false reports the error as unhandled.
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        mVideoView.setMediaController(controller);
        mVideoView.start();
        controller.show();
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // When the view reference is already null, the press does nothing and the activity
                // stays open.
                if (null != mVideoView) {
                    if (mVideoView.isPlaying()) {
                        mVideoView.stopPlayback();
                        controller.hide();
                        mVideoView.setMediaController(null);
                    }
                    mVideoView = null;
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mVideoView) {
            if (mVideoView.isPlaying()) {
                mVideoView.stopPlayback();
                controller.hide();
                mVideoView.setMediaController(null);
            }
            mVideoView = null;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Same teardown as onDestroy; it nulls the view here, so onDestroy usually finds nothing
        // left to stop.
        if (null != mVideoView) {
            if (mVideoView.isPlaying()) {
                mVideoView.stopPlayback();
                controller.hide();
                mVideoView.setMediaController(null);
            }
            mVideoView = null;
        }
    }

}

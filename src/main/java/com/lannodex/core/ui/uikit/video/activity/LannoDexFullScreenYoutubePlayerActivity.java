/*
 * Shows a YouTube video full screen in a WebView-based player, taking the id from the
 * YOUTUBE_VIDEO_ID_EXTRA intent extra.
 */
package com.lannodex.core.ui.uikit.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uikit.video.widget.media.WebViewVideoPlayer;

/**
 * Plays embedded YouTube videos in full screen using pure WebView
 */
public class LannoDexFullScreenYoutubePlayerActivity extends Activity {

    private WebViewVideoPlayer webViewVideoPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kbm_webview_player_fullscreen_layout);

        webViewVideoPlayer = findViewById(R.id.webview_video_player);

        // Retrieve youtube video id from intent extras
        Bundle bundle = getIntent().getExtras();
        // Without any extras neither branch runs, so the activity stays open with nothing loaded.
        if (bundle != null) {
            String videoId = bundle.getString("YOUTUBE_VIDEO_ID_EXTRA");
            // A null or empty id shows an error toast and calls finish(); finish() only schedules
            // the close, so onCreate still returns normally.
            if (TextUtils.isEmpty(videoId)) {
                String errMsg = getResources().getString(R.string.com_kbm_opening_webview_video_in_app_error);
                Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                webViewVideoPlayer.loadYoutubeVideo(videoId);
            }
        }
    }
}

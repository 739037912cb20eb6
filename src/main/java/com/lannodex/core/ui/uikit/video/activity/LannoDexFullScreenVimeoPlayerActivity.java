/*
 * Shows a Vimeo video full screen in a WebView-based player, taking the id from the
 * VIMEO_VIDEO_ID_EXTRA intent extra.
 */
package com.lannodex.core.ui.uikit.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uikit.video.widget.media.WebViewVideoPlayer;

public class LannoDexFullScreenVimeoPlayerActivity extends Activity {

    private WebViewVideoPlayer webViewVideoPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kbm_webview_player_fullscreen_layout);

        webViewVideoPlayer = findViewById(R.id.webview_video_player);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String vimeoVideoId = bundle.getString("VIMEO_VIDEO_ID_EXTRA");
            // A null or empty id shows an error toast and closes the activity; with no extras at
            // all, nothing is loaded and the activity stays open.
            if (TextUtils.isEmpty(vimeoVideoId)) {
                String errMsg = getResources().getString(R.string.com_kbm_opening_webview_video_in_app_error);
                Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                webViewVideoPlayer.loadVimeoVideo(vimeoVideoId);
            }
        }
    }
}

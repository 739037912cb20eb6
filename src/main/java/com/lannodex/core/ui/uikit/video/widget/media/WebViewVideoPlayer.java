/*
 * WebView that plays Vimeo or YouTube videos by loading HTML pages built by VideoUtils. Each
 * constructor enables JavaScript and wide-viewport overview scaling so the embedded player fits
 * the view.
 */
package com.lannodex.core.ui.uikit.video.widget.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannodex.core.ui.uikit.video.VideoUtils;

public class WebViewVideoPlayer extends WebView {

    public WebViewVideoPlayer(@NonNull Context context) {
        super(context);
        initSettings();
    }

    public WebViewVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public WebViewVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        // Initial scale of 1 percent; with wide viewport and overview mode the page is zoomed out
        // to fit the view width.
        setInitialScale(1);
    }

    /**
     * Null or empty ids are ignored; the player URL is used as the base URL for the generated
     * iframe page, and no history URL is recorded.
     */
    public void loadVimeoVideo(@Nullable String videoId) {
        if (TextUtils.isEmpty(videoId))
            return;
        loadDataWithBaseURL(
                VideoUtils.VimeoVideoWebPageGenerator.getVimeoVideoUrl(videoId),
                VideoUtils.VimeoVideoWebPageGenerator.getVimeoIframeHtml(videoId),
                "text/html", "utf-8", null);
    }

    /**
     * Skips loading when the generator returns null; this page is loaded without a base URL,
     * unlike the Vimeo path.
     */
    public void loadYoutubeVideo(@Nullable String videoId) {
        String html = VideoUtils.YoutubeVideoWebPageGenerator.getYoutubeHtmlPage(videoId);
        if (html == null)
            return;
        loadData(html, "text/html; charset=utf-8", "UTF-8");
    }

}

/*
 * Opens a url from a message. YouTube and Vimeo links go to the app's full-screen players with the
 * extracted video id, anything else goes to an ACTION_VIEW intent, and a missing handler ends in a
 * toast instead of a crash.
 */
package com.lannodex.core.ui.conversation.richmessaging.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uikit.video.VideoUtils;
import com.lannodex.core.ui.uikit.video.activity.LannoDexFullScreenVimeoPlayerActivity;
import com.lannodex.core.ui.uikit.video.activity.LannoDexFullScreenYoutubePlayerActivity;

/**
 * Links shown in messages.
 */
public class KBMLinkPreview {

    /**
     * Opens a link: YouTube and Vimeo videos in the in-app players, anything else in the browser.
     */
    public static class OpenLinkTask {

        public static void openLink(Context context, String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String youtubeId = VideoUtils.getYoutubeVideoId(url);
            // Vimeo is tried only when no YouTube id was found, so YouTube wins when both could
            // match.
            String vimeoId = TextUtils.isEmpty(youtubeId) ? VideoUtils.getVimeoVideoId(url) : null;
            Intent intent;
            if (!TextUtils.isEmpty(youtubeId)) {
                intent = new Intent(context, LannoDexFullScreenYoutubePlayerActivity.class).putExtra("YOUTUBE_VIDEO_ID_EXTRA", youtubeId);
            } else if (!TextUtils.isEmpty(vimeoId)) {
                intent = new Intent(context, LannoDexFullScreenVimeoPlayerActivity.class).putExtra("VIMEO_VIDEO_ID_EXTRA", vimeoId);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.contains("://") ? url : "https://" + url));
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.com_kbm_info_app_not_found_to_open_file, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Extracts video ids from YouTube and Vimeo links with regular expressions, returning null when
 * nothing matches. The two nested generators take an id and splice it into a fixed Vimeo URL, a
 * Vimeo player iframe, or a full YouTube page built on the IFrame API.
 */
package com.lannodex.core.ui.uikit.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoUtils {

    @Nullable
    public static String getYoutubeVideoId(@NonNull String videoUrl) {
        String videoId = null;
        String expression = "((http)(s)?://)?(?:m.)?(?:www\\.)?youtu(?:\\.be/|(?:be-nocookie|be)\\.com/(?:watch|[\\w]+\\?(?:feature=[\\w]+.[\\w]+\\&)?v=|v/|e/|embed/|live/|shorts/|user/(?:[\\w#]+/)+))([^&#?.\\s\\n]+)";
        final Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(videoUrl);
        if (matcher.find() && matcher.groupCount() >= 4) {
            videoId = matcher.group(4);
        }
        return videoId;
    }

    @Nullable
    public static String getVimeoVideoId(@NonNull final String videoUrl) {
        String videoId = null;
        String expression = "((http)(s)?[:][/]{2})?(www[.])?vimeo.*\\/((\\d+)|(\\w+.*))";
        final Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(videoUrl);
        // Group 6 is a run of digits and group 7 a word-led segment; when the last segment starts
        // with a letter only group 7 matches, so group 6 and the result are null.
        if (matcher.find() && matcher.groupCount() >= 6) {
            videoId = matcher.group(6);
        }
        return videoId;
    }

    public static class VimeoVideoWebPageGenerator {
        public static String getVimeoVideoUrl(@NonNull final String videoId) {
            return "https://vimeo.com/" + videoId;
        }

        public static String getVimeoIframeHtml(@NonNull final String videoId) {
            // The player URL asks for autoplay with the sound muted.
            return "<iframe src=\"https://player.vimeo.com/video/" + videoId + "?autoplay=1&muted=1\" width=\"100%\" height=\"100%\" frameborder=\"0\"></iframe>";
        }
    }

    public static class YoutubeVideoWebPageGenerator {
        public static String getYoutubeHtmlPage(@NonNull final String videoId) {
            // The page loads the IFrame API script, which then calls onYouTubeIframeAPIReady; that
            // wraps the iframe with id player in a YT.Player whose onReady handler starts
            // playback, and enablejsapi=1 lets the API control the embed.
            String html = "<!DOCTYPE html>"
                    + "<html>"
                    + "<head>"
                    + " <style>"
                    + " body { background-color: black; }"
                    + " div { width: 98vw; height: 99vh; }"
                    + " <!-- Using 98vw and 99vh instead of 100 because the view overflows in the end and bottom otherwise. -->"
                    + " </style>"
                    + " </head>"
                    + "<body>"
                    + "<div>"
                    + " <iframe id=\"player\" width=\"100%\" height=\"100%\" frameborder=\"0\" allowfullscreen src=\"https://www.youtube.com/embed/<YOUTUBE_ID_PLACEHOLDER>?enablejsapi=1&fs=0&rel=0\"></iframe>"
                    + " </div>"
                    + "<script>"
                    + " var tag = document.createElement('script');"
                    + " tag.src = \"https://www.youtube.com/iframe_api\";"
                    + " var firstScriptTag = document.getElementsByTagName('script')[0];"
                    + " firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);"
                    + " var player;"
                    + " function onYouTubeIframeAPIReady() {"
                    + " player = new YT.Player('player', {"
                    + " playerVars: { 'playsinline': 1 },"
                    + " events: {"
                    + " 'onReady': onPlayerReady"
                    + " }"
                    + " });"
                    + " }"
                    + " function onPlayerReady(event) {"
                    + " event.target.playVideo();"
                    + " }"
                    + " </script>"
                    + "<body>"
                    + "<html>";
            // The placeholder occurs once, inside the iframe src, so the id lands only in the
            // embed URL.
            return html.replaceAll("<YOUTUBE_ID_PLACEHOLDER>", videoId);
        }
    }
}

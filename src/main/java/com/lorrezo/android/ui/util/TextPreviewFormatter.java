/*
 * Prepares inbox preview text. It estimates how many characters fit in a given number of lines,
 * trims the text to that length at a point chosen so a link or mention is not cut, then turns the
 * text into links with the twitter-text Autolink. The estimate divides the screen width, less the
 * item's paddings, avatar and margins, by the width of "a" in the regular font, and is cached per
 * line count. Twitter text gets full autolinking; every other service gets URL links only.
 */
package com.lorrezo.android.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.SocialService;

import java.util.HashMap;

public class TextPreviewFormatter implements LabelFormatter {

    /**
     * Keyed by line count and never cleared, so a later change in screen width does not update
     * entries already stored.
     */
    private HashMap<Integer, Integer> maxCharsCache = new HashMap<>();
    private ScreenHelper displayProvider;
    private Resources resources;
    private Context context;
    private FontLoader fontLoader;
    private com.twitter.twittertext.Autolink twitterText;

    public TextPreviewFormatter(ScreenHelper displayProvider, Resources resources, Context context,
            FontLoader fontLoader, com.twitter.twittertext.Autolink twitterText) {
        this.displayProvider = displayProvider;
        this.resources = resources;
        this.context = context;
        this.fontLoader = fontLoader;
        this.twitterText = twitterText;
    }

    private String appendEllipsis(String substring) {
        return substring + "...";
    }

    @Override
    public int getIndexForPosition(int nextLines) {
        Integer maxChars = maxCharsCache.get(nextLines);
        if (maxChars == null) {
            Paint paint = new Paint();
            // Measures with the same text size and regular font the inbox item uses, loaded
            // through FontLoader's shared typeface cache.
            paint.setTextSize(resources.getDimensionPixelSize(R.dimen.inbox_item_text_size));
            paint.setTypeface(fontLoader.loadTypeface(context, resources.getString(R.string.common_font_regular)));
            float averageCharWidth = paint.measureText("a");
            int margin = resources.getDimensionPixelSize(R.dimen.inbox_item_horizontal_padding) +
                         resources.getDimensionPixelSize(R.dimen.inbox_item_avatar_size) +
                         resources.getDimensionPixelSize(R.dimen.inbox_item_avatar_margin_right) +
                         resources.getDimensionPixelSize(R.dimen.inbox_item_text_margin_right);
            int maxWidth = displayProvider.getScreenSize().x;

            // Example: a 1080 px screen, a 200 px margin and a 20 px width for "a" give (880 / 20)
            // = 44 characters per line, so 3 lines give 132. The cast drops any fraction.
            int maxCharsPerLine = (int) ((maxWidth - margin) / averageCharWidth);
            maxChars = maxCharsPerLine * nextLines;
            maxCharsCache.put(nextLines, maxChars);
        }

        return maxChars;
    }

    @Override
    public String formatLabel(String text, SocialService type) {
        // Twitter text gets mentions, hashtags and URLs linked; other services get URLs only.
        return type == SocialService.TWITTER ? twitterText.autoLink(text) : twitterText.autoLinkURLs(text);
    }

    @Override
    public String formatLabelWithCount(String text, SocialService type, int lines) {
        int count = getIndexForPosition(lines);
        return formatLabel(truncate(text, count), type);
    }

    @Override
    public String formatTitle(String text, SocialService type) {
        // Titles get a fixed budget of seven lines.
        return formatLabelWithCount(text, type, 7);
    }

    @Override
    public boolean isLabelVisible(String label, SocialService service) {
        // Because && binds tighter than ||, "http" makes the label visible for any service, while
        // "@" or "#" count only for Twitter.
        return label.contains("http") || service == SocialService.TWITTER && (label.contains("@") || label.contains("#"));
    }


    String truncate(String text, int maxChars) {
        text = text.trim();
        int length = text.length();
        // Trimmed text that already fits comes back unchanged, with no ellipsis.
        if (length <= maxChars) {
            return text;
        }
        int limit = length;
        String substring = text.substring(0, maxChars);

        // With no space in the cut, lastSpace is -1, so the check below looks at the first four
        // characters of the text.
        int lastSpace = substring.lastIndexOf(" ");
        // The cut already ends on a space, so the ellipsis follows that trailing space.
        if (lastSpace == maxChars - 1) {
            return appendEllipsis(substring);
        }
        // Looks at the first four characters of the word the cut runs into, but only while those
        // characters lie before the end of the text.
        if (lastSpace + 1 + 4 < length) {
            String space = text.substring(lastSpace + 1, lastSpace + 1 + 4);
            if (space.startsWith("http") || space.startsWith("@")) {
                // Extend to the end of a link or mention instead of cutting it
                int firstSpaceAfterLimit = text.indexOf(" ", maxChars);
                // When the link or mention runs to the end of the text, the whole trimmed text is
                // returned without an ellipsis.
                if (firstSpaceAfterLimit < 0) {
                    return text;
                }
                limit = firstSpaceAfterLimit;
                substring = substring + text.substring(maxChars, limit);
                if (substring.length() == text.length()) {
                    return substring;
                }
            } else {
                // Any other word is cut at maxChars, even mid-word, and the ellipsis is appended
                // right there.
                return appendEllipsis(substring);
            }
        } else {
            return appendEllipsis(substring);
        }

        return appendEllipsis(substring);
    }
}

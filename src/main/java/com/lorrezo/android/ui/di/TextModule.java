/*
 * Provides text tools as singletons: an Autolink with nofollow turned off, a TextPreviewFormatter
 * built on it, and a ComposeHelper that fills display fields on a StreamItem. The helper's convert
 * writes reply lines for Twitter items, then sets the short text and the HTML flag through the
 * LabelFormatter. It changes the item in place and returns null.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;
import android.content.res.Resources;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.util.FontLoader;
import com.lorrezo.android.ui.util.LabelFormatter;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.TextPreviewFormatter;
import com.twitter.twittertext.Autolink;

import dagger.Module;
import dagger.Provides;

import java.util.List;

import javax.inject.Singleton;

import util.StringUtils2;

@Module
public class TextModule {
    @Provides
    @Singleton
    public ComposeHelper provideStreamItemProcessor(final LabelFormatter labelFormatter, final Resources resources) {
        return new ComposeHelper() {
            @Override
            public Void convert(StreamItem item) {
                // Only Twitter items get a replying-to line. A non-null parent mention list means
                // the parent's line is filled as well as the item's own.
                if (item.getSocialService() == SocialService.TWITTER) {
                    item.setReplyingToString(formatReplyingTo(item.getRootParentAuthorName(), item.getMentions()));
                    if (item.getParentMentions() != null) {
                        item.setParentReplyingToString(formatReplyingTo(item.getParentRootParentAuthorName(), item.getParentMentions()));
                    }
                }

                // This runs for every service, after the reply lines; both calls read
                // item.getText(), so the text must be set before convert runs.
                applyShortText(item);
                item.setNeedsHtml(labelFormatter.isLabelVisible(item.getText(), item.getSocialService()));

                // The Void result carries nothing; all output lives on the item.
                return null;
            }

            private void applyShortText(StreamItem item) {
                item.setShortText(labelFormatter.formatTitle(item.getText(), item.getSocialService()));
            }

            private String formatReplyingTo(String parentRootName, List<Mention> mentions) {
                // Returns null when the name is null or empty or the mentions are null or empty,
                // so in those cases the reply string is set to null.
                if (!StringUtils2.isEmpty(parentRootName) && mentions != null && mentions.size() != 0) {
                    int othersCount = 0;
                    for (int i = 0; i < mentions.size(); i++) {
                        // Counts reply-target mentions other than the root author. Example: root
                        // "A" with mentions A (target), B (target) and C (not target) gives
                        // othersCount 1.
                        if (mentions.get(i).isReplyTarget() && !parentRootName.equals(mentions.get(i).getScreenName())) {
                            othersCount++;
                        }
                    }

                    if (othersCount > 0) {
                        // The plural string is appended directly after the name, with othersCount
                        // as its format argument; when othersCount is 0, only the bare name is
                        // returned.
                        return parentRootName + resources.getQuantityString(R.plurals.response_reply_to_others, othersCount, othersCount);
                    } else {
                        return parentRootName;
                    }
                }

                return null;
            }
        };
    }

    @Provides
    @Singleton
    public LabelFormatter provideTextHelper(ScreenHelper screenHelper, Resources resources, Context context,
                                            FontLoader fontLoader, Autolink autolink) {
        return new TextPreviewFormatter(screenHelper, resources, context, fontLoader, autolink);
    }

    @Provides
    @Singleton
    public Autolink provideTwitterText() {
        Autolink autolink = new Autolink();
        // With nofollow off, autolinked anchors are written without a nofollow attribute.
        autolink.setNoFollow(false);
        return autolink;
    }
}

/*
 * Builds a message's display text as spans. build first links web and e-mail addresses with
 * Linkify. For each pattern in Settings it then replaces any links inside a match with a
 * ClickableSpan that calls that pattern's handler. Finally it highlights each case-insensitive
 * occurrence of the search string in yellow. Handlers are applied in the order they were added.
 */
package com.lannodex.core.ui.uikit.message;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;

import androidx.annotation.NonNull;

import com.lannodex.commons.emoticon.EmojiconHandler;
import com.lannodex.core.api.conversation.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text of a message row: web links and e-mail addresses linked, text matching a registered
 * pattern handed to its handler on tap (instead of the plain link), the search string highlighted.
 */
public class MessageContentUI {
    private final Context context;
    private final Message message;

    public MessageContentUI(Context context, Message message) {
        this.context = context;
        this.message = message;
    }

    public CharSequence build(Settings settings) {
        // A null message body builds an empty text.
        String text = message.getMessage() != null ? message.getMessage() : "";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Runs before the pattern handlers so that they can remove the links overlapping their
        // matches.
        Linkify.addLinks(builder, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        for (final PatternHandler handler : settings.patternHandlers) {
            final Matcher matcher = handler.pattern.matcher(text);
            while (matcher.find()) {
                final String match = matcher.group();
                // Re-matches the matched text alone, so the handler gets a matcher whose groups
                // are read from the match itself.
                final Matcher found = handler.pattern.matcher(match);
                found.find();
                // URL spans in the match range are removed so that a tap calls only the handler.
                for (Object span : builder.getSpans(matcher.start(), matcher.end(), android.text.style.URLSpan.class)) {
                    builder.removeSpan(span);
                }
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        handler.handler.onMatch(match, found);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!TextUtils.isEmpty(settings.searchString)) {
            String lower = text.toLowerCase(Locale.getDefault());
            String search = settings.searchString.toLowerCase(Locale.getDefault());
            // Searches lowercased copies of both strings and resumes after each hit, so hits never
            // overlap; for example, "aaaa" searched for "aa" highlights positions 0 and 2.
            for (int i = lower.indexOf(search); i >= 0; i = lower.indexOf(search, i + search.length())) {
                builder.setSpan(new BackgroundColorSpan(Color.YELLOW), i, i + search.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public interface MatchHandler {
        void onMatch(String match, Matcher matcher);
    }

    private static class PatternHandler {
        final Pattern pattern;
        final MatchHandler handler;

        PatternHandler(Pattern pattern, MatchHandler handler) {
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    public static class Settings {
        private String searchString;
        private final List<PatternHandler> patternHandlers = new ArrayList<>();
        private EmojiconHandler emojiconHandler;

        public void setSearchString(String searchString) {
            this.searchString = searchString;
        }

        public void addPatternHandler(String regex, MatchHandler handler) {
            // Every pattern is compiled case-insensitive.
            patternHandlers.add(new PatternHandler(Pattern.compile(regex, Pattern.CASE_INSENSITIVE), handler));
        }

        public void setEmojiconHandler(EmojiconHandler emojiconHandler) {
            this.emojiconHandler = emojiconHandler;
        }
    }
}

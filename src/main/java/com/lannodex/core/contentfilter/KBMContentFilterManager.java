/*
 * Redacts a message's text by running configured regex rules over it, replacing each match with
 * fixed text or masking all but its first or last four characters. redactMessage walks every
 * rule's patterns in order and passes each result into the next applyScrub call, so later patterns
 * see text already changed by earlier ones. applyScrub picks a helper from the scrub type string.
 * A regex failure inside a helper returns that helper's input unchanged. The final text is written
 * back into the Message and also returned.
 */
package com.lannodex.core.contentfilter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannodex.core.api.conversation.Message;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class KBMContentFilterManager {

    /**
     * count is never negative here, because callers pass either a match length or a length minus
     * four.
     */
    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    // Keeps the first four characters of each match and masks the rest; short matches are fully masked.
    private static String maskAfterFirstFour(String baseString, String regexPattern) {
        // appendReplacement copies the text between matches plus each replacement into this
        // buffer, and appendTail adds whatever follows the last match.
        StringBuffer buffer = new StringBuffer();
        try {
            Pattern pattern = Pattern.compile(regexPattern);
            Matcher matcher = pattern.matcher(baseString);
            StringBuilder maskedText;
            int matchedLength, maskCount;

            while (matcher.find()) {
                matchedLength = matcher.group().length();
                StringBuilder strBuilder = new StringBuilder(matcher.group());
                // For example, "123456" becomes "1234**", while a three-character match "abc"
                // becomes "***".
                if (matchedLength > 4) {
                    maskCount = matchedLength - 4;
                    maskedText = new StringBuilder(strBuilder.substring(0, 4) + repeat('*', maskCount));
                } else {
                    maskedText = new StringBuilder(repeat('*', matchedLength));
                }
                // quoteReplacement keeps any '$' or '\' in the kept characters from being read as
                // group references.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(maskedText.toString()));
            }
            matcher.appendTail(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return baseString;
        }
        return buffer.toString();
    }

    // Keeps the last four characters of each match and masks the rest; short matches are fully masked.
    private static String maskBeforeLastFour(String baseString, String regexPattern) {
        StringBuffer buffer = new StringBuffer();
        try {
            Pattern pattern = Pattern.compile(regexPattern);
            Matcher matcher = pattern.matcher(baseString);
            int matchedLength;
            StringBuilder strBuilder;
            StringBuilder maskedText;
            int maskCount;

            while (matcher.find()) {
                matchedLength = matcher.group().length();
                strBuilder = new StringBuilder(matcher.group());
                if (matchedLength > 4) {
                    maskCount = matchedLength - 4;
                    // For example, "12345678" gives maskCount 4 and becomes "****5678".
                    maskedText = new StringBuilder(repeat('*', maskCount) + strBuilder.substring(maskCount, matchedLength));
                } else {
                    maskedText = new StringBuilder(repeat('*', matchedLength));
                }
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(maskedText.toString()));
            }
            matcher.appendTail(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return baseString;
        }
        return buffer.toString();
    }

    @NonNull
    private static String replaceRegex(@NonNull String baseString, @NonNull String regexPattern, @NonNull String replaceWith) {
        String replacedString = baseString;
        try {
            // replaceWith is a regex replacement string, so "$1" inserts capture group 1 rather
            // than literal text.
            replacedString = baseString.replaceAll(regexPattern, replaceWith);
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        return replacedString;
    }

    public static String redactMessage(@NonNull Message message, @Nullable RedactionConfigurationItem[] configFilters) {
        // With no rules, or an exempt message, the text is returned without calling setMessage.
        if (configFilters == null || configFilters.length == 0 || message.isRedactionExempt()) {
            return message.getMessage();
        }
        try {
            if (!TextUtils.isEmpty(message.getMessage())) {
                String redactedText = message.getMessage();
                for (RedactionConfigurationItem redactionRule : configFilters) {
                    if (redactionRule.redactionGroup != null) {
                        if (redactionRule.redactionGroup.matchPatterns != null) {
                            for (RedactionConfigurationItem.MatchPatterns matchPattern : redactionRule.redactionGroup.matchPatterns) {
                                // Every pattern in a group shares that group's single scrub
                                // method, and only preprocessedPattern is used here.
                                String patternString = matchPattern.preprocessedPattern;
                                RedactionConfigurationItem.ScrubMethod scrub = redactionRule.redactionGroup.scrubMethod;
                                if (scrub == null) {
                                    continue;
                                }
                                // Each call takes the previous call's output, so the order of
                                // rules and patterns affects the result.
                                redactedText = KBMContentFilterManager.applyScrub(redactedText, patternString, scrub.type, scrub.replacement);
                            }
                        }
                    }
                }
                // An empty result is never written back, so the message keeps its earlier text.
                if (!TextUtils.isEmpty(redactedText)) {
                    message.setMessage(redactedText);
                }
            }
        } catch (Exception e) {
            // An exception partway through skips setMessage, so no partial redaction is stored.
            e.printStackTrace();
        }
        return message.getMessage();
    }

    @Nullable
    public static String applyScrub(@Nullable String strToRedact, @Nullable String preprocessedPattern, @Nullable String scrubMethodType, @Nullable String scrubMethodReplacement) {

        // Null or empty text or pattern is returned as given.
        if (strToRedact == null
                || preprocessedPattern == null
                || TextUtils.isEmpty(strToRedact)
                || TextUtils.isEmpty(preprocessedPattern)) {
            return strToRedact;
        }

        // LITERAL needs a non-empty replacement. Without one, or with an unknown or null type, the
        // text falls through unchanged.
        if ("LITERAL".equals(scrubMethodType) && (scrubMethodReplacement != null && !TextUtils.isEmpty(scrubMethodReplacement))) {
            return replaceRegex(strToRedact, preprocessedPattern, scrubMethodReplacement);
        } else if ("FIRST_FOUR".equals(scrubMethodType)) {
            return maskAfterFirstFour(strToRedact, preprocessedPattern);
        } else if ("LAST_FOUR".equals(scrubMethodType)) {
            return maskBeforeLastFour(strToRedact, preprocessedPattern);
        }

        return strToRedact;
    }
}

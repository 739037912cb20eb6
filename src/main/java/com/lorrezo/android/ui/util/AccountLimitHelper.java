package com.lorrezo.android.ui.util;

import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.SocialService;
import com.twitter.twittertext.TwitterTextParser;
import app.api.VoiceAccount;

import java.util.Collection;

public class AccountLimitHelper implements PublishingHelper {

    /**
     * Checks whether the accounts form a valid set: exactly one account with exactly one child.
     *
     * @param publishingAccounts the accounts that will receive the post
     * @return true if the set is valid
     */
    @Override
    public boolean isValidAccountSet(Collection<VoiceAccount> publishingAccounts) {
        long size = publishingAccounts.size();
        // The size check short-circuits, so iterator().next() runs only on a one-element
        // collection and an empty one returns false without throwing.
        return size == 1 && publishingAccounts.iterator().next().getChildren().size() == 1;
    }

    /**
     * Returns the first child, across all accounts, whose id equals accountId, or null when none
     * matches. accountId must be non-null.
     */
    @Override
    public AccountParcel buildAccountParcel(Long accountId, Collection<VoiceAccount> accounts) {
        for (VoiceAccount account : accounts) {
            for (AccountParcel child : account.getChildren()) {
                if (accountId.equals(child.getId())) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * For supported social service return the remaining characters allowed for a reply
     *
     * @param socialService service of the account selected
     * @param replyAction   a private reply on Twitter has a higher limit
     * @param text          to be posted to social service
     * @return characters left
     */
    @Override
    public int countMatching(SocialService socialService, ReplyAction replyAction, String text) {
        // Integer.MAX_VALUE stands for "no limit" and is what unsupported services get back.
        int matchCount = Integer.MAX_VALUE;
        // only these three services have a limit
        if (!isSelectable(socialService)) {
            return matchCount;
        }
        switch (socialService) {
            case TWITTER:
                // Private replies get 10000; otherwise the limit comes from TwitterTextParser, and
                // the count comes from the parser rather than text.length().
                int remaining = replyAction == ReplyAction.RESPOND_PRIVATELY ? 10000
                        : TwitterTextParser.TWITTER_TEXT_DEFAULT_CONFIG.getMaxWeightedTweetLength();
                int count = TwitterTextParser.parseTweet(text).weightedLength;
                matchCount = remaining - count;
                break;
            case SINAWEIBO:
                // The result goes negative once the text is too long, e.g. 150 characters here
                // gives -10.
                matchCount = 140 - text.length();
                break;
            case INSTAGRAM:
                matchCount = 300 - text.length();
                break;
        }
        return matchCount;
    }

    /**
     * Keep in step with the switch in countMatching: a service listed here without a case there
     * returns Integer.MAX_VALUE.
     */
    @Override
    public boolean isSelectable(SocialService socialService) {
        return (SocialService.TWITTER == socialService)
                || (SocialService.SINAWEIBO == socialService)
                || (SocialService.INSTAGRAM == socialService);
    }
}

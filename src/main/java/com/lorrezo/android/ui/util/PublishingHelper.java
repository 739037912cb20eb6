/*
 * Contract for publishing checks on social accounts: whether a service can be selected, counting
 * matches against a reply action and an assignee, checking a set of selected accounts, and packing
 * them with a campaign id into an AccountParcel.
 */
package com.lorrezo.android.ui.util;

import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;

import app.api.VoiceAccount;

import java.util.Collection;

public interface PublishingHelper {
    boolean isSelectable(SocialService socialService);

    int countMatching(SocialService profile, ReplyAction add, String assigneeId);

    boolean isValidAccountSet(Collection<VoiceAccount> selectedAccounts);

    AccountParcel buildAccountParcel(Long companyCampaignId, Collection<VoiceAccount> selectedAccounts);
}

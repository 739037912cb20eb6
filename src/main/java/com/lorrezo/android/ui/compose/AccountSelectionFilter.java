/*
 * Removes from serviceAccounts, in place, every entry that is not a child of one of the given
 * voice accounts.
 */
package com.lorrezo.android.ui.compose;

import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import app.api.VoiceAccount;

public class AccountSelectionFilter {

	public static void retainMatchingAccounts (Collection<? extends VoiceAccount> voiceAccounts, Collection<AccountParcel> serviceAccounts) {
		Set<AccountParcel> match = new HashSet<>();

		for (VoiceAccount voiceAccount : voiceAccounts) {
			for (AccountParcel child : voiceAccount.getChildren()) {
				// The copy keeps only id and service, with a null name, and is what
				// serviceAccounts entries are compared against.
				AccountParcel identifierOnly = new AccountParcel(child.getId(), null, child.getService());
				match.add(identifierOnly);
			}
		}

		// With no voice accounts the match set is empty and every entry is removed.
		serviceAccounts.retainAll(match);
	}

}

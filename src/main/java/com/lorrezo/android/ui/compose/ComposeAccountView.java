package com.lorrezo.android.ui.compose;

import com.lorrezo.android.ui.MutableListAdapter;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;

import java.util.Collection;

import app.api.VoiceAccount;

public interface ComposeAccountView extends MutableListAdapter<VoiceAccount> {

	/**
	 * SINGLE keeps one selected account in the compose context; MULTIPLE adds or removes each
	 * account as it is checked.
	 */
	enum SelectionMode {
		SINGLE, MULTIPLE
	}

	@Override
	void addAll (Collection<? extends VoiceAccount> collection);

	ComposeMessageContextParcel getComposeContext();

	/**
	 * Keeps only those selected accounts of the compose context that belong to the loaded VoiceAccounts.
	 */
	void retainSelectedAccounts ();

	void setComposeContext (ComposeMessageContextParcel composeContext);

	@Override
	void notifyDataSetChanged ();

	void setSelectionMode (SelectionMode selectionMode);
}

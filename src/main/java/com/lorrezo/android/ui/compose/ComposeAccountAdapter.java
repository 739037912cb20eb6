/*
 * Flat list adapter that shows voice accounts as group header rows followed by their child service
 * accounts. A ChildPositionMapper turns each list position into a group or a child of the items
 * list. Checkboxes reflect and edit the compose context's current service accounts: multiple mode
 * adds or removes each toggled account, and single mode keeps just the latest pick. The compose
 * context must be set before addAll, which otherwise drops the accounts, and before
 * retainSelectedAccounts, which reads it without a null check.
 */
package com.lorrezo.android.ui.compose;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrezo.android.R;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;
import com.lorrezo.android.ui.mvp.views.impl.AddAccountRowView;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.views.FontTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.api.Converter;
import app.api.VoiceAccount;

public class ComposeAccountAdapter extends BaseAdapter implements ComposeAccountView {

	private final LayoutInflater inflater;
	private final Context context;
	private ArrayList<VoiceAccount> items = new ArrayList<>();
	/**
	 * Offsets are recomputed after items grow; without that the mapper would resolve positions
	 * against the old list.
	 */
	private ChildPositionMapper listModel;

	private ComposeMessageContextParcel composeContext;
	private SelectionMode selectionMode = SelectionMode.MULTIPLE;

	public ComposeAccountAdapter(Context context, LayoutInflater inflater, ChildPositionMapper listModel) {
		this.inflater = inflater;
		this.context = context;
		this.listModel = listModel;
		this.listModel.computeOffsets(items);
	}

	private Converter<View, Void> selectionCallback = new Converter<View, Void>() {

		// Lives in the single callback instance, so it is shared by all rows of this adapter and
		// survives notifyDataSetChanged.
		AccountParcel lastSelectedAccount = null;

		@Override
		public Void convert(View input) {
			// The row's tag holds the account id set by getAccountView, and the lookup returns the
			// full AccountParcel from items.
			AccountParcel account = findAccountById((Long) input.getTag());
			if (composeContext != null) {
				List<AccountParcel> currentItems = composeContext.getCurrentServiceAccounts();
				boolean selected = ((AddAccountRowView) input).isChecked();

				if (selectionMode == SelectionMode.MULTIPLE) {
					if (selected) {
						currentItems.add(account);
					} else {
						currentItems.remove(account);
					}
				} else if (selectionMode == SelectionMode.SINGLE) {
					// Single-mode example: with A and B preselected, picking C clears the list to
					// [C]; picking D next removes only C, giving [D]. The checked state is ignored
					// in this mode.
					if (lastSelectedAccount != null) {
						currentItems.remove(lastSelectedAccount);
					} else {
						currentItems.clear();
					}

					currentItems.add(account);
					lastSelectedAccount = account;
				}
				// Rebinds rows so checkboxes reflect the edited selection, including the one
				// dropped in single mode.
				notifyDataSetChanged();
			}
			return null;
		}
	};

	private AccountParcel findAccountById(Long id) {
		return listModel.findChildById(id, items);
	}

	private VoiceAccount getGroupAt (int groupPosition) {
		int index = listModel.indexOfGroup(groupPosition);
		return items.get(index);
	}

	@Override
	public void addAll (Collection<? extends VoiceAccount> collection) {
		if (composeContext != null) {
			items.addAll(collection);
			listModel.computeOffsets(items);
		}
	}

	@Override
	public void clear () {
		items.clear();
		listModel.reset();
	}

	@Override
	public int getCount() {
		return listModel.countItems(items);
	}

	@Override
	public Object getItem(int position) {
		if (listModel.isGroupPosition(position)) {
			return getGroupAt(position);
		} else {
			return getAccountAt(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (listModel.isGroupPosition(position)) {
			return getGroupView(position, convertView, parent);
		} else {
			return getAccountView(position, convertView, parent);
		}
	}

	@Override
	public ComposeMessageContextParcel getComposeContext() {
		return composeContext;
	}

	@Override
	public boolean isEnabled (int position) {
		// Group header rows cannot be clicked or selected; only account rows are enabled.
		return !listModel.isGroupPosition(position);
	}

	@Override
	public void retainSelectedAccounts () {
		AccountSelectionFilter.retainMatchingAccounts(items, composeContext.getCurrentServiceAccounts());
	}

	@Override
	public void setComposeContext(ComposeMessageContextParcel composeContext) {
		this.composeContext = composeContext;
	}

	@Override
	public void setSelectionMode (SelectionMode selectionMode) {
		this.selectionMode = selectionMode;
	}

	AccountParcel getAccountAt(int position) {
		return listModel.getChildAtPosition(position, items);
	}

	View getAccountView(int position, View convertView, ViewGroup parent) {
		AddAccountRowView childRow;
		// The list mixes two row types, so a recycled group row is discarded and an account row
		// inflated instead. Mode and callback are set only at inflation, so a later
		// setSelectionMode does not reach rows already created.
		if (convertView == null || !(convertView instanceof AddAccountRowView)) {
			convertView = inflater.inflate(R.layout.compose_message_add_account_account_item, parent, false);
			childRow = (AddAccountRowView) convertView;
			childRow.setMode(selectionMode);
			childRow.setSelectionCallback(selectionCallback);
		} else {
			childRow = (AddAccountRowView) convertView;
		}

		final AccountParcel account = getAccountAt(position);

		// If we have a compose context show if the account is checked
		if (composeContext != null) {
			// Membership is tested with a copy holding only id and service, the same shape
			// AccountSelectionFilter matches on.
			boolean isChecked = composeContext.getCurrentServiceAccounts().contains(new AccountParcel(account.getId(), null, account.getService()));
			childRow.setChecked(isChecked);
		}

		childRow.setAccountName(account.getName());
		childRow.setAccountTag(account.getId());
		return convertView;
	}

	View getGroupView(final int groupPosition, View convertView, ViewGroup parent) {
		VoiceRowHolder holder;
		// Checks the holder tag rather than the view class to tell a reusable group row from an
		// account row.
		if (convertView == null || !(convertView.getTag() instanceof VoiceRowHolder)) {
			convertView = inflater.inflate(R.layout.compose_message_add_account_voice_item, parent, false);
			FontTextView label = (FontTextView) convertView.findViewById(R.id.compose_message_add_account_voice_name);
			ImageView icon = (ImageView) convertView.findViewById(R.id.compose_message_add_account_gray_line);

			holder = new VoiceRowHolder();
			holder.labelView = label;
			holder.iconView = icon;
			convertView.setTag(holder);
		} else {
			holder = (VoiceRowHolder) convertView.getTag();
		}

		VoiceAccount account = getGroupAt(groupPosition);
		CharSequence accountName = account.getName();
		CharSequence spannedName;
		if (account.isApprovalRequired()) {
			// The name is HTML-escaped before the bold suffix is joined, so a name like "A<B"
			// still reads "A<B" once Html.fromHtml parses the string.
			spannedName = Html.fromHtml(TextUtils.htmlEncode(String.valueOf(accountName)) + "<b>" +
				context.getString(R.string.compose_message_add_account_approval_required_suffix) +
				"</b>");
		} else {
			spannedName = accountName;
		}

		holder.labelView.updateTextValue(spannedName);
		// The gray line view is hidden only on the row at list position 0.
		holder.iconView.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);

		return convertView;
	}

	public static class VoiceRowHolder {
		FontTextView labelView;
		ImageView iconView;
	}
}

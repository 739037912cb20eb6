/*
 * Array adapter listing accounts by name, each row with an alert view whose visibility follows one
 * adapter-wide flag. Rows keep their child views in an AccountViewHolder tag, so only new rows
 * call findViewById.
 */
package com.lorrezo.android.ui.compose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lorrezo.android.R;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;
import com.lorrezo.android.ui.views.FontTextView;

import java.util.ArrayList;

public class ConfirmationAccountAdapter extends ArrayAdapter<AccountParcel> implements ConfirmationAccountView {
    private LayoutInflater inflater;
    /**
     * False by default, so alerts show until setAlertHidden(true) is called; the flag applies to
     * every row.
     */
    private boolean alertHidden;

    public ConfirmationAccountAdapter(Context context, LayoutInflater inflater) {
        super(context, -1, new ArrayList<AccountParcel>());
        this.inflater = inflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontTextView account;

        View alertView;
        AccountViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.confirmation_account_item, parent, false);
            account = (FontTextView) convertView.findViewById(R.id.confirmation_account_name);
            alertView = convertView.findViewById(R.id.confirmation_account_alert);
            holder = new AccountViewHolder(alertView, account);

            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
            alertView = holder.alertView;
            account = holder.nameView;
        }

        // INVISIBLE rather than GONE keeps the space the alert takes in the row layout.
        alertView.setVisibility(alertHidden ? View.INVISIBLE : View.VISIBLE);

        AccountParcel item = getItem(position);
        String accountName = item.getName();
        account.updateTextValue(accountName);

        return convertView;
    }

    @Override
    public void setAlertHidden(boolean hidden) {
        // Only stores the flag; rows already on screen change when they are next bound.
        alertHidden = hidden;
    }

    static class AccountViewHolder {
        View alertView;
        FontTextView nameView;

        AccountViewHolder(View alertView, FontTextView nameView) {
            this.alertView = alertView;
            this.nameView = nameView;
        }
    }
}

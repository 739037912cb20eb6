/*
 * Mutable list adapter of account parcels that can also be told to hide its alerts.
 */
package com.lorrezo.android.ui.compose;

import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;
import com.lorrezo.android.ui.MutableListAdapter;

public interface ConfirmationAccountView extends MutableListAdapter<AccountParcel> {

    void setAlertHidden(boolean alertHidden);
}

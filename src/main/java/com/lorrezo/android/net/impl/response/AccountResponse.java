/*
 * Wraps a single Account as the data payload of the shared response envelope.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.Account;

public class AccountResponse extends BaseSFNextActionsResponse<Account> {

}

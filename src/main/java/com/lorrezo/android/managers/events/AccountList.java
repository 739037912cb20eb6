/*
 * Carries a list of accounts in one public field that callers can read or replace directly.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.Account;

import java.util.List;

public class AccountList {

    public List<Account> accounts;

    public AccountList(List<Account> accounts) {
        this.accounts = accounts;
    }
}

/*
 * Pairs an account with a content object as a plain holder with getters and setters and no logic.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.impl.Account;

public class TargetDto {

    Account account;
    Content content;

    public Account getAccount() {
        return account;
    }

    public Content getContent() {
        return content;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setContent(Content content) {
        this.content = content;
    }

}

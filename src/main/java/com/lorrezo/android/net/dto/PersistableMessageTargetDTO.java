/*
 * Describes one target of a Message: its account parcel, its organic visibility and any automated
 * reposts.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;

import java.util.List;

public class PersistableMessageTargetDTO {

    private AccountParcel account;

    private OrganicVisibility organicVisibility;

    private List<AutomatedRetweetDTO> reposts;

    public AccountParcel getAccount() {
        return account;
    }

    public OrganicVisibility getOrganicVisibility() {
        return organicVisibility;
    }

    public List<AutomatedRetweetDTO> getReposts() {
        return reposts;
    }

    /**
     * Each setter returns this so that calls can chain, for example new
     * PersistableMessageTargetDTO().setAccount(a).setOrganicVisibility(OrganicVisibility.VISIBLE).
     */
    public PersistableMessageTargetDTO setAccount(AccountParcel account) {
        this.account = account;
        return this;
    }

    public PersistableMessageTargetDTO setOrganicVisibility(OrganicVisibility organicVisibility) {
        this.organicVisibility = organicVisibility;
        return this;
    }

    public PersistableMessageTargetDTO setReposts(List<AutomatedRetweetDTO> reposts) {
        this.reposts = reposts;
        return this;
    }

}

/*
 * Pairs a list of approvals with one approved flag; both are set in the constructor and only read
 * afterwards, since there are no setters.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.Approval;

import java.util.List;

public class ApprovalState {
    private List<Approval> approvals;
    private boolean approved;

    public ApprovalState(List<Approval> approvals, boolean approved) {
        this.approvals = approvals;
        this.approved = approved;
    }

    public List<Approval> getApprovals() {
        return approvals;
    }

    public boolean isApproved() {
        return approved;
    }
}

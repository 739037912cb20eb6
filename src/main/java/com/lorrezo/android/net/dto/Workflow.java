/*
 * Carries one message's approval workflow as plain fields: its approval path, the approval teams
 * and a message status, each with a getter and setter that do no checks.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.impl.MessageStatus;

import java.util.List;

public class Workflow {
    ApprovalPathDto approvalPath;
    List<ApprovalTeamDTO> approvalTeams;

    MessageStatus status;

    public ApprovalPathDto getApprovalPath() {
        return approvalPath;
    }

    public List<ApprovalTeamDTO> getApprovalTeams() {
        return approvalTeams;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setApprovalPath(ApprovalPathDto approvalPath) {
        this.approvalPath = approvalPath;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setApprovalTeams(List<ApprovalTeamDTO> approvalTeams) {
        this.approvalTeams = approvalTeams;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }
}

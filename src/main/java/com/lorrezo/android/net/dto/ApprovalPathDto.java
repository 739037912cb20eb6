/*
 * Holds an approval path as a list of teams and a set of ids for teams that have already approved.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.net.impl.response.ApprovalTeamResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ApprovalPathDto {
	List<ApprovalTeamResponse> approvalTeams;
	/**
	 * Starts as an empty HashSet, so the getter returns a usable set unless a setter has replaced
	 * it with null.
	 */
	Set<Long> approvedTeamIds = new HashSet<>();

	public List<ApprovalTeamResponse> getApprovalTeams() {
		return approvalTeams;
	}

	public Set<Long> getApprovedTeamIds() {
		return approvedTeamIds;
	}

	public void setApprovalTeams(List<ApprovalTeamResponse> approvalTeams) {
		this.approvalTeams = approvalTeams;
	}

	public void setApprovedTeamIds(Set<Long> approvedTeamIds) {
		this.approvedTeamIds = approvedTeamIds;
	}
}

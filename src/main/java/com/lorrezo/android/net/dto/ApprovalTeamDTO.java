/*
 * Carries a team's id and name from the server and turns them into a MessageApprovalTeam.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.impl.MessageApprovalTeam;

/**
 * A team on a message's approval path.
 */
public class ApprovalTeamDTO {
    long id;
    String name;

    public long getId() {
        return id;
    }

    /**
     * Copies only the name and the given approved flag; the id stays on this object and is read
     * through getId.
     */
    public MessageApprovalTeam toMessageApprovalTeam(boolean approved) {
        MessageApprovalTeam team = new MessageApprovalTeam();
        team.setName(name);
        team.setApproved(approved);
        return team;
    }
}

/*
 * Carries a list of assignees together with the enabled flag inherited from FlaggedEvent, both
 * fixed at construction.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.ScwAssignee;

import java.util.List;

public class AssigneeListEvent extends FlaggedEvent {

    private List<ScwAssignee> assignees;

    public AssigneeListEvent(boolean enabled, List<ScwAssignee> assignees) {
        super(enabled);
        this.assignees = assignees;
    }

    public List<ScwAssignee> getAssignees() {
        return assignees;
    }
}

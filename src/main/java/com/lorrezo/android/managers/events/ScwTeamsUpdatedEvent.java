package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.ScwAssignee;

import java.util.List;

/**
 * The teams of a social-care assignee were loaded for a stream item; the action says what the
 * screen does next (0 = assign to self, 1 = publish, 2 = publish and close).
 */
public class ScwTeamsUpdatedEvent {
    private final long assigneeId;
    private final long streamItemKey;
    private final List<ScwAssignee> teams;
    private final int action;

    public ScwTeamsUpdatedEvent(long assigneeId, long streamItemKey, List<ScwAssignee> teams, int action) {
        this.assigneeId = assigneeId;
        this.streamItemKey = streamItemKey;
        this.teams = teams;
        this.action = action;
    }

    public long getAssigneeId() {
        return assigneeId;
    }

    public long getStreamItemKey() {
        return streamItemKey;
    }

    public List<ScwAssignee> getTeams() {
        return teams;
    }

    public int getAction() {
        return action;
    }

    public boolean hasTeam(long teamId) {
        for (ScwAssignee team : teams) {
            if (team.getId() == teamId) {
                return true;
            }
        }
        return false;
    }
}

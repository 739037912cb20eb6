package scw;

import com.lorrezo.android.models.impl.ScwAssignee;

/**
 * A team was picked in the social-care team sheet for an assignee; carries what the sheet was
 * opened with (the stream item and the action of the ScwTeamsUpdatedEvent that opened it).
 */
public class ScwTeamPickedEvent {
    private final ScwAssignee team;
    private final long assigneeId;
    private final long streamItemKey;
    private final int action;

    public ScwTeamPickedEvent(ScwAssignee team, long assigneeId, long streamItemKey, int action) {
        this.team = team;
        this.assigneeId = assigneeId;
        this.streamItemKey = streamItemKey;
        this.action = action;
    }

    public ScwAssignee getTeam() {
        return team;
    }

    public long getAssigneeId() {
        return assigneeId;
    }

    public long getStreamItemKey() {
        return streamItemKey;
    }

    public int getAction() {
        return action;
    }
}

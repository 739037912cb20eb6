/*
 * Holds a social care workflow state: assignee, team and topics as id wrappers, a state string and
 * a timestamp, along with named constants for the state values.
 */
package com.lorrezo.android.net.dto;

import java.util.HashSet;
import java.util.Set;

public class ScwStatusDto {

    public Id assignee;

    public static final transient String ARCHIVED = "ARCHIVED";

    public static final transient String ASSIGNED = "ASSIGNED";

    public static final transient String CLOSED = "CLOSED";

    public static final transient String DISMISSED = "DISMISSED";

    public static final transient String OPEN = "OPEN";

    public static final transient String RESPONDED = "RESPONDED";

    public static final transient String TRIAGED = "TRIAGED";

    /**
     * Topics start as an empty HashSet.
     */
    public Set<Id> topics = new HashSet<Id>();

    public Id team;

    public String state;

    private long timestamp;

    public static class Id {

        public long id;

        public Id(long id) {
            this.id = id;
        }

    }
}

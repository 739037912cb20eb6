/*
 * Public-field record of one workflow state: its state name, actor, assignee, team, topics and
 * timestamp.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.impl.ScwAssignee;

import java.util.List;

public class WorkflowStateDto {
    public ScwAssignee actor;
    public ScwAssignee assignee;
    public String state;
    public ScwAssignee team;
    public long timestamp;
    public List<ScwAssignee> topics;
}

/*
 * Payload with separate public lists of users and teams, both holding ScwAssignee objects and
 * empty by default.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.ScwAssignee;

import java.util.ArrayList;
import java.util.List;

public class ScwUsersTeams {

    public List<ScwAssignee> users = new ArrayList<>();

    public List<ScwAssignee> teams = new ArrayList<>();


}

/*
 * Carries a users-and-teams response object with the enabled flag; the only constructor sets both,
 * and getters read them.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.net.impl.response.ScwUsersTeams;

public class UsersTeamsEvent extends FlaggedEvent {

    private ScwUsersTeams usersTeams;

    public UsersTeamsEvent(boolean enabled, ScwUsersTeams usersTeams) {
        super(enabled);
        this.usersTeams = usersTeams;
    }

    public ScwUsersTeams getUsersTeams() {
        return usersTeams;
    }
}

/*
 * Carries a list of social services, exposed as users, with the inherited enabled flag.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.SocialService;

import java.util.List;

public class UserListEvent extends FlaggedEvent {

    List<SocialService> users;

    /**
     * Leaves the enabled flag at FlaggedEvent's default of false.
     */
    public UserListEvent(List<SocialService> users) {
        this.users = users;
    }

    public UserListEvent(boolean enabled, List<SocialService> users) {
        super(enabled);
        this.users = users;
    }

    public List<SocialService> getUsers() {
        return users;
    }
}

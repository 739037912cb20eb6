/*
 * Carries one user with the inherited enabled flag, which stays false when the one-argument
 * constructor is used.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.User;

public class UserEvent extends FlaggedEvent {

    User user;

    public UserEvent(User user) {
        this.user = user;
    }

    public UserEvent(boolean enabled, User user) {
        super(enabled);
        this.user = user;
    }

    public User getUser() {
        return user;
    }

}

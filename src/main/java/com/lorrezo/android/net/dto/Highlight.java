/*
 * Holds one highlight: when it was created, who made it, and the teams and users it was made for.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.ZonedDate;
import com.lorrezo.android.models.impl.User;

import java.util.ArrayList;
import java.util.List;

public class Highlight {

    ZonedDate createdDate;

    User highlightedByUser;

    /**
     * Both recipient lists start as empty lists, so they stay non-null unless a setter passes
     * null.
     */
    List<HighlightTeam> highlightedForGroups = new ArrayList<HighlightTeam>();

    List<User> highlightedForUsers = new ArrayList<User>();

    public Highlight() {
    }

    public ZonedDate getCreatedDate() {
        return createdDate;
    }

    public User getHighlightedByUser() {
        return highlightedByUser;
    }

    public List<HighlightTeam> getHighlightedForGroups() {
        return highlightedForGroups;
    }

    public List<User> getHighlightedForUsers() {
        return highlightedForUsers;
    }

    public void setCreatedDate(ZonedDate createdDate) {
        this.createdDate = createdDate;
    }

    public void setHighlightedByUser(User highlightedByUser) {
        this.highlightedByUser = highlightedByUser;
    }

    public void setHighlightedForGroups(List<HighlightTeam> highlightedForGroups) {
        this.highlightedForGroups = highlightedForGroups;
    }

    public void setHighlightedForUsers(List<User> highlightedForUsers) {
        this.highlightedForUsers = highlightedForUsers;
    }
}

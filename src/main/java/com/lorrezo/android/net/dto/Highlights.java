/*
 * Groups a list of Highlight entries together with the user recorded as having accepted them.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.impl.User;

import java.util.ArrayList;
import java.util.List;

public class Highlights {

    User acceptedByUser;

    /**
     * Starts as an empty list. setHighlights replaces it with the given list.
     */
    List<Highlight> highlights = new ArrayList<Highlight>();

    public Highlights() {
    }

    public User getAcceptedByUser() {
        return acceptedByUser;
    }

    public List<Highlight> getHighlights() {
        return highlights;
    }

    public void setAcceptedByUser(User acceptedByUser) {
        this.acceptedByUser = acceptedByUser;
    }

    public void setHighlights(List<Highlight> highlights) {
        this.highlights = highlights;
    }
}

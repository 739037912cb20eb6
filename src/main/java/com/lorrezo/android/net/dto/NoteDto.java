/*
 * Holds a note's text, author and last-modified date, and turns them into a MessageNote.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.ZonedDate;
import com.lorrezo.android.models.impl.MessageNote;
import com.lorrezo.android.models.impl.User;

public class NoteDto {

    User createdByUser;

    ZonedDate lastModifiedDate;

    String text;

    public NoteDto() {
    }

    public User getCreatedByUser() {
        return createdByUser;
    }

    public ZonedDate getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getText() {
        return text;
    }

    public void setCreatedByUser(User createdByUser) {
        this.createdByUser = createdByUser;
    }

    public void setLastModifiedDate(ZonedDate lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Copies the text, joins the author's first and last name with one space, and takes the date
     * from the zoned date. createdByUser and lastModifiedDate must be non-null because both are
     * dereferenced.
     */
    MessageNote toModel() {
        final MessageNote note = new MessageNote();
        note.setText(text);
        note.setUserName(createdByUser.getFirstName() + " " + createdByUser.getLastName());
        note.setLastModifiedDate(lastModifiedDate.getDate());
        return note;
    }
}

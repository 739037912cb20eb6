/*
 * Holds one ORMLite row of message_notes: a note's text, the user name it is attributed to and its
 * last-modified time, linked to a message only by the numeric message_id. The setters only assign
 * fields, and nothing here writes to the database. equals and hashCode cover all four mapped
 * columns and ignore inherited BaseModel state.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.MessageIdentity;

import java.util.Date;

@DatabaseTable(tableName = "message_notes")
public class MessageNote extends BaseModel implements MessageIdentity {

	@DatabaseField(columnName = "message_id")
	long messageId;

	@DatabaseField(columnName = "text")
	String text;

	@DatabaseField(columnName = "user_name")
	String userName;

	/**
	 * DATE_LONG stores the Date in the column as a long count of milliseconds rather than as
	 * formatted text.
	 */
	@DatabaseField(columnName = "date", dataType = DataType.DATE_LONG)
	Date lastModifiedDate;

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MessageNote that = (MessageNote) o;

		if (messageId != that.messageId) return false;
		if (text != null ? !text.equals(that.text) : that.text != null) return false;
		if (userName != null ? !userName.equals(that.userName) : that.userName != null) return false;
		// Dates compare by their millisecond value, and two null dates count as equal, which
		// matches the 0 that a null date adds in hashCode.
		return !(lastModifiedDate != null ? !lastModifiedDate.equals(that.lastModifiedDate) : that.lastModifiedDate != null);
	}

	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	@Override public long getMessageId() {
		return messageId;
	}

	public String getText() {
		return text;
	}

	public String getUserName() {
		return userName;
	}

	@Override public int hashCode() {
		int result = (int) (messageId ^ (messageId >>> 32));
		result = 31 * result + (text != null ? text.hashCode() : 0);
		result = 31 * result + (userName != null ? userName.hashCode() : 0);
		result = 31 * result + (lastModifiedDate != null ? lastModifiedDate.hashCode() : 0);
		return result;
	}

	public void setLastModifiedDate(Date lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	@Override public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}

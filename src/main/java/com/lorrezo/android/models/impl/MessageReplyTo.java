/*
 * Holds one ORMLite row of the reply_to table: an author name, that author's icon URL, a text and
 * a date, all copied into replyto_ columns. The row is tied to a message only by the numeric
 * message_id, and no related object is mapped or loaded. Value equality and hashing use all five
 * columns, and a null field equals only another null.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.MessageIdentity;

import java.util.Date;

@DatabaseTable(tableName = "reply_to")
public class MessageReplyTo extends BaseModel implements MessageIdentity {

	@DatabaseField(columnName = "message_id")
	long messageId;

	@DatabaseField(columnName = "replyto_author_name")
	String replyToAuthor;

	@DatabaseField(columnName = "replyto_author_icon_url")
	String replyToAuthorIconUrl;

	@DatabaseField(columnName = "replyto_text")
	String replyToText;

	/**
	 * DATE_LONG keeps the date as a millisecond long, so the stored value carries no time zone.
	 */
	@DatabaseField(columnName = "replyto_date", dataType = DataType.DATE_LONG)
	Date replyToDate;

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MessageReplyTo that = (MessageReplyTo) o;

		if (messageId != that.messageId) return false;
		if (replyToAuthor != null ? !replyToAuthor.equals(that.replyToAuthor) : that.replyToAuthor != null) return false;
		if (replyToAuthorIconUrl != null ? !replyToAuthorIconUrl.equals(that.replyToAuthorIconUrl) : that.replyToAuthorIconUrl != null) return false;
		if (replyToText != null ? !replyToText.equals(that.replyToText) : that.replyToText != null) return false;
		return !(replyToDate != null ? !replyToDate.equals(that.replyToDate) : that.replyToDate != null);
	}

	@Override public long getMessageId() {
		return messageId;
	}

	public String getReplyToAuthor() {
		return replyToAuthor;
	}

	public String getReplyToAuthorIconUrl() {
		return replyToAuthorIconUrl;
	}

	public Date getReplyToDate() {
		return replyToDate;
	}

	public String getReplyToText() {
		return replyToText;
	}

	/**
	 * The fields are combined in the same order that equals compares them, with a multiply by 31
	 * at each step. A null field adds 0, so objects that equals treats as equal always hash alike.
	 */
	@Override public int hashCode() {
		int result = (int) (messageId ^ (messageId >>> 32));
		result = 31 * result + (replyToAuthor != null ? replyToAuthor.hashCode() : 0);
		result = 31 * result + (replyToAuthorIconUrl != null ? replyToAuthorIconUrl.hashCode() : 0);
		result = 31 * result + (replyToText != null ? replyToText.hashCode() : 0);
		result = 31 * result + (replyToDate != null ? replyToDate.hashCode() : 0);
		return result;
	}

	@Override public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public void setReplyToAuthor(String replyToAuthor) {
		this.replyToAuthor = replyToAuthor;
	}

	public void setReplyToAuthorIconUrl(String replyToAuthorIconUrl) {
		this.replyToAuthorIconUrl = replyToAuthorIconUrl;
	}

	public void setReplyToDate(Date replyToDate) {
		this.replyToDate = replyToDate;
	}

	public void setReplyToText(String replyToText) {
		this.replyToText = replyToText;
	}
}

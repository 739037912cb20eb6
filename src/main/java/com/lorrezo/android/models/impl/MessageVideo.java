/*
 * A media item stored in message_videos that adds a message_id link to the fields inherited from
 * BaseMediaItem, and equals and hashCode extend the inherited versions with that id. The field is
 * transient, so Java serialization skips it, and MessageVideo$$Parcelable does not write it
 * either.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.MessageIdentity;

@DatabaseTable(tableName = "message_videos")
public class MessageVideo extends BaseMediaItem implements MessageIdentity {

	@DatabaseField(columnName = "message_id")
	transient long messageId;

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		MessageVideo that = (MessageVideo) o;

		return messageId == that.messageId;
	}

	@Override public long getMessageId() {
		return messageId;
	}

	@Override public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (int) (messageId ^ (messageId >>> 32));
		return result;
	}

	@Override public void setMessageId(long messageId) {
		this.messageId = messageId;
	}
}

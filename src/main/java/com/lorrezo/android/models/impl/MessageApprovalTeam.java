/*
 * Maps one row of message_approval_teams through ORMLite: the message id it belongs to, a team
 * name and an approval flag stored in has_approved. equals and hashCode use exactly these three
 * fields and do not call super, so inherited BaseModel state never affects whether two rows match.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.MessageIdentity;
import com.lorrezo.android.models.NamedItem;

@DatabaseTable(tableName = "message_approval_teams")
public class MessageApprovalTeam extends BaseModel implements MessageIdentity, NamedItem {

	@DatabaseField(columnName = "message_id")
	long messageId;

	@DatabaseField(columnName = "name")
	String name;

	@DatabaseField(columnName = "has_approved")
	boolean approved;

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MessageApprovalTeam that = (MessageApprovalTeam) o;

		if (messageId != that.messageId) return false;
		if (approved != that.approved) return false;
		// The name comparison is null-safe: two null names count as equal, while a null and a
		// non-null name do not.
		return !(name != null ? !name.equals(that.name) : that.name != null);
	}

	@Override public long getMessageId() {
		return messageId;
	}

	@Override public String getName() {
		return name;
	}

	@Override public int hashCode() {
		int result = (int) (messageId ^ (messageId >>> 32));
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (approved ? 1 : 0);
		return result;
	}

	public boolean isApproved() {
		return approved;
	}

	public void setApproved(boolean approved) {
		this.approved = approved;
	}

	@Override public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public void setName(String name) {
		this.name = name;
	}

}

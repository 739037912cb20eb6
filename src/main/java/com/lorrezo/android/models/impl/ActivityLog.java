/*
 * Maps one row of the activity_logs table through ORMLite: a message id, a user name, an
 * ApprovalAction and a date. Equality and hashing use exactly these four fields and ignore
 * anything inherited from BaseModel.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.MessageIdentity;

import java.util.Date;

@DatabaseTable(tableName = "activity_logs")
public class ActivityLog extends BaseModel
        implements MessageIdentity {

    @DatabaseField(columnName = "message_id")
    long messageId;
    @DatabaseField(columnName = "user_name")
    String userName;
    @DatabaseField(columnName = "type")
    ApprovalAction type;
    /**
     * DATE_LONG stores the Date as a number of epoch milliseconds instead of a formatted string.
     */
    @DatabaseField(columnName = "date", dataType = DataType.DATE_LONG)
    Date date;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass means a subclass instance never equals an ActivityLog.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ActivityLog that = (ActivityLog) o;

        if (messageId != that.messageId) {
            return false;
        }
        if (userName != null ? !userName.equals(that.userName) : that.userName != null) {
            return false;
        }
        if (type != that.type) {
            return false;
        }
        // The double negation returns true when both dates are null or when they are equal.
        return !(date != null ? !date.equals(that.date) : that.date != null);

    }

    public Date getDate() {
        return date;
    }

    @Override
    public long getMessageId() {
        return messageId;
    }

    public ApprovalAction getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        int result = (int) (messageId ^ (messageId >>> 32));
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public void setMessageId(long value) {
        messageId = value;
    }

    public void setType(ApprovalAction type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}

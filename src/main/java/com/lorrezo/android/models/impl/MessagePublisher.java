/*
 * Stores one publisher of a message in the message_publisher table, tied to its message by the
 * MESSAGE_ID column, while the row's own key comes from BaseModel.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.MessageIdentity;

import java.util.HashMap;

/**
 * A user who publishes a message, as the message lists them.
 */
@DatabaseTable(tableName = "message_publisher")
public class MessagePublisher extends BaseModel implements MessageIdentity {
    /**
     * The only link from this row to its message; it is written and read through the
     * MessageIdentity methods below.
     */
    @DatabaseField(columnName = MESSAGE_ID)
    long messageId;

    @DatabaseField(columnName = "first_name")
    String firstName;

    @DatabaseField(columnName = "last_name")
    String lastName;

    @DatabaseField(columnName = "thumb")
    String thumb;

    /**
     * Declared as HashMap rather than Map because DataType.SERIALIZABLE needs a Serializable field
     * type, and HashMap is one.
     */
    @DatabaseField(columnName = "timezone", dataType = DataType.SERIALIZABLE)
    HashMap<String, String> timezone;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public long getMessageId() {
        return messageId;
    }

    @Override
    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}

/*
 * Plain EntityDao for MessageReplyTo rows, adding no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.MessageReplyTo;

public interface MessageReplyToDao extends EntityDao<MessageReplyTo> {
}

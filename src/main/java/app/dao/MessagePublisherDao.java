/*
 * Plain EntityDao for MessagePublisher rows, adding no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.MessagePublisher;

public interface MessagePublisherDao extends EntityDao<MessagePublisher> {
}

/*
 * Plain DAO for MessageReplyTo rows; all of its behaviour comes from AbstractEntityDao.
 */
package app.dao2;

import com.lorrezo.android.models.impl.MessageReplyTo;

import app.dao.AbstractEntityDao;

public class MessageReplyToDao extends AbstractEntityDao<MessageReplyTo> implements app.dao.MessageReplyToDao {

}

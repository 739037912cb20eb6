/*
 * Plain DAO for MessageVideo rows; all of its behaviour comes from AbstractEntityDao.
 */
package app.dao2;

import com.lorrezo.android.models.impl.MessageVideo;

import app.dao.AbstractEntityDao;

public class MessageVideoDao extends AbstractEntityDao<MessageVideo> implements app.dao.MessageVideoDao {

}

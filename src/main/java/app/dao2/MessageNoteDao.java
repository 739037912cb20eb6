/*
 * Plain DAO for MessageNote rows; all of its behaviour comes from AbstractEntityDao.
 */
package app.dao2;

import com.lorrezo.android.models.impl.MessageNote;

import app.dao.AbstractEntityDao;

public class MessageNoteDao extends AbstractEntityDao<MessageNote> implements app.dao.MessageNoteDao {

}

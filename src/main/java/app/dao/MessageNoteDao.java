/*
 * Plain EntityDao for MessageNote rows, adding no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.MessageNote;

public interface MessageNoteDao extends EntityDao<MessageNote> {
}

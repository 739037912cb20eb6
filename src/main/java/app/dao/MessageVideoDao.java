/*
 * Plain EntityDao for MessageVideo rows, adding no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.MessageVideo;

public interface MessageVideoDao extends EntityDao<MessageVideo> {
}

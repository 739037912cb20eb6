/*
 * Next-action DAO for entries whose parent is a Stream, named by StreamNextAction.ActionName
 * values.
 */
package app.dao;

import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.nextaction.impl.StreamNextAction;

public interface StreamNextActionDao extends NextActionDao<StreamNextAction.ActionName, StreamNextAction, Stream> {
}

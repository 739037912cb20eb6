/*
 * Next-action DAO for entries whose parent is a StreamItem, named by
 * StreamItemNextAction.ActionName values.
 */
package app.dao;

import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.nextaction.impl.StreamItemNextAction;

public interface StreamItemNextActionDao extends NextActionDao<StreamItemNextAction.ActionName, StreamItemNextAction, StreamItem> {
}

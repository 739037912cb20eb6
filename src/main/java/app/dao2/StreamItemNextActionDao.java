/*
 * NextActionBaseDao bound to the StreamItemNextAction entity, its ActionName type and StreamItem
 * as the parent type, adding nothing of its own.
 */
package app.dao2;

import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.nextaction.impl.StreamItemNextAction;

import app.dao.NextActionBaseDao;

public class StreamItemNextActionDao extends NextActionBaseDao<StreamItemNextAction.ActionName, StreamItemNextAction, StreamItem> implements app.dao.StreamItemNextActionDao {}

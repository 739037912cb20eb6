/*
 * NextActionBaseDao bound to the StreamNextAction entity, its ActionName type and Stream as the
 * parent type, adding nothing of its own.
 */
package app.dao2;

import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.nextaction.impl.StreamNextAction;

import app.dao.NextActionBaseDao;

public class StreamNextActionDao extends NextActionBaseDao<StreamNextAction.ActionName, StreamNextAction, Stream> implements app.dao.StreamNextActionDao {}

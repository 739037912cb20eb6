/*
 * Contract for next-action DAOs, whose rows belong to a parent id and are told apart by action
 * name. It adds find and delete by action, a self entry per parent, and deletes across one or many
 * parent ids.
 */
package app.dao;

import com.lorrezo.android.models.IdModel;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.NextActionName;

public interface NextActionDao<ActionNameType extends NextActionName, NextActionType extends NextAction<ActionNameType> , ModelType extends IdModel> extends EntityDao<NextActionType> {

    NextActionType findSelf(long parentId);

    NextActionType findByAction(long parentId, ActionNameType action);

    void deleteSelf(long parentId);

    void deleteByAction(long parentId, ActionNameType action);

    int deleteByParentId(long parentId);

    void deleteByParentAndName(long parentId, String nextActionName);

    int deleteByParentIds(Iterable<Long> keepIds);

}

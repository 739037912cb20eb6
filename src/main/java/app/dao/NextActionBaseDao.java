/*
 * Base for next-action tables whose rows are keyed by a parent id and an action name. Lookups and
 * deletes go through findByParentAndName and deleteByParentAndName, which build the parent_id and
 * name conditions. The reserved name "__self" marks the entry for the parent itself, while other
 * entries use the action's getNextActionName(). Lists inherited from AbstractEntityDao sort by
 * name instead of id.
 */
package app.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lorrezo.android.models.IdModel;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.NextActionName;

import java.sql.SQLException;

import app.error.DaoException;

public abstract class NextActionBaseDao<ActionNameType extends NextActionName, NextActionType extends NextAction<ActionNameType> , ModelType extends IdModel> extends AbstractEntityDao<NextActionType> implements NextActionDao<ActionNameType, NextActionType, ModelType> {

    /**
     * Returns the first row matching both parent and name, or null when none matches. No order is
     * applied, so among duplicates the database decides which row comes back.
     */
    private NextActionType findByParentAndName(long parentId, String name) {
        final QueryBuilder<NextActionType, Long> qb = dao.queryBuilder();
        final PreparedQuery<NextActionType> query;
        try {
            qb.where()
                    .eq("parent_id", parentId)
                    .and()
                    .eq("name", name);
            query = qb.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.queryForFirst(query);
    }

    @Override
    public NextActionType findSelf(long parentId) {
        return findByParentAndName(parentId, "__self");
    }

    @Override
    public NextActionType findByAction(long parentId, ActionNameType action) {
        return findByParentAndName(parentId, action.getNextActionName());
    }

    @Override
    public void deleteSelf(long parentId) {
        deleteByParentAndName(parentId, "__self");
    }

    @Override
    public void deleteByAction(long parentId, ActionNameType action) {
        deleteByParentAndName(parentId, action.getNextActionName());
    }

    @Override
    public int deleteByParentId(long parentId) {
        // Parent id 0 deletes nothing and returns 0 without querying.
        if (parentId == 0) return 0;
        final DeleteBuilder<NextActionType, Long> builder = dao.deleteBuilder();
        final PreparedDelete<NextActionType> delete;
        try {
            builder.where().eq("parent_id", parentId);
            delete = builder.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.delete(delete);
    }

    @Override
    public void deleteByParentAndName(long parentId, String nextActionName) {
        // Parent id 0 returns at once. Otherwise the delete runs, and its row count is dropped
        // because the method returns nothing.
        if (parentId == 0) return;

        final DeleteBuilder<NextActionType, Long> opsBuilder = dao.deleteBuilder();
        final PreparedDelete<NextActionType> opsDelete;
        try {
            opsBuilder.where()
                    .eq("parent_id", parentId)
                    .and()
                    .eq("name", nextActionName);
            opsDelete = opsBuilder.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        dao.delete(opsDelete);
    }

    @Override
    protected String orderColumnName() {
        // Makes applyDefaultOrder sort findAll and findByIds by action name.
        return "name";
    }

    @Override
    public int deleteByParentIds(Iterable<Long> keepIds) {
        final DeleteBuilder<NextActionType, Long> builder = dao.deleteBuilder();
        final PreparedDelete<NextActionType> delete;
        try {
            // Deletes every row whose parent_id is among the given ids, with no check for id 0,
            // and returns the number of rows removed.
            builder.where().in("parent_id", keepIds);
            delete = builder.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.delete(delete);
    }

}

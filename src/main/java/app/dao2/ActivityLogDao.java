package app.dao2;

import com.lorrezo.android.models.impl.ActivityLog;

import app.dao.AbstractEntityDao;

/**
 * Dao instance for the {@link ActivityLog}.
 */
public class ActivityLogDao extends AbstractEntityDao<ActivityLog> implements app.dao.ActivityLogDao {
}

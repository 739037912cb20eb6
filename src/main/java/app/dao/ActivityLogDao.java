/*
 * Plain EntityDao for ActivityLog rows, adding no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.ActivityLog;

public interface ActivityLogDao extends EntityDao<ActivityLog> {
}

/*
 * Campaign-scoped DAO for ExpandedMessage, adding single-message lookups by id and a lookup of
 * ActivityLog rows by id.
 */
package app.dao;

import com.lorrezo.android.models.impl.ActivityLog;
import com.lorrezo.android.models.impl.ExpandedMessage;

import java.util.List;

public interface ExpandedMessageDao extends CampaignScopedDao<ExpandedMessage> {

    ExpandedMessage findMessage(long id);

    ExpandedMessage findFirstMessage(long id);

    List<ActivityLog> findActivityLogs(long id);

}

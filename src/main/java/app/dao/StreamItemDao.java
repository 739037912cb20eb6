package app.dao;

import android.database.Cursor;

import com.lorrezo.android.models.impl.HighlightMode;
import com.lorrezo.android.models.impl.StreamItem;

import java.util.List;

/**
 * Stream-child DAO for StreamItem. openCursor and countByCriteria narrow the rows by HighlightMode.
 */
public interface StreamItemDao extends StreamChildDao<StreamItem> {

    Cursor openCursor(Long streamId, HighlightMode mode, boolean bp);

    StreamItem findByKeyAndId(String key, long id);

    List<StreamItem> findByKey(String key);

    int countByCriteria(Long streamId, HighlightMode mode);

}

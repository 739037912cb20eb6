/*
 * Campaign-scoped DAO for Stream, adding a details lookup that returns a HighlightMode, a name
 * lookup by stream id and a raw-typed id-list lookup.
 */
package app.dao;

import com.lorrezo.android.models.impl.HighlightMode;
import com.lorrezo.android.models.impl.Stream;

import java.util.List;

public interface StreamDao extends CampaignScopedDao<Stream> {

    HighlightMode findDetails(long streamId);

    String findNameById(long streamId);

    List<Stream> findByIds2(Iterable i);

}

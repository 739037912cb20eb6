/*
 * EntityDao for models tied to a stream, with a lookup and a bulk delete by sets of stream ids.
 */
package app.dao;

import com.lorrezo.android.models.StreamModel;

import java.util.List;

public interface StreamChildDao<T extends StreamModel> extends EntityDao<T> {

    List<T> findByStreamIds(Iterable<Long> streamIds, boolean idsOnly);

    int deleteByStreamIds(Iterable<Long> streamIds);

}

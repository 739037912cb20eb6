/*
 * DAO for Mention with a list lookup by one id and a bulk delete by ids.
 */
package app.dao;

import com.lorrezo.android.models.impl.Mention;

import java.util.List;

public interface MentionDao extends EntityDao<Mention> {
    List<Mention> findMentions(long id);

    int deleteByIds(Iterable<Long> collection);
}

/*
 * DAO for PublishingSocialImage with an image list lookup by one id and a bulk delete by ids.
 */
package app.dao;

import com.lorrezo.android.models.impl.PublishingSocialImage;

import java.util.List;

public interface PublishingSocialImageDao extends EntityDao<PublishingSocialImage> {
    List<PublishingSocialImage> findImages(long id);

    int deleteByIds(Iterable<Long> collection);
}

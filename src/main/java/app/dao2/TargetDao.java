/*
 * Stores Target rows with their account and images, which other DAOs keep, keyed by the target's
 * id. create writes the target and then its children, attachRelations loads them back, and
 * deleteByCampaignId deletes targets, accounts and images for the same id list.
 */
package app.dao2;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lorrezo.android.models.impl.PublishingSocialImage;
import com.lorrezo.android.models.impl.Target;

import app.dao.AbstractEntityDao;
import app.dao.AccountDao;
import app.dao.PublishingSocialImageDao;
import app.error.DaoException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TargetDao extends AbstractEntityDao<Target> implements app.dao.TargetDao {
  private AccountDao accountDao;
  private PublishingSocialImageDao imageDao;

  public TargetDao(AccountDao accountDao, PublishingSocialImageDao imageDao) {
    this.accountDao = accountDao;
    this.imageDao = imageDao;
  }

  @Override
  public void attachRelations(Target entity) {
    // Both lookups use the target's id: the account is found by target_id, the images through
    // findImages.
    entity.setAccount(accountDao.findAccount(entity.getId()));
    entity.setImages(imageDao.findImages(entity.getId()));
  }

  @Override
  public void deleteByCampaignId(long campaignId) {
    QueryBuilder<Target, Long> targetBuilder = dao.queryBuilder();
    List<Target> targets;
    try {
      targetBuilder.selectColumns("id");
      // Only the id column is loaded, for targets whose message_id equals the campaign id.
      targetBuilder.where().eq("message_id", campaignId);
      applyDefaultOrder(targetBuilder);

      PreparedQuery<Target> preparedQuery = targetBuilder.prepare();
      targets = dao.query(preparedQuery);
    } catch (SQLException e) {
      throw new DaoException(e);
    }

    List<Long> ids = new ArrayList<>(targets.size());
    for(int i = 0; i < targets.size(); i++) {
      ids.add(targets.get(i).getId());
    }

    // One id list drives all three deletes, so targets, accounts and images are removed for the
    // same ids.
    deleteByIds3(ids);
    accountDao.removeByIds(ids);
    imageDao.deleteByIds(ids);
  }

  @Override
  public void create(Target data) {
    super.create(data);
    // The children read data.getId() only after super.create, so each account and image points at
    // the stored target.
    if(data.getAccount() != null) {
      data.getAccount().setTargetId(data.getId());
      accountDao.create(data.getAccount());
    }

    if(data.getImages() != null) {
      for (int i = 0; i < data.getImages().size(); i++) {
        ((PublishingSocialImage) data.getImages().get(i)).setTargetId(data.getId());
        imageDao.create((PublishingSocialImage) data.getImages().get(i));
      }
    }
  }
}

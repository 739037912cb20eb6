/*
 * Reads and deletes Account rows with ORMLite query and delete builders. Rows are matched by
 * campaign, stream item, service and reply type, by target id, or by stream item id. The criteria
 * methods share applyFilters, which builds the where clause and returns it so callers can append
 * more conditions or run it. Every SQLException is rethrown as the unchecked DaoException.
 */
package app.dao2;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.SocialService;

import app.dao.CampaignScopedBaseDao;
import app.error.DaoException;

import java.sql.SQLException;
import java.util.List;

public class AccountDao extends CampaignScopedBaseDao<Account> implements app.dao.AccountDao {

  @Override
  public List<Account> findAllByCriteria(long campaignId, SocialService service, long streamItemId,
      EngagementType replyType) {
    QueryBuilder<Account, Long> builder = dao.queryBuilder();
    try {
      // For example, campaign 5, stream item 9, a null service and a null reply type match only
      // rows for those ids whose service and reply_type columns are both null.
      applyFilters(campaignId, service, streamItemId, replyType, builder.where());
      applyDefaultOrder(builder);
      return dao.query(builder.prepare());
    } catch (SQLException e) {
      throw new DaoException(e);
    }
  }

  @Override
  public int deleteByCriteria(long campaignId, SocialService service, long streamItemId,
      EngagementType replyType) {
    // A null service deletes nothing and returns 0, so the null-service branch of applyFilters is
    // reached only by the find methods.
    if (service == null) return 0;
    DeleteBuilder<Account,Long> deleteBuilder = dao.deleteBuilder();
    try {
      applyFilters(campaignId, service, streamItemId, replyType, deleteBuilder.where());
      return deleteBuilder.delete();
    } catch (SQLException e) {
      throw new DaoException(e);
    }
  }

  @Override
  public Account findAccount(long targetId) {
    QueryBuilder<Account, Long> builder = dao.queryBuilder();
    try {
      builder.where().eq("target_id", targetId);
      return builder.queryForFirst();
    } catch (SQLException e) {
      throw new DaoException(e);
    }
  }

  @Override
  public int deleteByStreamItemIds(final Iterable<Long> ids) {
    final DeleteBuilder<Account,Long> deleteBuilder = dao.deleteBuilder();
    try {
      deleteBuilder.where().in("stream_item_id", ids);
      return deleteBuilder.delete();
    } catch (SQLException e) {
      throw new DaoException(e);
    }
  }

  /**
   * Finds the account with the given id that matches the campaign, service, stream item and
   * reply type.
   */
  @Override
  public Account findOneByCriteria(final long id, long campaignId, SocialService service,
      long streamItemId, EngagementType replyType) {
    final QueryBuilder<Account, Long> accountBuilder = dao.queryBuilder();

    try {
      // applyFilters returns the open where clause, so the id check is joined with AND to all four
      // criteria; queryForFirst gives null when nothing matches.
      applyFilters(campaignId, service, streamItemId, replyType, accountBuilder.where())
          .and()
          .eq("id", id);
      return accountBuilder.queryForFirst();
    } catch (SQLException e) {
      throw new DaoException(e);
    }
  }

  @Override
  public int removeByIds(final Iterable<Long> ids) {
    final DeleteBuilder<Account,Long> deleteBuilder = dao.deleteBuilder();
    try {
      // This matches on target_id, unlike deleteByStreamItemIds, so the ids given here must be
      // target ids.
      deleteBuilder.where().in("target_id", ids);
      return deleteBuilder.delete();
    } catch (SQLException e) {
      throw new DaoException(e);
    }
  }

  @Override
  protected String idColumnName() {
    return "_id";
  }

  @Override protected String orderColumnName() {
    return "name";
  }

  @Override protected long idOf(Account entity) {
    return entity.getInternalId();
  }

  /** A null service or reply type matches only rows where that column is null. */
  Where<Account, Long> applyFilters(long campaignId, SocialService service, long streamItemId,
      EngagementType replyType, Where<Account, Long> where) throws SQLException {
    Where<Account, Long> filtered = where
        .eq("campaign_id", campaignId)
        .and()
        .eq("stream_item_id", streamItemId);
    if (service == null) filtered.and().isNull("service");
    else filtered.and().eq("service", service);
    // and() is taken once here, so whichever branch runs below adds its reply_type condition to
    // the same chain, which is then returned for further use.
    filtered = filtered.and();
    if (replyType == null) filtered.isNull("reply_type");
    else filtered.eq("reply_type", replyType);
    return filtered;
  }
}

/*
 * Stores Company rows through the shared entity DAO and finds or deletes them by directory id.
 * Deletes clear next actions through CompanyNextActionDao before the company rows, and list
 * queries add an environment sort after the base ordering.
 */
package app.dao2;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.lorrezo.android.models.impl.Company;

import app.dao.AbstractEntityDao;
import app.error.DaoException;
import util.StringUtils2;

import java.sql.SQLException;

public class CompanyDao extends AbstractEntityDao<Company> implements app.dao.CompanyDao {

  private CompanyNextActionDao companyNextActionDao;

  public CompanyDao(CompanyNextActionDao companyNextActionDao) {
    this.companyNextActionDao = companyNextActionDao;
  }

  /**
   * Loads only the id column of the first company with this directory id; returns -1 when none
   * matches, and deleteByDirectoryId passes that -1 on to both of its deletes.
   */
  private long findIdByDirectoryId(String directoryId) {
    final QueryBuilder<Company, Long> companyQueryBuilder = dao.queryBuilder();
    final Company company;
    try {
      companyQueryBuilder.selectColumns(idColumnName());
      applyDirectoryFilter(directoryId, companyQueryBuilder.where());
      company = companyQueryBuilder.queryForFirst();
    } catch (SQLException e) {
      throw new DaoException(e);
    }
    if (company == null) return -1;
    return company.getId();
  }

  @Override
  public int deleteAll() {
    // Next actions are cleared before the companies themselves.
    companyNextActionDao.deleteAll();
    return super.deleteAll();
  }

  @Override
  protected void applyDefaultOrder(QueryBuilder<Company, Long> companyQueryBuilder) {
    super.applyDefaultOrder(companyQueryBuilder);
    // Environment is a secondary key: rows are sorted by the base ordering first, then by
    // environment ascending.
    companyQueryBuilder.orderBy("environment", true);
  }

  @Override
  public int deleteByDirectoryId(String directoryId) {
    final long companyId = findIdByDirectoryId(directoryId);
    companyNextActionDao.deleteByParentId(companyId);
    return deleteByField(companyId, idColumnName());
  }

  @Override
  public Company findByDirectoryId(String directoryId) {
    // When StringUtils2.isEmpty accepts the directory id, null is returned without running a
    // query.
    if (StringUtils2.isEmpty(directoryId)) {
      return null;
    }
    QueryBuilder<Company, Long> builder = dao.queryBuilder();
    try {
      applyDirectoryFilter(directoryId, builder.where());
      return builder.queryForFirst();
    } catch (SQLException e) {
      throw new DaoException(e);
    }
  }

  @Override
  protected String orderColumnName() {
    return "name";
  }

  @Override
  public void create(Company company) {
    super.create(company);
  }

  public void applyDirectoryFilter(String directoryId, Where<Company, Long> where) throws SQLException {
    where.eq("directoryId", directoryId);
  }
}

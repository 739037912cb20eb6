package app.dao2;

import com.lorrezo.android.models.impl.ApplicationViewComponent;

import app.dao.CompanyDirectoryScopedBaseDao;

/**
 * Dao instance for the {@link ApplicationViewComponent}.
 */
public class ApplicationViewComponentDao extends CompanyDirectoryScopedBaseDao<ApplicationViewComponent> implements app.dao.ApplicationViewComponentDao {
}

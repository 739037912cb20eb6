/*
 * Company-directory-scoped DAO for ApplicationViewComponent, with no extra methods.
 */
package app.dao;

import com.lorrezo.android.models.impl.ApplicationViewComponent;

public interface ApplicationViewComponentDao extends CompanyDirectoryScopedDao<ApplicationViewComponent> {
}

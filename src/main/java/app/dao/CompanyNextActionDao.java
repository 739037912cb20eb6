/*
 * Next-action DAO for entries whose parent is a Company, named by CompanyNextAction.ActionName
 * values.
 */
package app.dao;

import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.nextaction.impl.CompanyNextAction;

public interface CompanyNextActionDao extends NextActionDao<CompanyNextAction.ActionName, CompanyNextAction,  Company> {
}

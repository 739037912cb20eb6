/*
 * Next-action DAO for companies, binding NextActionBaseDao to CompanyNextAction, its action names
 * and the Company parent.
 */
package app.dao2;

import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.nextaction.impl.CompanyNextAction;

import app.dao.NextActionBaseDao;

public class CompanyNextActionDao extends NextActionBaseDao<CompanyNextAction.ActionName, CompanyNextAction, Company> implements app.dao.CompanyNextActionDao {
}

/*
 * Company-directory-scoped DAO for Campaign rows, with no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.Campaign;

public interface CampaignDao extends CompanyDirectoryScopedDao<Campaign> {
}

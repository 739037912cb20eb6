/*
 * Campaign-scoped DAO for Tab rows, with no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.Tab;

public interface TabDao extends CampaignScopedDao<Tab> {
}

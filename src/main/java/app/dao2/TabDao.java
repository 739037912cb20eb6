/*
 * Campaign-scoped DAO for tabs that names sort_order as its order column.
 */
package app.dao2;

import com.lorrezo.android.models.impl.Tab;

import app.dao.CampaignScopedBaseDao;

public class TabDao extends CampaignScopedBaseDao<Tab> implements app.dao.TabDao {
    @Override
    protected String orderColumnName() {
        return "sort_order";
    }
}

package app.dao;

import com.lorrezo.android.models.impl.Company;

public interface CompanyDao extends EntityDao<Company> {
    /**
     * Company lookups go by name, and countByName reports how many companies match.
     */
    Company findByName(String name);

    int countByName(String name);
}

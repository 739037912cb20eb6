package app.dao;

import com.lorrezo.android.models.impl.Company;

public interface CompanyDao extends EntityDao<Company> {
    /**
     * Companies are looked up and deleted by directory id; the delete also removes the company's
     * next actions.
     */
    Company findByDirectoryId(String directoryId);

    int deleteByDirectoryId(String directoryId);
}

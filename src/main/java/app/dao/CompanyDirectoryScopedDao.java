/*
 * Extends EntityDao for models tied to a company directory id: find by directory, delete by
 * directory, and delete a directory's rows apart from the ids passed in.
 */
package app.dao;

import com.lorrezo.android.models.CompanyDirectoryModel;

import java.util.Collection;
import java.util.List;

public interface CompanyDirectoryScopedDao<T extends CompanyDirectoryModel> extends EntityDao<T> {
    List<T> findByCompanyDirectoryId(String companyDirectoryId);

    int deleteByCompanyDirectoryId(String companyDirectoryId);

    int deleteByCompanyDirectoryIdNotIn(String companyDirectoryId, Collection<Long> asLong);
}

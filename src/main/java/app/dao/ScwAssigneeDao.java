package app.dao;

import com.lorrezo.android.models.impl.ScwAssignee;

import java.util.List;

/**
 * Assignees are scoped by company directory id. Recipients are varargs, so zero or more can be
 * passed.
 */
public interface ScwAssigneeDao extends CompanyDirectoryScopedDao<ScwAssignee> {
    List<ScwAssignee> findAssignees(String companyDirectoryId, Integer... recipients);

    int countAssignees(String companyDirectoryId, Integer... recipients);
}

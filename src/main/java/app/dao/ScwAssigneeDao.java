package app.dao;

import com.lorrezo.android.models.impl.ScwAssignee;

import java.util.List;

/**
 * Assignees are scoped by company directory id. Types are varargs, so zero or more can be
 * passed.
 */
public interface ScwAssigneeDao extends CompanyDirectoryScopedDao<ScwAssignee> {
    List<ScwAssignee> findAssignees(String companyDirectoryId, Integer... types);

    int deleteAssignees(String companyDirectoryId, Integer... types);
}

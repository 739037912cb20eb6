/*
 * Id model that also carries a string company directory id, named by COMPANY_DIRECTORY_ID.
 */
package com.lorrezo.android.models;

public interface CompanyDirectoryModel extends IdModel {

    String COMPANY_DIRECTORY_ID = "company_directory_id";

    @Override
    long getId();

    @Override
    void setId(long id);

    String getCompanyDirectoryId();

    void setCompanyDirectoryId(String companyDirectoryId);

}

/*
 * Maps one row of the campaigns table through ORMLite, holding a campaign name and a company
 * directory id. It serves as a NamedItem through getName. Equality and hashing use only the name
 * and directory id. So two Campaign objects with the same name in the same directory compare
 * equal, whatever their BaseModel fields hold.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.CompanyDirectoryModel;
import com.lorrezo.android.models.NamedItem;

@DatabaseTable(tableName = "campaigns")
public class Campaign extends BaseModel
        implements CompanyDirectoryModel, NamedItem {

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "company_directory_id")
    private String companyDirectoryId;


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass comparison: instances of a subclass never compare equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Campaign campaign = (Campaign) o;

        if (name != null ? !name.equals(campaign.name) : campaign.name != null) {
            return false;
        }
        // The double negation returns true when both ids are null or when they are equal.
        return !(companyDirectoryId != null ? !companyDirectoryId.equals(campaign.companyDirectoryId) : campaign.companyDirectoryId != null);

    }

    @Override
    public String getCompanyDirectoryId() {
        return companyDirectoryId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Combines the two fields with the usual multiplier of 31, so it agrees with equals: equal
        // campaigns get equal hashes.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (companyDirectoryId != null ? companyDirectoryId.hashCode() : 0);
        return result;
    }

    @Override
    public void setCompanyDirectoryId(String value) {
        companyDirectoryId = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Unlike the ApplicationViewComponent text, this output includes both fields.
        return "Campaign{" +
                "name='" + name + '\'' +
                ", companyDirectoryId=" + companyDirectoryId +
                '}';
    }
}

/*
 * Maps one row of application_view_components through ORMLite, pairing a company directory id with
 * a Privilege. Equality and hashing compare only those two fields. The public TYPE constant gives
 * other code the column name of the privilege.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.CompanyDirectoryModel;

@DatabaseTable(tableName = "application_view_components")
public class ApplicationViewComponent extends BaseModel
        implements CompanyDirectoryModel {

    /**
     * Shared by the column annotation and any query code, so both use the same column name.
     */
    public static final String TYPE = "type";

    @DatabaseField(columnName = "company_directory_id")
    private String companyDirectoryId;

    @DatabaseField(columnName = TYPE)
    private Privilege type;

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        // getClass comparison: instances of a subclass never compare equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ApplicationViewComponent that = (ApplicationViewComponent) o;

        if (companyDirectoryId != null ? !companyDirectoryId.equals(that.companyDirectoryId) : that.companyDirectoryId != null) {
            return false;
        }
        // Enum values are singletons, so comparing with == is enough.
        return type == that.type;

    }

    @Override
    public String getCompanyDirectoryId() {
        return companyDirectoryId;
    }

    public Privilege getType() {
        return type;
    }

    @Override
    public int hashCode() {
        int result = companyDirectoryId != null ? companyDirectoryId.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public void setCompanyDirectoryId(String value) {
        companyDirectoryId = value;
    }

    public void setType(Privilege type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only type appears in this text; companyDirectoryId is left out.
        return "ApplicationViewComponent{" +
                ", type=" + type +
                '}';
    }

}

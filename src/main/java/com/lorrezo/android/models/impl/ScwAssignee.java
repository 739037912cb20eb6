/*
 * Holds one ORMLite row of scw_assignees: an assignee's name, company directory id, id and numeric
 * type, with _id as the locally generated primary key. The TYPE_ constants list the known type
 * codes, and NAME and TYPE hold column names for use in queries. companyDefault is a plain field
 * with no column, so it resets to false when a row is saved and reloaded, but it does survive
 * parcelling.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.CompanyDirectoryModel;
import com.lorrezo.android.models.InternalIdModel;
import com.lorrezo.android.models.NamedItem;

@DatabaseTable(tableName = ScwAssignee.TABLE_NAME)
public class ScwAssignee implements NamedItem, CompanyDirectoryModel, InternalIdModel {

	public static final String TABLE_NAME = "scw_assignees";
	public static final String NAME = "name";
    public static final int TYPE_INDIVIDUAL = 1;
    public static final int TYPE_TEAM = 2;
    public static final int TYPE_USER_TEAM = 3;
    public static final int TYPE_TOPIC = 4;
    public static final String TYPE = "type";

    @DatabaseField(columnName = NAME)
	String name;

	@DatabaseField(columnName = "company_directory_id")
	String companyDirectoryId;

	@DatabaseField(columnName = "id")
	long id;

	/**
	 * The column is named with the literal "type", which equals the TYPE constant; changing one
	 * does not change the other.
	 */
	@DatabaseField(columnName = "type")
    int type;

	@DatabaseField(columnName = "_id", generatedId = true, allowGeneratedIdInsert = true)
	long _id;

    boolean companyDefault;

	//ormlite constructor
	public ScwAssignee() { }

	/**
	 * Sets only the name. id, type and _id stay 0, and companyDirectoryId stays null, until they
	 * are set.
	 */
	public ScwAssignee(String name) {
		this.name = name;
	}

	/**
	 * Equality uses id, type, companyDirectoryId and name. The generated _id and companyDefault
	 * are ignored, so a freshly built assignee can equal a stored row that has a different _id.
	 */
	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ScwAssignee assignee = (ScwAssignee) o;

		if (id != assignee.id) return false;
        if (type != assignee.type) return false;
		if (companyDirectoryId != null ? !companyDirectoryId.equals(assignee.companyDirectoryId) : assignee.companyDirectoryId != null) return false;
		return !(name != null ? !name.equals(assignee.name) : assignee.name != null);

	}

    @Override public String getCompanyDirectoryId() {
        return companyDirectoryId;
    }

    @Override public long getId() {
        return id;
    }

    @Override public long getInternalId() {
        return _id;
    }

    @Override public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (companyDirectoryId != null ? companyDirectoryId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    public boolean isCompanyDefault() {
        return companyDefault;
    }

    public void setCompanyDefault(boolean companyDefault) {
        this.companyDefault = companyDefault;
    }

    @Override public void setCompanyDirectoryId(String companyDirectoryId) {
        this.companyDirectoryId = companyDirectoryId;
    }

    @Override public void setId(long id) {
        this.id = id;
    }

    @Override public void setInternalId(long id) {
        this._id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}

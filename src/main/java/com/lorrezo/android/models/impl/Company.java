/*
 * Holds one company record that Gson fills from JSON and ORMLite stores in the company table. The
 * JSON "id" lands in externalId, while a separate local id is the row key that the database
 * assigns. A row is unique by the pair of externalId and environment, and directoryId must be
 * unique on its own. equals and hashCode look only at externalId, environment, directoryId, name
 * and the workflow flag, so the arrays, URLs and filter map never affect equality.
 */
package com.lorrezo.android.models.impl;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.IdModel;
import com.lorrezo.android.models.NamedItem;

import java.util.HashMap;

@DatabaseTable(tableName = Company.TABLE_NAME)
public class Company implements NamedItem, IdModel {
    /**
     * Column names are public so that queries can refer to the same strings the annotations use.
     */
    public static final String TABLE_NAME = "company";
    public static final String EXTERNAL_ID = "external_id";
    public static final String ENVIRONMENT = "environment";
    public static final String DIRECTORY_ID = "directoryId";
    /**
     * Takes two string arguments: formatting "North" and "prod" gives "North (prod)".
     */
    public static final String COMPANY_NAME_FORMAT = "%s (%s)";
    public static final String ENABLED_FEATURES = "enabledFeatures";
    public static final String SOCIAL_CARE_WORKFLOW_ENABLED = "socialCareWorkflowEnabled";
    public static final String PRIVILEGES = "privileges";
    public static final String EXPERIENCES_URL = "experiencesUrl";
    public static final String INTELLIGENCE_URL = "intelligenceUrl";
    public static final String PERMANENT_FILTER = "permanentFilter";

    /**
     * With uniqueCombo, two rows may share an external id only when their environment values
     * differ.
     */
    @SerializedName("id")
    @DatabaseField(columnName = EXTERNAL_ID, uniqueCombo = true)
    private long externalId;

    @DatabaseField(columnName = ENVIRONMENT, uniqueCombo = true)
    private String environment;

    @DatabaseField(columnName = DIRECTORY_ID, unique = true)
    private String directoryId;

    /**
     * transient keeps Gson from reading or writing this field, so a JSON id never overwrites the
     * local row key.
     */
    @DatabaseField(generatedId = true)
    private transient long id;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * SERIALIZABLE stores the whole array as Java-serialized bytes in one column. It starts empty,
     * so the getter returns non-null unless a setter passes null.
     */
    @DatabaseField(columnName = ENABLED_FEATURES, dataType = DataType.SERIALIZABLE)
    private String[] enabledFeatures = new String[0];

    @DatabaseField(columnName = SOCIAL_CARE_WORKFLOW_ENABLED)
    private boolean socialCareWorkflowEnabled;

    @DatabaseField(columnName = PRIVILEGES, dataType = DataType.SERIALIZABLE)
    private String[] privileges = new String[0];

    @DatabaseField(columnName = EXPERIENCES_URL)
    private String experiencesUrl;

    @DatabaseField(columnName = INTELLIGENCE_URL)
    private String intelligenceUrl;

    /**
     * Declared as HashMap rather than Map so the field type is Serializable, which the
     * SERIALIZABLE data type needs.
     */
    @DatabaseField(columnName = PERMANENT_FILTER, dataType = DataType.SERIALIZABLE)
    private HashMap<String, Integer[]> permanentFilter = new HashMap<>();

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getEnabledFeatures() {
        return enabledFeatures;
    }

    public boolean isSocialCareWorkflowEnabled() {
        return socialCareWorkflowEnabled;
    }

    public void setEnabledFeatures(String[] enabledFeatures) {
        this.enabledFeatures = enabledFeatures;
    }

    public void setSocialCareWorkflowEnabled(boolean socialCareWorkflowEnabled) {
        this.socialCareWorkflowEnabled = socialCareWorkflowEnabled;
    }

    public String[] getPrivileges() {
        return privileges;
    }

    public void setPrivileges(String[] privileges) {
        this.privileges = privileges;
    }

    public long getExternalId() {
        return externalId;
    }

    public void setExternalId(long externalId) {
        this.externalId = externalId;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getDirectoryId() {
        return directoryId;
    }

    /**
     * Lowercases the value, so "Prod" is stored as "prod" and matches in the unique pair. A null
     * argument throws NullPointerException. Gson writes the field directly, so values from JSON
     * skip this lowercasing.
     */
    public void setEnvironment(String value) {
        this.environment = value.toLowerCase();
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public String getExperiencesUrl() {
        return experiencesUrl;
    }

    public void setExperiencesUrl(String experiencesUrl) {
        this.experiencesUrl = experiencesUrl;
    }

    public String getIntelligenceUrl() {
        return intelligenceUrl;
    }

    public void setIntelligenceUrl(String intelligenceUrl) {
        this.intelligenceUrl = intelligenceUrl;
    }

    /**
     * Returns the live map, so changes made by callers change this object.
     */
    public HashMap<String, Integer[]> getPermanentFilter() {
        return permanentFilter;
    }

    public void setPermanentFilter(HashMap<String, Integer[]> permanentFilter) {
        this.permanentFilter = permanentFilter;
    }

    /**
     * Prints only the name.
     */
    @Override
    public String toString() {
        return "Company{" +
                "name='" + name + '\'' +
                '}';
    }

    /**
     * Folds the long into an int by XORing its high and low halves, so externalId 1 starts the
     * result at 1. It uses the same fields as equals, so equal companies hash equally.
     */
    @Override
    public int hashCode() {
        int result = (int) (externalId ^ (externalId >>> 32));
        result = 31 * result + (environment != null ? environment.hashCode() : 0);
        result = 31 * result + (directoryId != null ? directoryId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (socialCareWorkflowEnabled ? 1 : 0);
        return result;
    }

    /**
     * The local id is left out, so a company reloaded under a different row id still equals one
     * built from JSON.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Company company = (Company) o;

        if (externalId != company.externalId) return false;
        if (socialCareWorkflowEnabled != company.socialCareWorkflowEnabled) return false;
        if (environment != null ? !environment.equals(company.environment) : company.environment != null) return false;
        if (directoryId != null ? !directoryId.equals(company.directoryId) : company.directoryId != null) return false;
        return name != null ? name.equals(company.name) : company.name == null;
    }
}

/*
 * Maps the users row of the signed-in user, with each column named after its Java field because no
 * columnName is given. Profile values have getters only. The four push-notification flags, the
 * privileges and the saved filter also have setters. The map and array fields are stored as
 * serialized Java objects, so SQL can't query their contents and their classes must stay
 * serialization-compatible with stored rows.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user, as the server describes them (field names are the JSON keys); one row in the
 * id-management database.
 */
@DatabaseTable(tableName = "users")
public class User extends BaseModel {
    @DatabaseField
    String firstName;

    @DatabaseField
    String lastName;

    @DatabaseField
    String email;

    @DatabaseField
    String thumb;

    @DatabaseField
    long directoryUserId;

    @DatabaseField
    long defaultCompanyId;

    /**
     * "name", "abbreviation" and "offset" of the user's timezone.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    HashMap<String, String> timezone = new HashMap<>();

    /**
     * Serialized as a whole array and null on a new object. getPrivileges returns this stored
     * array itself, so changes to its elements change this object.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    String[] privileges;

    /**
     * Saved inbox filter: ids by filter kind.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    HashMap<String, Integer[]> permanentFilter;

    /**
     * Each push flag is a plain boolean column, false on a new object until set or loaded.
     */
    @DatabaseField
    boolean mobileApprovalsPushEnabled;

    @DatabaseField
    boolean mobileInstagramPushEnabled;

    @DatabaseField
    boolean mobileMentionsPushEnabled;

    @DatabaseField
    boolean mobileScwAssignPushEnabled;

    public long getDefaultCompanyId() {
        return defaultCompanyId;
    }

    public long getDirectoryUserId() {
        return directoryUserId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Returns the stored map itself, not a copy. It is null on a new object until set or loaded,
     * unlike timezone, which starts as an empty map.
     */
    public HashMap<String, Integer[]> getPermanentFilter() {
        return permanentFilter;
    }

    public String[] getPrivileges() {
        return privileges;
    }

    public String getThumb() {
        return thumb;
    }

    public Map<String, String> getTimezone() {
        return timezone;
    }

    /**
     * Null-safe lookup of the "name" entry: null when the map itself is null or has no name, so a
     * map holding only "abbreviation" yields null.
     */
    public String getTimezoneName() {
        return timezone == null ? null : timezone.get("name");
    }

    public boolean isMobileApprovalsPushEnabled() {
        return mobileApprovalsPushEnabled;
    }

    public boolean isMobileInstagramPushEnabled() {
        return mobileInstagramPushEnabled;
    }

    public boolean isMobileMentionsPushEnabled() {
        return mobileMentionsPushEnabled;
    }

    public boolean isMobileScwAssignPushEnabled() {
        return mobileScwAssignPushEnabled;
    }

    /**
     * The push setters change only this object; the row changes once the object is saved through
     * its DAO.
     */
    public void setMobileApprovalsPushEnabled(boolean enabled) {
        this.mobileApprovalsPushEnabled = enabled;
    }

    public void setMobileInstagramPushEnabled(boolean enabled) {
        this.mobileInstagramPushEnabled = enabled;
    }

    public void setMobileMentionsPushEnabled(boolean enabled) {
        this.mobileMentionsPushEnabled = enabled;
    }

    public void setMobileScwAssignPushEnabled(boolean enabled) {
        this.mobileScwAssignPushEnabled = enabled;
    }

    public void setPermanentFilter(HashMap<String, Integer[]> permanentFilter) {
        this.permanentFilter = permanentFilter;
    }

    public void setPrivileges(String[] privileges) {
        this.privileges = privileges;
    }
}

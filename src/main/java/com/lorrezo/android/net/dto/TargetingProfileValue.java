/*
 * Holds one targeting entry as three strings, a value, its subtype and a description, with plain
 * accessors and no checks on any of them.
 */
package com.lorrezo.android.net.dto;

public class TargetingProfileValue {

    String description;
    String subtype;
    String value;

    public String getDescription() {
        return description;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getValue() {
        return value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

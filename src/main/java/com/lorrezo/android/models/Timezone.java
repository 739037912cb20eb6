/*
 * ORMLite-persisted row of the timezones table with three string columns, abbreviation, name and
 * offset, and the id inherited from BaseModel. ZonedDate embeds it and reads its offset when
 * parsing text.
 */
package com.lorrezo.android.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = Timezone.TIMEZONES)
public class Timezone extends BaseModel {

    public static final String ABBREVIATION = "abbreviation";
    public static final String NAME = "name";
    public static final String OFFSET = "offset";
    public static final String TIMEZONES = "timezones";

    @DatabaseField(columnName = ABBREVIATION)
    String abbreviation;

    @DatabaseField(columnName = NAME)
    String name;

    /**
     * ZonedDate appends this to its text and parses it with the " Z" pattern, so it must be in a
     * form such as "-0500" for that parse to succeed.
     */
    @DatabaseField(columnName = OFFSET)
    String offset;


    public String getAbbreviation() {
        return abbreviation;
    }

    public String getName() {
        return name;
    }

    public String getOffset() {
        return offset;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}

/*
 * Maps one targeting_profiles row: a message id, through which MessageIdentity ties the row to its
 * message, and seventeen text columns, each with a plain getter and setter. Every value,
 * numeric-looking ones such as ages and graduation years included, is held as a String. The row
 * keeps whatever text it was given, and nothing here parses, checks or compares the values. A
 * value never set stays null and is stored as NULL.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.MessageIdentity;

/**
 * Who a message is shown to, as the texts the server describes each targeting value with.
 */
@DatabaseTable(tableName = "targeting_profiles")
public class TargetingProfile extends BaseModel implements MessageIdentity {
    /**
     * Uses the MESSAGE_ID column name that the targets table also uses, so rows of both can be
     * found for a message by the same column.
     */
    @DatabaseField(columnName = MESSAGE_ID)
    long messageId;

    @DatabaseField(columnName = "locale")
    String locale;

    /**
     * Text, not a number, so an SQL ORDER BY on this column sorts by characters and puts "9" after
     * "18".
     */
    @DatabaseField(columnName = "min_age")
    String minAge;

    /**
     * The other bound to minAge. Nothing here keeps it at or above minAge, and either bound may be
     * null while the other is set.
     */
    @DatabaseField(columnName = "max_age")
    String maxAge;

    @DatabaseField(columnName = "education_status")
    String educationStatus;

    @DatabaseField(columnName = "college")
    String college;

    @DatabaseField(columnName = "college_major")
    String collegeMajor;

    /**
     * Start of a graduation range that ends at collegeGradTo. Like the age bounds, both are free
     * text, with no check on their order.
     */
    @DatabaseField(columnName = "college_grad_from")
    String collegeGradFrom;

    @DatabaseField(columnName = "college_grad_to")
    String collegeGradTo;

    @DatabaseField(columnName = "workplace")
    String workplace;

    @DatabaseField(columnName = "gender")
    String gender;

    @DatabaseField(columnName = "relationship_status")
    String relationshipStatus;

    @DatabaseField(columnName = "geography")
    String geography;

    @DatabaseField(columnName = "interested_in")
    String interestedIn;

    @DatabaseField(columnName = "company_size")
    String companySize;

    @DatabaseField(columnName = "job_function")
    String jobFunction;

    @DatabaseField(columnName = "seniority")
    String seniority;

    @DatabaseField(columnName = "industry")
    String industry;

    @Override
    public long getMessageId() {
        return messageId;
    }

    /**
     * Through MessageIdentity, generic code can point this row at a message. The id is stored as
     * given, with no check that such a message exists.
     */
    @Override
    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Setters store the value as given, null included. A null is kept and written as NULL when the
     * object is saved.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getEducationStatus() {
        return educationStatus;
    }

    public void setEducationStatus(String educationStatus) {
        this.educationStatus = educationStatus;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getCollegeMajor() {
        return collegeMajor;
    }

    public void setCollegeMajor(String collegeMajor) {
        this.collegeMajor = collegeMajor;
    }

    public String getCollegeGradFrom() {
        return collegeGradFrom;
    }

    public void setCollegeGradFrom(String collegeGradFrom) {
        this.collegeGradFrom = collegeGradFrom;
    }

    public String getCollegeGradTo() {
        return collegeGradTo;
    }

    public void setCollegeGradTo(String collegeGradTo) {
        this.collegeGradTo = collegeGradTo;
    }

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public String getGeography() {
        return geography;
    }

    public void setGeography(String geography) {
        this.geography = geography;
    }

    public String getInterestedIn() {
        return interestedIn;
    }

    public void setInterestedIn(String interestedIn) {
        this.interestedIn = interestedIn;
    }

    public String getCompanySize() {
        return companySize;
    }

    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }

    public String getJobFunction() {
        return jobFunction;
    }

    public void setJobFunction(String jobFunction) {
        this.jobFunction = jobFunction;
    }

    public String getSeniority() {
        return seniority;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}

/*
 * Groups targeting criteria by category, each category a list of TargetingProfileValue entries.
 * Gson's @SerializedName maps upper-case JSON keys such as "AGE_MIN" onto the fields. Renaming a
 * field therefore keeps the wire format, while editing an annotation stops that category from
 * being read. A category missing from the JSON stays null rather than becoming an empty list, so
 * callers must check for null. The accessors only expose these lists.
 */
package com.lorrezo.android.net.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TargetingProfileValuesDto {

    /**
     * Minimum and maximum age arrive as lists of value entries like every other category, not as
     * numbers.
     */
    @SerializedName("AGE_MIN")
    List<TargetingProfileValue> minAge;
    @SerializedName("AGE_MAX")
    List<TargetingProfileValue> maxAge;
    @SerializedName("JOB_FUNCTION")
    List<TargetingProfileValue> jobFunction;
    @SerializedName("SENIORITY")
    List<TargetingProfileValue> seniority;
    @SerializedName("GENDER")
    List<TargetingProfileValue> gender;
    @SerializedName("EDUCATION_STATUS")
    List<TargetingProfileValue> educationStatus;
    @SerializedName("INDUSTRY")
    List<TargetingProfileValue> industry;
    @SerializedName("COMPANY_SIZE")
    List<TargetingProfileValue> companySize;
    @SerializedName("RELATIONSHIP_STATUS")
    List<TargetingProfileValue> relationshipStatus;
    @SerializedName("INTERESTED_IN")
    List<TargetingProfileValue> interestedIn;
    /**
     * Geography and locale are also lists of entries; this locale is unrelated to the single
     * locale string on stream items.
     */
    @SerializedName("GEOGRAPHY")
    List<TargetingProfileValue> geography;
    @SerializedName("LOCALE")
    List<TargetingProfileValue> locale;
    @SerializedName("COLLEGE")
    List<TargetingProfileValue> college;
    /**
     * The JSON key is singular while the field and its accessors use the plural collegeYears.
     */
    @SerializedName("COLLEGE_YEAR")
    List<TargetingProfileValue> collegeYears;
    @SerializedName("COLLEGE_MAJOR")
    List<TargetingProfileValue> collegeMajor;
    @SerializedName("WORKPLACE")
    List<TargetingProfileValue> workplace;

    /**
     * Each getter returns the stored list itself, so changes made by a caller show up in this DTO.
     */
    public List<TargetingProfileValue> getCollege() {
        return college;
    }

    public List<TargetingProfileValue> getCollegeMajor() {
        return collegeMajor;
    }

    public List<TargetingProfileValue> getCollegeYears() {
        return collegeYears;
    }

    public List<TargetingProfileValue> getCompanySize() {
        return companySize;
    }

    public List<TargetingProfileValue> getEducationStatus() {
        return educationStatus;
    }

    public List<TargetingProfileValue> getGender() {
        return gender;
    }

    public List<TargetingProfileValue> getGeography() {
        return geography;
    }

    public List<TargetingProfileValue> getIndustry() {
        return industry;
    }

    public List<TargetingProfileValue> getInterestedIn() {
        return interestedIn;
    }

    public List<TargetingProfileValue> getJobFunction() {
        return jobFunction;
    }

    public List<TargetingProfileValue> getLocale() {
        return locale;
    }

    public List<TargetingProfileValue> getMaxAge() {
        return maxAge;
    }

    public List<TargetingProfileValue> getMinAge() {
        return minAge;
    }

    public List<TargetingProfileValue> getRelationshipStatus() {
        return relationshipStatus;
    }

    public List<TargetingProfileValue> getSeniority() {
        return seniority;
    }

    public List<TargetingProfileValue> getWorkplace() {
        return workplace;
    }

    /**
     * Setters keep the passed list reference without copying it.
     */
    public void setCollege(List<TargetingProfileValue> college) {
        this.college = college;
    }

    public void setCollegeMajor(List<TargetingProfileValue> collegeMajor) {
        this.collegeMajor = collegeMajor;
    }

    public void setCollegeYears(List<TargetingProfileValue> collegeYears) {
        this.collegeYears = collegeYears;
    }

    public void setCompanySize(List<TargetingProfileValue> companySize) {
        this.companySize = companySize;
    }

    public void setEducationStatus(List<TargetingProfileValue> educationStatus) {
        this.educationStatus = educationStatus;
    }

    public void setGender(List<TargetingProfileValue> gender) {
        this.gender = gender;
    }

    public void setGeography(List<TargetingProfileValue> geography) {
        this.geography = geography;
    }

    public void setIndustry(List<TargetingProfileValue> industry) {
        this.industry = industry;
    }

    public void setInterestedIn(List<TargetingProfileValue> interestedIn) {
        this.interestedIn = interestedIn;
    }

    public void setJobFunction(List<TargetingProfileValue> jobFunction) {
        this.jobFunction = jobFunction;
    }

    public void setLocale(List<TargetingProfileValue> locale) {
        this.locale = locale;
    }

    public void setMaxAge(List<TargetingProfileValue> maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(List<TargetingProfileValue> minAge) {
        this.minAge = minAge;
    }

    public void setRelationshipStatus(List<TargetingProfileValue> relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public void setSeniority(List<TargetingProfileValue> seniority) {
        this.seniority = seniority;
    }

    public void setWorkplace(List<TargetingProfileValue> workplace) {
        this.workplace = workplace;
    }
}

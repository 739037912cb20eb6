/*
 * Wraps a profile's targeting values in one field, read and written through plain accessors.
 */
package com.lorrezo.android.net.dto;

public class TargetingProfileDto {

    TargetingProfileValuesDto targetingValues;

    public TargetingProfileValuesDto getTargetingValues() {
        return targetingValues;
    }

    public void setTargetingValues(TargetingProfileValuesDto targetingValues) {
        this.targetingValues = targetingValues;
    }
}

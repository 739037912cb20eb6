/*
 * Media type codes for gallery items, returned as Short: PHOTO is 1 and VIDEO is 3.
 */
package com.lannodex.core.ui.conversation.adapter;

public enum GalleryObjectType {
    PHOTO(1), VIDEO(3);

    private Integer value;

    GalleryObjectType(Integer value) {
        this.value = value;
    }

    public Short getValue() {
        return value.shortValue();
    }
}

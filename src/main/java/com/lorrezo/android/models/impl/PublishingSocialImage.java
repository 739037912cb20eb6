/*
 * Holds one ORMLite row of the images table: two image strings, fullImage and image, with a MIME
 * type, a width, a height and a size after resizing, tied to a target by targetId. Two ids
 * coexist: _id is the locally generated primary key, exposed as the internal id, and id is a
 * separate column exposed through IdModel. No equals or hashCode is defined, so instances compare
 * by identity.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.IdModel;
import com.lorrezo.android.models.InternalIdModel;
import com.lorrezo.android.models.TargetModel;

@DatabaseTable(tableName = "images")
public class PublishingSocialImage implements IdModel, InternalIdModel, TargetModel {

    /**
     * This repeats the table name as a literal and is not linked to the annotation, so renaming
     * one leaves the other unchanged.
     */
    public static final String IMAGES = "images";
    /**
     * generatedId lets the database assign _id on insert, and allowGeneratedIdInsert lets a
     * nonzero _id set by the caller be kept instead.
     */
    @DatabaseField(columnName = "_id", generatedId = true, allowGeneratedIdInsert = true)
    long _id;

    @DatabaseField(columnName = "id")
    long id;

    @DatabaseField(columnName = "full_image")
    String fullImage;

    @DatabaseField(columnName = "image")
    String image;

    @DatabaseField(columnName = "target_id")
    long targetId;

    @DatabaseField(columnName = "mime_type")
    String mimeType;

    @DatabaseField(columnName = "image_size_after_resizing")
    long imageSizeAfterResizing;

    @DatabaseField(columnName = "image_width")
    long imageWidth;

    @DatabaseField(columnName = "image_height")
    long imageHeight;

    public String getFullImage() {
        return fullImage;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public long getImageHeight() {
        return imageHeight;
    }

    public long getImageSizeAfterResizing() {
        return imageSizeAfterResizing;
    }

    public long getImageWidth() {
        return imageWidth;
    }

    @Override
    public long getInternalId() {
        return _id;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public long getTargetId() {
        return targetId;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageHeight(long imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageSizeAfterResizing(long imageSizeAfterResizing) {
        this.imageSizeAfterResizing = imageSizeAfterResizing;
    }

    public void setImageWidth(long imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public void setInternalId(long internalId) {
        this._id = internalId;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    /**
     * Only id, fullImage and image are shown; the other columns are left out.
     */
    @Override
    public String toString() {
        return "PublishingSocialImage{"
            + "id='" + id + "'"
            + "fullImage='" + fullImage + '\''
            + ", image='" + image + '\''
            + '}';
    }
}

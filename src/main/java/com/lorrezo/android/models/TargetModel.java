package com.lorrezo.android.models;

/**
 * Unlike StreamModel and CampaignModel, this does not extend IdModel, so targets carry only the
 * foreign key.
 */
public interface TargetModel {

    /**
     * Name of the target id column for foreign key.
     */
    String TARGET_ID = "target_id";

    /**
     * Returns the child entity's targetable id.
     *
     * @return targetId The id of the childs targeting profile.
     */
    long getTargetId();

    /**
     * Sets the targetable id for the current entity.
     *
     * @param targetId The id of the targeting profile.
     */
    void setTargetId(long targetId);
}

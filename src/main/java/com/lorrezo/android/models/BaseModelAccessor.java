package com.lorrezo.android.models;

/**
 * Static accessors for the id field of {@link BaseModel}.
 */
public class BaseModelAccessor {

    /**
     * Reads and writes BaseModel's id field directly, with no setter involved.
     */
    public static long accessBaseLongIdModel$FG$id(BaseModel model) {
        return model.id;
    }

    public static void accessBaseLongIdModel$FS$id(BaseModel model, long id) {
        model.id = id;
    }
}

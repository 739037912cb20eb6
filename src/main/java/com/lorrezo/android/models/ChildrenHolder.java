package com.lorrezo.android.models;

import java.util.List;

/**
 * Generic interface for getting a list of a parent model's children object models.
 */
public interface ChildrenHolder<CHILD extends IdModel> {

    /**
     * AppUtils.getStreams gathers Tab children through this method.
     */
    public List<CHILD> getChildren();

}

package com.lorrezo.android.models;

/**
 * An item with a sort order.
 */
public interface SortableItem{

    /**
     * Name of the order column for sorting
     */
    String SORT_ORDER = "sort_order";

    /**
     * Value of the SORT_ORDER column.
     */
    int getSortOrder();

}

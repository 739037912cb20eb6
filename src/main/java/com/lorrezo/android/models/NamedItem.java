package com.lorrezo.android.models;

import java.util.Comparator;

/**
 * An item with a name; {@link #COMPARATOR} orders items by name.
 */
public interface  NamedItem {

    /**
     * Case-sensitive String.compareTo ordering, so uppercase sorts before lowercase. A null name
     * throws NullPointerException.
     */
    Comparator<NamedItem> COMPARATOR = new Comparator<NamedItem>() {
        @Override
        public int compare(NamedItem lhs, NamedItem rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    };

    String NAME = "name";

    String getName();
}

package com.lannodex.commons.commons.core.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small LRU map: the least recently used entry goes once more than 20 are held.
 */
public class SimpleCache<K, V> extends LinkedHashMap<K, V> {

    private static final int MAX_ENTRIES = 20;

    public SimpleCache() {
        super(16, 0.75f, true);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > MAX_ENTRIES;
    }
}

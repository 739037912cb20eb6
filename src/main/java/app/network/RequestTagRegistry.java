/*
 * Tracks in-flight request tags grouped by RequestType. Callers use it to ask whether any request
 * of given kinds is pending, to find which kind a tag was filed under, and to drop a tag. Tags
 * enter only through addTag and leave only through removeTag or clear. Every public method is
 * synchronized on the registry.
 */
package app.network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import logging.DebugLogger;

public class RequestTagRegistry {
    /**
     * The map is concurrent, but its values are plain ArrayLists; they stay consistent only
     * because every access runs inside this object's synchronized methods.
     */
    private ConcurrentHashMap<RequestType, List<Object>> tagsByType = new ConcurrentHashMap();
    private final DebugLogger delegate;

    @Inject
    public RequestTagRegistry(DebugLogger delegate) {
        this.delegate = delegate;
    }

    public synchronized void clear() {
        this.tagsByType.clear();
    }

    /**
     * Returns the first type whose list holds the tag, or null when none does. Map iteration order
     * is unspecified, so a tag filed under two types may map to either.
     */
    public synchronized RequestType findKeyFor(Object tag) {
        for (Map.Entry<RequestType, List<Object>> entry : this.tagsByType.entrySet()) {
            if (entry.getValue().contains(tag)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public synchronized boolean hasAnyOf(Collection<RequestType> requestTypes) {
        boolean any;
        any = false;
        for (RequestType t : requestTypes) {
            any = hasPending(t);
            if (any) {
                break;
            }
        }
        return any;
    }

    /**
     * A null array checks every type. Calling hasAny() with no arguments passes an empty array,
     * not null, so it returns false.
     */
    public synchronized boolean hasAny(RequestType... typesToTest) {
        boolean any = false;
        if (typesToTest == null) {
            for (List<Object> lst : this.tagsByType.values()) {
                if (lst.size() > 0) {
                    any = true;
                    break;
                }
            }
        } else {
            any = hasAnyOf(Arrays.asList(typesToTest));
        }
        return any;
    }

    public synchronized boolean hasPending(RequestType type) {
        List<Object> list;
        list = this.tagsByType.get(type);
        return list != null && list.size() > 0;
    }

    /**
     * Removes one occurrence, from the first list holding the tag, so a tag added twice stays
     * pending after one removal.
     */
    public synchronized void removeTag(Object tag) {
        for (List<Object> lst : this.tagsByType.values()) {
            if (lst.remove(tag)) {
                return;
            }
        }
    }

    /**
     * Lists are created on first use and are never dropped. That is why hasPending checks the size
     * rather than whether a list is present.
     */
    public synchronized void addTag(RequestType type, Object tag) {
        List<Object> list = this.tagsByType.get(type);
        if (list == null) {
            list = new ArrayList();
            this.tagsByType.put(type, list);
        }
        list.add(tag);
    }
}

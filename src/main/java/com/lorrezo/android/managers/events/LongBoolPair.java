/*
 * Pairs a long id with a boolean flag in public, mutable fields.
 */
package com.lorrezo.android.managers.events;

public class LongBoolPair {

    public long id;
    public boolean flag;

    public LongBoolPair(long id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }
}

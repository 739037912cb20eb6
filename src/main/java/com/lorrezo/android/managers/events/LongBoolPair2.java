/*
 * Same shape as LongBoolPair: a public long id and a public boolean flag.
 */
package com.lorrezo.android.managers.events;

public class LongBoolPair2 {

    public long id;
    public boolean flag;

    public LongBoolPair2(long id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }
}

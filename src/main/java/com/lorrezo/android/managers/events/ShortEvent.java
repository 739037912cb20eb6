/*
 * Wraps one short code, fixed at construction and read through getCode.
 */
package com.lorrezo.android.managers.events;

public class ShortEvent {

    private short code;

    public ShortEvent(short code) {
        this.code = code;
    }

    public short getCode() {
        return code;
    }

}

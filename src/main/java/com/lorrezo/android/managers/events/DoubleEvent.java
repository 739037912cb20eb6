/*
 * Wraps one double value, fixed at construction and read through its getter.
 */
package com.lorrezo.android.managers.events;

public class DoubleEvent {

    private double value;

    public DoubleEvent(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}

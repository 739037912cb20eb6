package com.lorrezo.android.managers.events;

/**
 * The text field is package-private, readable only within this package.
 */
public class StringHolder {
    String text;

    public StringHolder(String text) {this.text = text;}
}

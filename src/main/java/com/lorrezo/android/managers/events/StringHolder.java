package com.lorrezo.android.managers.events;

/**
 * Carries one text, such as the reason a sign-in's code exchange failed.
 */
public class StringHolder {
    String text;

    public StringHolder(String text) {this.text = text;}

    public String getText() {return text;}
}

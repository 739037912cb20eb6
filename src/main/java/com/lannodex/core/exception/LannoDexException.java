/*
 * Checked exception carrying only a message text.
 */
package com.lannodex.core.exception;

public class LannoDexException extends Exception {
    public LannoDexException(String message) {
        super(message);
    }
}

/*
 * Wraps one token string, fixed at construction and read through getToken.
 */
package com.lorrezo.android.managers.events;

public class TokenEvent {

    private String token;

    public TokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

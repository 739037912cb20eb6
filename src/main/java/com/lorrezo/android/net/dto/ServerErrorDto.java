/*
 * Holds the message text of an error returned by the server.
 */
package com.lorrezo.android.net.dto;

public class ServerErrorDto {

    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}

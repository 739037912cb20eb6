// Stand-in for the Urban Airship push SDK's (not served) contact: the named user this device is tied to
// (P = identify, R = reset); nothing is sent to a server.
package com.urbanairship.contacts;

public class Contact {

    private String namedUserId;

    public void P(String id) {
        namedUserId = id;
    }

    public void R() {
        namedUserId = null;
    }
}

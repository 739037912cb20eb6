// Stand-in for the Urban Airship push SDK's (not served) notification action-button info: the id of the
// button the user pressed.
package com.urbanairship.push;

public class e_2 {

    private final String buttonId;

    public e_2(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonId() {
        return buttonId;
    }
}

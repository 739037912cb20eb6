// Stand-in for the Urban Airship push SDK's (not served) action value: the argument a push's action
// (e.g. "^d", open a deep link) carries.
package com.urbanairship.actions;

public class ActionValue {

    private final String value;

    public ActionValue(String value) {
        this.value = value;
    }

    public String getString() {
        return value;
    }
}

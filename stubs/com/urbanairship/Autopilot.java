// Stand-in for the Urban Airship push SDK's (not served) Autopilot: the app's subclass, named by the manifest
// meta-data "com.urbanairship.autopilot", is run by UAirship.T (takeOff): f = createAirshipConfigOptions,
// a = onAirshipReady.
package com.urbanairship;

import android.content.Context;

public abstract class Autopilot implements UAirship.c {

    /** createAirshipConfigOptions: null keeps the defaults. */
    public AirshipConfigOptions f(Context context) {
        return null;
    }
}

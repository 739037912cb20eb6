// Stand-in for the Urban Airship push SDK's (not served) configuration options, under the name the
// app's copies of the SDK's runtime config classes (app.push.config) hold it by; e = newBuilder, Q = build.
package com.urbanairship;

public class AirshipConfigOptions {

    public static Builder e() {
        return new Builder();
    }

    public static class Builder {
        public AirshipConfigOptions Q() {
            return new AirshipConfigOptions();
        }
    }
}

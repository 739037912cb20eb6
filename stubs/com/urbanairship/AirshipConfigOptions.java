// Stand-in for the Urban Airship push SDK's (not served) configuration options, under the name the
// app's copies of the SDK's runtime config classes (app.push.config) hold it by; no member is called there.
package com.urbanairship;

public class AirshipConfigOptions {
}

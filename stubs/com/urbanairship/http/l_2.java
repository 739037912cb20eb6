// Stand-in for the Urban Airship push SDK's (not served) request session, under the obfuscated
// name app.push.config.RuntimeContext holds it by; no member is called there.
package com.urbanairship.http;

public class l_2 {
}

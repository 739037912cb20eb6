/*
 * Stand-in for Airship's layout view environment (urbanairship android-layout, not served), under the name the
 * code calls: the context handed to each model when it creates its view. The code only passes it on.
 */
package com.urbanairship.android.layout.environment;

public class s_2 {
}

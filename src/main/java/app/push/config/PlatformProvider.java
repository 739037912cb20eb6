/*
 * Supplies the platform as an int, read by RuntimeContext.getPlatform.
 */
package app.push.config;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PlatformProvider {
    int getPlatform();
}

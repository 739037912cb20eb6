/*
 * Supplies the current ServiceUrls; implementations must not return null.
 */
package app.push.config;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ConfigProvider {
    @NonNull
    ServiceUrls getConfig();
}

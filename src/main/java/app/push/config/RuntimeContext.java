/*
 * Bundles the push runtime's dependencies: the config options and the session are fixed at
 * construction, while the platform and the service URLs are fetched from their providers on each
 * call, so changes made by a provider show up in the next call.
 */
package app.push.config;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.http.l_2;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RuntimeContext {

    private final PlatformProvider platformProvider;
    private final AirshipConfigOptions options;
    private final ConfigProvider configProvider;
    private final l_2 session;

    /**
     * All four arguments are marked NonNull but stored without checks, so a null only surfaces
     * when a getter or delegate uses it.
     */
    public RuntimeContext(@NonNull PlatformProvider platformProvider,
                          @NonNull AirshipConfigOptions options,
                          @NonNull ConfigProvider configProvider,
                          @NonNull l_2 session) {
        this.platformProvider = platformProvider;
        this.options = options;
        this.configProvider = configProvider;
        this.session = session;
    }

    @NonNull
    public AirshipConfigOptions getOptions() {
        return this.options;
    }

    public int getPlatform() {
        return this.platformProvider.getPlatform();
    }

    @NonNull
    public l_2 getSession() {
        return this.session;
    }

    @NonNull
    public ServiceUrls getConfig() {
        return this.configProvider.getConfig();
    }
}

package analytics;

import java.util.Map;

/**
 * Usage events of the app: a name, a category (the part of the app) and optional properties.
 * trackEvent is what an implementer writes; track and trackEventWithProperties, the names other
 * callers use, hand on to it.
 */
public interface Analytics {

    void trackEvent(String name, String category, Map<String, ?> properties);

    /** The user signed out: later events belong to no one. */
    void onLogout();

    default void trackEvent(String name, String category) {
        trackEvent(name, category, null);
    }

    default void track(String name, String category) {
        trackEvent(name, category, null);
    }

    default void track(String name, String category, Map<String, ?> properties) {
        trackEvent(name, category, properties);
    }

    default void trackEventWithProperties(String name, String category, Map<String, ?> properties) {
        trackEvent(name, category, properties);
    }
}

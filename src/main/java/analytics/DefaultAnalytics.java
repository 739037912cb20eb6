/*
 * Forwards each event to Pendo.track with the category added to its properties, and on logout
 * restarts the Pendo session with every argument null.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

import sdk.pendo.io.Pendo;

/** Sends the events to Pendo, the category as one more property. */
public class DefaultAnalytics implements Analytics {

    @Override
    public void trackEvent(String name, String category, Map<String, ?> properties) {
        // A new map, so the caller's map is never changed and a null map gives just the category;
        // the category is put after putAll, so it overwrites any "category" key in the properties.
        Map<String, Object> eventProperties = new HashMap<>();
        if (properties != null) {
            eventProperties.putAll(properties);
        }
        eventProperties.put("category", category);
        Pendo.track(name, eventProperties);
    }

    @Override
    public void onLogout() {
        Pendo.startSession(null, null, null, null);
    }
}

package analytics;

import com.lorrezo.android.net.dto.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Events that several screens record the same way.
 */
public class AnalyticsUtils {

    /**
     * A message was published (or sent for approval): its channel and whether it was a new message
     * or a reply.
     */
    public static void trackMessagePublished(Analytics analytics, Message message) {
        Map<String, String> properties = new HashMap<>();
        properties.put("service", String.valueOf(message.getService()));
        properties.put("publishingIntent", String.valueOf(message.getPublishingIntent()));
        properties.put("scheduled", String.valueOf(message.getSchedule() != null));
        analytics.trackEvent("Message published", "Publication", properties);
    }
}

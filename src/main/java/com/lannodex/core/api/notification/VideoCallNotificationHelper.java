/*
 * Turns the MSG_TYPE and CALL_AUDIO_ONLY metadata of call messages into display text and yes/no
 * answers.
 */
package com.lannodex.core.api.notification;

import com.lannodex.core.api.conversation.Message;

import java.util.Map;

/**
 * Reads the call rows' metadata: MSG_TYPE (CALL_DIALED, CALL_RECEIVED, CALL_MISSED,
 * CALL_REJECTED, CALL_END) and CALL_AUDIO_ONLY.
 */
public class VideoCallNotificationHelper {

    /**
     * A missing or unrecognised MSG_TYPE gives "", so callers can show nothing.
     */
    public static String getStatus(Map<String, String> metadata) {
        String type = metadata.get("MSG_TYPE");
        if (type == null) {
            return "";
        }
        switch (type) {
            case "CALL_DIALED":
                return "Call dialed";
            case "CALL_RECEIVED":
                return "Call received";
            case "CALL_MISSED":
                return "Missed call";
            case "CALL_REJECTED":
                return "Call rejected";
            case "CALL_END":
                return "Call ended";
            default:
                return "";
        }
    }

    /**
     * Each check is false when the message has no metadata.
     */
    public static boolean isMissedCall(Message message) {
        return message.getMetadata() != null && "CALL_MISSED".equals(message.getMetadata().get("MSG_TYPE"));
    }

    public static boolean isAudioCall(Message message) {
        // String.equals is case-sensitive, so only the exact value "true" marks an audio call;
        // "TRUE" does not.
        return message.getMetadata() != null && "true".equals(message.getMetadata().get("CALL_AUDIO_ONLY"));
    }
}

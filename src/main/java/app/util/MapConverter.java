package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a map parsed from JSON into string keys and values; null values stay null.
 */
public final class MapConverter {

    private MapConverter() {
    }

    public static HashMap<String, String> toStringMap(Map<?, ?> map) {
        HashMap<String, String> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                result.put(String.valueOf(entry.getKey()), value == null ? null : String.valueOf(value));
            }
        }
        return result;
    }
}

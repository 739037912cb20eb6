package util;

/**
 * Null-safe string checks and the url and name forms the app shows.
 */
public class StringUtils2 {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean notNullAndEmpty(CharSequence s) {
        return isNotEmpty(s);
    }

    /**
     * True when the text holds at least one character that is not whitespace.
     */
    public static boolean hasText(CharSequence s) {
        return s != null && s.toString().trim().length() > 0;
    }

    public static boolean isBlank(CharSequence s) {
        return !hasText(s);
    }

    public static boolean isNotBlank(CharSequence s) {
        return hasText(s);
    }

    /**
     * The non-empty parts joined by a space, e.g. a first and a last name; "" when there are none.
     */
    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (isEmpty(part)) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * A url without a scheme ("//host/a.png" or "host/a.png") gets https; others are returned as they are.
     */
    public static String normalizeUrl(String url) {
        if (isEmpty(url) || url.contains("://")) return url;
        return (url.startsWith("//") ? "https:" : "https://") + url;
    }
}

package util;

/**
 * Reads a settings value as a flag.
 */
public class StringUtils {
    /**
     * True when a value is stored: under a company's directory id the settings keep the access token
     * signed in for it, so a company with a token counts as enabled; null or "" is false.
     */
    public static boolean isTrue(String value) {
        return StringUtils2.isNotEmpty(value);
    }
}

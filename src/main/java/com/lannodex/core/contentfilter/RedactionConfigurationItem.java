/*
 * Holds one parsed redaction rule: a group of regex patterns plus the scrub method applied to each
 * of them. The filter manager reads only preprocessedPattern and the scrub type and replacement.
 */
package com.lannodex.core.contentfilter;

public class RedactionConfigurationItem {
    String id;
    public RedactionGroup redactionGroup;

    public static class RedactionGroup {
        boolean enabled;
        public MatchPatterns[] matchPatterns;
        public ScrubMethod scrubMethod;
    }

    public static class MatchPatterns {
        String pattern;
        public String preprocessedPattern;
        public String type;
    }

    public static class ScrubMethod {
        public String replacement;
        public String type;
    }
}

/*
 * Models the stored widget-hash JSON, which WidgetLocalRepository.getWidgetHash turns into an
 * object through GsonUtils. Only the top-level display conditions and the enabled flag have
 * getters. The nested types expose public fields that hold the throttle percentage and the IP and
 * country allow and block lists.
 */
package com.lannodex.core.widget;

public class KBMWidgetHash {
        CustomerActions customerActions;
        /**
         * Each rule carries its own display conditions, but no getter in this class exposes the
         * rules.
         */
        private Rule[] rules;
        DisplayCondition displayConditions;
        private boolean enabled;

        public DisplayCondition getDisplayConditions() {
                return displayConditions;
        }

        public boolean isEnabled() {
                return enabled;
        }

        public static class CustomerActions {
                boolean printTranscript;

        }

        public static class Rule {
                public DisplayCondition displayConditions;

        }

        /**
         * A separate type from KBMWidget.DisplayCondition despite the shared simple name; this one
         * groups the throttle and the two IP lists.
         */
        public static class DisplayCondition {
                public boolean enabled;
                public Throttle throttle;
                public IPInfo ipBlacklist;
                public IPInfo ipWhitelist;
        }

        public static class Throttle {
                public boolean enabled;
                public int percentage;
                public String displayConditionType;
                public String displayConditionTypeId;
        }

        public static class IPInfo {
                public boolean enabled;
                public String displayConditionType;
                public String displayConditionTypeId;
                public String[] ipAddresses;
                public String[] countries;
        }

}

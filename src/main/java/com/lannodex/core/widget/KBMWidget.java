/*
 * Holds a widget hash string plus display conditions, each pairing a type id with whether that
 * condition is satisfied.
 */
package com.lannodex.core.widget;

public class KBMWidget {

    private String widgetHash;
    private DisplayCondition[] displayConditions;

    public DisplayCondition[] getDisplayConditions() {
        return displayConditions;
    }

    public String getWidgetHash() {
        return widgetHash;
    }

    public static class DisplayCondition {
        public String typeId;
        public boolean satisfied;
    }
}

/*
 * Narrows a fixed list of timezones to those whose name, abbreviation or offset contains a query,
 * ignoring case.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.Timezone;
import util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class TimezoneFilter {

    private List<Timezone> timezones;

    public TimezoneFilter(List<Timezone> timezones) {
        this.timezones = timezones;
    }

    // Case-insensitive match on name, abbreviation or offset; an empty query returns all timezones.
    public List<Timezone> filterTimezones(String query) {
        // Returns the stored list itself rather than a copy, so callers share it.
        if (StringUtils2.isEmpty(query)) return timezones;

        List<Timezone> found = new ArrayList<Timezone>();

        query = query.toLowerCase();

        for (Timezone timezone : timezones) {
            // Stops at the first matching field, so each timezone is added at most once, in list
            // order.
            if (timezone.getName().toLowerCase().contains(query) ||
                    timezone.getAbbreviation().toLowerCase().contains(query) ||
                    timezone.getOffset().toLowerCase().contains(query)) {
                found.add(timezone);
            }
        }

        return found;
    }
}

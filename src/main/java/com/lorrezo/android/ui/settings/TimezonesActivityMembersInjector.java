/*
 * Static helpers that each assign one dependency to the matching field of a TimezonesActivity,
 * named by its InjectedFieldSignature. The adapter, timezone data access, user API and analytics
 * are written independently, so the order of calls does not matter.
 */
package com.lorrezo.android.ui.settings;

import app.api.UserApi;
import app.dao.TimezoneDao;

import dagger.internal.InjectedFieldSignature;

import analytics.Analytics;

public final class TimezonesActivityMembersInjector {

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.TimezonesActivity.timezoneAdapter")
    public static void injectTimezonesAdapter(TimezonesActivity instance, TimezoneAdapter timezonesAdapter) {
        instance.timezoneAdapter = timezonesAdapter;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.TimezonesActivity.timezoneDao")
    public static void injectTimezoneDao(TimezonesActivity instance, TimezoneDao timezoneDao) {
        instance.timezoneDao = timezoneDao;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.TimezonesActivity.userApi")
    public static void injectUserManager(TimezonesActivity instance, UserApi userManager) {
        instance.userApi = userManager;
    }

    /**
     * The Analytics instance lands in the analytics field, whatever the method and parameter names
     * say.
     */
    @InjectedFieldSignature("com.lorrezo.android.ui.settings.TimezonesActivity.analytics")
    public static void injectPendoEventsTracker(TimezonesActivity instance, Analytics pendoEventsTracker) {
        instance.analytics = pendoEventsTracker;
    }
}

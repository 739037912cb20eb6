package com.lorrezo.android.ui.settings;

import app.api.UserApi;
import app.dao.TimezoneDao;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import analytics.Analytics;

/**
 * Same pattern as SettingsActivityMembersInjector. The four TimezonesActivity fields must stay
 * non-private and keep the names in the InjectedFieldSignature strings, or these assignments stop
 * matching.
 */
public final class TimezonesActivityMembersInjector implements MembersInjector<TimezonesActivity> {

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.TimezonesActivity.timezonesAdapter")
    public static void injectTimezonesAdapter(TimezonesActivity instance, TimezoneAdapter timezonesAdapter) {
        instance.timezonesAdapter = timezonesAdapter;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.TimezonesActivity.timezoneDao")
    public static void injectTimezoneDao(TimezonesActivity instance, TimezoneDao timezoneDao) {
        instance.timezoneDao = timezoneDao;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.TimezonesActivity.userManager")
    public static void injectUserManager(TimezonesActivity instance, UserApi userManager) {
        instance.userManager = userManager;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.TimezonesActivity.pendoEventsTracker")
    public static void injectPendoEventsTracker(TimezonesActivity instance, Analytics pendoEventsTracker) {
        instance.pendoEventsTracker = pendoEventsTracker;
    }
}

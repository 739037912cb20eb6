/*
 * Fills DrawerMoreSection's analytics field from a provider. injectMembers gets a value from the
 * provider on each call and passes it to the static helper, which writes the package-visible field
 * directly.
 */
package com.lorrezo.android.ui.views;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import analytics.Analytics;

public final class DrawerMoreSectionMembersInjector implements MembersInjector<DrawerMoreSection> {

    private final Provider<Analytics> pendoEventsTrackerProvider;

    public DrawerMoreSectionMembersInjector(Provider<Analytics> pendoEventsTrackerProvider) {
        this.pendoEventsTrackerProvider = pendoEventsTrackerProvider;
    }

    @Override
    public void injectMembers(DrawerMoreSection instance) {
        injectPendoEventsTracker(instance, pendoEventsTrackerProvider.get());
    }

    /**
     * The annotation records the fully qualified name of the field this helper writes.
     */
    @InjectedFieldSignature("com.lorrezo.android.ui.views.DrawerMoreSection.pendoEventsTracker")
    public static void injectPendoEventsTracker(DrawerMoreSection instance, Analytics pendoEventsTracker) {
        instance.pendoEventsTracker = pendoEventsTracker;
    }
}

/*
 * Fills two fields of a SocialInboxView once it exists: injectMembers asks each provider for a
 * value and passes it to a static setter, which writes it straight into the view. The static
 * setters can also be called on their own to set just one field. Each injectMembers call asks both
 * providers again.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import com.lorrezo.android.ui.util.ListScrollHelper;
import com.lorrezo.android.ui.util.StringResources;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SocialInboxViewMembersInjector implements MembersInjector<SocialInboxView> {
    private final Provider<ListScrollHelper> recyclerViewHelperProvider;
    private final Provider<StringResources> stringResourcesProvider;

    public SocialInboxViewMembersInjector(Provider<ListScrollHelper> recyclerViewHelperProvider,
            Provider<StringResources> stringResourcesProvider) {
        this.recyclerViewHelperProvider = recyclerViewHelperProvider;
        this.stringResourcesProvider = stringResourcesProvider;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.SocialInboxView.recyclerViewHelper")
    public static void injectRecyclerViewHelper(SocialInboxView instance, ListScrollHelper recyclerViewHelper) {
        // Writes the helper into the view's paginationHelper field.
        instance.paginationHelper = recyclerViewHelper;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.mvp.views.impl.SocialInboxView.stringResourcesProvider")
    public static void injectStringResourcesProvider(SocialInboxView instance, StringResources stringResourcesProvider) {
        // Writes the resources object into the view's stringResolver field.
        instance.stringResolver = stringResourcesProvider;
    }

    @Override
    public void injectMembers(SocialInboxView instance) {
        // Calls each provider's get() once for each injected view.
        injectRecyclerViewHelper(instance, recyclerViewHelperProvider.get());
        injectStringResourcesProvider(instance, stringResourcesProvider.get());
    }
}

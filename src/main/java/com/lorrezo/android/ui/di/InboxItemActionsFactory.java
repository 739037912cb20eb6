/*
 * Builds ReplyLikeToggleActions for Dagger from a StringResources, an ImageHelper and seventeen
 * Converter<Long, Void> callbacks, passed in a fixed order to
 * InboxActionModule.provideReplyLikeToggleActions. The constructor only stores the nineteen
 * providers, and nothing is resolved until get() runs. Each get() resolves every provider again
 * and hands the values to the static helper, which calls the module and rejects a null result.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;

import com.lorrezo.android.ui.inbox.item.actions.ReplyLikeToggleActions;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxItemActionsFactory implements Factory<ReplyLikeToggleActions> {
    /**
     * Supplies the provideReplyLikeToggleActions method that get() reaches through the static
     * helper.
     */
    private final InboxActionModule module;
    private final Provider<StringResources> stringResourcesProvider;
    private final Provider<ImageHelper> imageHelperProvider;
    /**
     * All seventeen callback providers share one type, so the compiler cannot tell them apart.
     * Each is matched to the module's parameters purely by position: callbackProvider goes to the
     * first Converter slot and callbackProvider17 to the last.
     */
    private final Provider<Converter<Long, Void>> callbackProvider;
    private final Provider<Converter<Long, Void>> callbackProvider2;
    private final Provider<Converter<Long, Void>> callbackProvider3;
    private final Provider<Converter<Long, Void>> callbackProvider4;
    private final Provider<Converter<Long, Void>> callbackProvider5;
    private final Provider<Converter<Long, Void>> callbackProvider6;
    private final Provider<Converter<Long, Void>> callbackProvider7;
    private final Provider<Converter<Long, Void>> callbackProvider8;
    private final Provider<Converter<Long, Void>> callbackProvider9;
    private final Provider<Converter<Long, Void>> callbackProvider10;
    private final Provider<Converter<Long, Void>> callbackProvider11;
    private final Provider<Converter<Long, Void>> callbackProvider12;
    private final Provider<Converter<Long, Void>> callbackProvider13;
    private final Provider<Converter<Long, Void>> callbackProvider14;
    private final Provider<Converter<Long, Void>> callbackProvider15;
    private final Provider<Converter<Long, Void>> callbackProvider16;
    private final Provider<Converter<Long, Void>> callbackProvider17;

    /**
     * Keeps the same positional order as the fields. Swapping two callback providers here, in
     * create or in provideInboxItemActions still compiles, but it wires a callback into a
     * different slot of the actions object.
     */
    public InboxItemActionsFactory(InboxActionModule module, Provider<StringResources> stringResourcesProvider, Provider<ImageHelper> imageHelperProvider, Provider<Converter<Long, Void>> callbackProvider, Provider<Converter<Long, Void>> callbackProvider2, Provider<Converter<Long, Void>> callbackProvider3, Provider<Converter<Long, Void>> callbackProvider4, Provider<Converter<Long, Void>> callbackProvider5, Provider<Converter<Long, Void>> callbackProvider6, Provider<Converter<Long, Void>> callbackProvider7, Provider<Converter<Long, Void>> callbackProvider8, Provider<Converter<Long, Void>> callbackProvider9, Provider<Converter<Long, Void>> callbackProvider10, Provider<Converter<Long, Void>> callbackProvider11, Provider<Converter<Long, Void>> callbackProvider12, Provider<Converter<Long, Void>> callbackProvider13, Provider<Converter<Long, Void>> callbackProvider14, Provider<Converter<Long, Void>> callbackProvider15, Provider<Converter<Long, Void>> callbackProvider16, Provider<Converter<Long, Void>> callbackProvider17) {
        this.module = module;
        this.stringResourcesProvider = stringResourcesProvider;
        this.imageHelperProvider = imageHelperProvider;
        this.callbackProvider = callbackProvider;
        this.callbackProvider2 = callbackProvider2;
        this.callbackProvider3 = callbackProvider3;
        this.callbackProvider4 = callbackProvider4;
        this.callbackProvider5 = callbackProvider5;
        this.callbackProvider6 = callbackProvider6;
        this.callbackProvider7 = callbackProvider7;
        this.callbackProvider8 = callbackProvider8;
        this.callbackProvider9 = callbackProvider9;
        this.callbackProvider10 = callbackProvider10;
        this.callbackProvider11 = callbackProvider11;
        this.callbackProvider12 = callbackProvider12;
        this.callbackProvider13 = callbackProvider13;
        this.callbackProvider14 = callbackProvider14;
        this.callbackProvider15 = callbackProvider15;
        this.callbackProvider16 = callbackProvider16;
        this.callbackProvider17 = callbackProvider17;
    }

    @Override
    public ReplyLikeToggleActions get() {
        // Java evaluates these arguments left to right. The providers therefore run in field
        // order, string resources first and callbackProvider17 last, which matters only if a
        // provider has side effects.
        return provideInboxItemActions(module, stringResourcesProvider.get(), imageHelperProvider.get(), callbackProvider.get(), callbackProvider2.get(), callbackProvider3.get(), callbackProvider4.get(), callbackProvider5.get(), callbackProvider6.get(), callbackProvider7.get(), callbackProvider8.get(), callbackProvider9.get(), callbackProvider10.get(), callbackProvider11.get(), callbackProvider12.get(), callbackProvider13.get(), callbackProvider14.get(), callbackProvider15.get(), callbackProvider16.get(), callbackProvider17.get());
    }

    /**
     * Static entry point that wraps the same nineteen providers in a new factory without resolving
     * any of them.
     */
    public static InboxItemActionsFactory create(InboxActionModule module, Provider<StringResources> stringResourcesProvider, Provider<ImageHelper> imageHelperProvider, Provider<Converter<Long, Void>> callbackProvider, Provider<Converter<Long, Void>> callbackProvider2, Provider<Converter<Long, Void>> callbackProvider3, Provider<Converter<Long, Void>> callbackProvider4, Provider<Converter<Long, Void>> callbackProvider5, Provider<Converter<Long, Void>> callbackProvider6, Provider<Converter<Long, Void>> callbackProvider7, Provider<Converter<Long, Void>> callbackProvider8, Provider<Converter<Long, Void>> callbackProvider9, Provider<Converter<Long, Void>> callbackProvider10, Provider<Converter<Long, Void>> callbackProvider11, Provider<Converter<Long, Void>> callbackProvider12, Provider<Converter<Long, Void>> callbackProvider13, Provider<Converter<Long, Void>> callbackProvider14, Provider<Converter<Long, Void>> callbackProvider15, Provider<Converter<Long, Void>> callbackProvider16, Provider<Converter<Long, Void>> callbackProvider17) {
        return new InboxItemActionsFactory(module, stringResourcesProvider, imageHelperProvider, callbackProvider, callbackProvider2, callbackProvider3, callbackProvider4, callbackProvider5, callbackProvider6, callbackProvider7, callbackProvider8, callbackProvider9, callbackProvider10, callbackProvider11, callbackProvider12, callbackProvider13, callbackProvider14, callbackProvider15, callbackProvider16, callbackProvider17);
    }

    /**
     * Usable without a factory instance when the arguments are already resolved. It forwards
     * callback through callback17 in the order received, so callers must keep that order.
     */
    public static ReplyLikeToggleActions provideInboxItemActions(InboxActionModule module, StringResources stringResources, ImageHelper imageHelper, Converter<Long, Void> callback, Converter<Long, Void> callback2, Converter<Long, Void> callback3, Converter<Long, Void> callback4, Converter<Long, Void> callback5, Converter<Long, Void> callback6, Converter<Long, Void> callback7, Converter<Long, Void> callback8, Converter<Long, Void> callback9, Converter<Long, Void> callback10, Converter<Long, Void> callback11, Converter<Long, Void> callback12, Converter<Long, Void> callback13, Converter<Long, Void> callback14, Converter<Long, Void> callback15, Converter<Long, Void> callback16, Converter<Long, Void> callback17) {
        // The module, not this factory, decides how the seventeen callbacks are attached to the
        // actions; the factory only forwards them.
        ReplyLikeToggleActions provideReplyLikeToggleActions = module.provideReplyLikeToggleActions(stringResources, imageHelper, callback, callback2, callback3, callback4, callback5, callback6, callback7, callback8, callback9, callback10, callback11, callback12, callback13, callback14, callback15, callback16, callback17);
        // A null from the module becomes a NullPointerException with this message, so an injected
        // ReplyLikeToggleActions is never null.
        return Preconditions.checkNotNull(provideReplyLikeToggleActions, "Cannot return null from a non-@Nullable @Provides method");
    }
}

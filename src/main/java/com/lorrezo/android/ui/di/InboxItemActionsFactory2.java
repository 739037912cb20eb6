/*
 * Builds TwitterActions for the dependency graph by handing all its arguments to
 * InboxActionModule.provideTwitterActions. The factory holds the module and 24 providers: three
 * for helpers and 21 for Converter<Long, Void> callbacks. get() takes one value from each provider
 * and passes them, in a fixed order, to the static provideTwitterActions, which calls the module
 * and refuses a null result. create() and the constructor build the same factory. The static
 * provideTwitterActions can also be called directly with values already resolved.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import com.lorrezo.android.ui.inbox.item.actions.TwitterActions;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxItemActionsFactory2 implements Factory<TwitterActions> {
    /**
     * Does the real construction; this factory only gathers and orders the arguments for it.
     */
    private final InboxActionModule module;
    /**
     * The helper provider names do not follow their types. This one yields StringResources,
     * listenerHelperProvider yields ImageHelper and viewHelperProvider yields DisplayResolver, and
     * they reach the module in that order.
     */
    private final Provider<StringResources> inboxHelperProvider;
    private final Provider<ImageHelper> listenerHelperProvider;
    private final Provider<DisplayResolver> viewHelperProvider;
    /**
     * All 21 callback providers share one type, so only their position tells them apart:
     * callbackProviderN feeds the Nth callback parameter of the module method. If the constructor
     * arguments or the get() call are reordered, the code still compiles but hands actions the
     * wrong callbacks, so the numbering and the argument order must stay in step.
     */
    private final Provider<Converter<Long, Void>> callbackProvider1;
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
    private final Provider<Converter<Long, Void>> callbackProvider18;
    private final Provider<Converter<Long, Void>> callbackProvider19;
    private final Provider<Converter<Long, Void>> callbackProvider20;
    private final Provider<Converter<Long, Void>> callbackProvider21;

    /**
     * Stores the providers without calling them, so nothing is resolved yet. A null provider would
     * only show up as a NullPointerException later, in get().
     */
    public InboxItemActionsFactory2(InboxActionModule module, Provider<StringResources> inboxHelperProvider, Provider<ImageHelper> listenerHelperProvider, Provider<DisplayResolver> viewHelperProvider, Provider<Converter<Long, Void>> callbackProvider1, Provider<Converter<Long, Void>> callbackProvider2, Provider<Converter<Long, Void>> callbackProvider3, Provider<Converter<Long, Void>> callbackProvider4, Provider<Converter<Long, Void>> callbackProvider5, Provider<Converter<Long, Void>> callbackProvider6, Provider<Converter<Long, Void>> callbackProvider7, Provider<Converter<Long, Void>> callbackProvider8, Provider<Converter<Long, Void>> callbackProvider9, Provider<Converter<Long, Void>> callbackProvider10, Provider<Converter<Long, Void>> callbackProvider11, Provider<Converter<Long, Void>> callbackProvider12, Provider<Converter<Long, Void>> callbackProvider13, Provider<Converter<Long, Void>> callbackProvider14, Provider<Converter<Long, Void>> callbackProvider15, Provider<Converter<Long, Void>> callbackProvider16, Provider<Converter<Long, Void>> callbackProvider17, Provider<Converter<Long, Void>> callbackProvider18, Provider<Converter<Long, Void>> callbackProvider19, Provider<Converter<Long, Void>> callbackProvider20, Provider<Converter<Long, Void>> callbackProvider21) {
        this.module = module;
        this.inboxHelperProvider = inboxHelperProvider;
        this.listenerHelperProvider = listenerHelperProvider;
        this.viewHelperProvider = viewHelperProvider;
        // Each callbackProviderN parameter goes into the field with the same number; get() depends
        // on this to pair each field with the matching module parameter.
        this.callbackProvider1 = callbackProvider1;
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
        this.callbackProvider18 = callbackProvider18;
        this.callbackProvider19 = callbackProvider19;
        this.callbackProvider20 = callbackProvider20;
        this.callbackProvider21 = callbackProvider21;
    }

    @Override
    public TwitterActions get() {
        // Each call asks all 24 providers again, so any unscoped binding behind them is built anew
        // per call. The module then receives this fresh set of arguments.
        return provideTwitterActions(module, inboxHelperProvider.get(), listenerHelperProvider.get(), viewHelperProvider.get(), callbackProvider1.get(), callbackProvider2.get(), callbackProvider3.get(), callbackProvider4.get(), callbackProvider5.get(), callbackProvider6.get(), callbackProvider7.get(), callbackProvider8.get(), callbackProvider9.get(), callbackProvider10.get(), callbackProvider11.get(), callbackProvider12.get(), callbackProvider13.get(), callbackProvider14.get(), callbackProvider15.get(), callbackProvider16.get(), callbackProvider17.get(), callbackProvider18.get(), callbackProvider19.get(), callbackProvider20.get(), callbackProvider21.get());
    }

    /**
     * Static counterpart of the constructor, with the same arguments in the same order; it adds no
     * checks and no caching.
     */
    public static InboxItemActionsFactory2 create(InboxActionModule module, Provider<StringResources> inboxHelperProvider, Provider<ImageHelper> listenerHelperProvider, Provider<DisplayResolver> viewHelperProvider, Provider<Converter<Long, Void>> callbackProvider1, Provider<Converter<Long, Void>> callbackProvider2, Provider<Converter<Long, Void>> callbackProvider3, Provider<Converter<Long, Void>> callbackProvider4, Provider<Converter<Long, Void>> callbackProvider5, Provider<Converter<Long, Void>> callbackProvider6, Provider<Converter<Long, Void>> callbackProvider7, Provider<Converter<Long, Void>> callbackProvider8, Provider<Converter<Long, Void>> callbackProvider9, Provider<Converter<Long, Void>> callbackProvider10, Provider<Converter<Long, Void>> callbackProvider11, Provider<Converter<Long, Void>> callbackProvider12, Provider<Converter<Long, Void>> callbackProvider13, Provider<Converter<Long, Void>> callbackProvider14, Provider<Converter<Long, Void>> callbackProvider15, Provider<Converter<Long, Void>> callbackProvider16, Provider<Converter<Long, Void>> callbackProvider17, Provider<Converter<Long, Void>> callbackProvider18, Provider<Converter<Long, Void>> callbackProvider19, Provider<Converter<Long, Void>> callbackProvider20, Provider<Converter<Long, Void>> callbackProvider21) {
        return new InboxItemActionsFactory2(module, inboxHelperProvider, listenerHelperProvider, viewHelperProvider, callbackProvider1, callbackProvider2, callbackProvider3, callbackProvider4, callbackProvider5, callbackProvider6, callbackProvider7, callbackProvider8, callbackProvider9, callbackProvider10, callbackProvider11, callbackProvider12, callbackProvider13, callbackProvider14, callbackProvider15, callbackProvider16, callbackProvider17, callbackProvider18, callbackProvider19, callbackProvider20, callbackProvider21);
    }

    /**
     * Passes every argument straight to the module in its own position and adds no defaults.
     * Preconditions.checkNotNull throws a NullPointerException with the quoted message if the
     * module returns null; otherwise the module's object is returned unchanged.
     */
    public static TwitterActions provideTwitterActions(InboxActionModule instance, StringResources inboxHelper, ImageHelper listenerHelper, DisplayResolver viewHelper, Converter<Long, Void> callback1, Converter<Long, Void> callback2, Converter<Long, Void> callback3, Converter<Long, Void> callback4, Converter<Long, Void> callback5, Converter<Long, Void> callback6, Converter<Long, Void> callback7, Converter<Long, Void> callback8, Converter<Long, Void> callback9, Converter<Long, Void> callback10, Converter<Long, Void> callback11, Converter<Long, Void> callback12, Converter<Long, Void> callback13, Converter<Long, Void> callback14, Converter<Long, Void> callback15, Converter<Long, Void> callback16, Converter<Long, Void> callback17, Converter<Long, Void> callback18, Converter<Long, Void> callback19, Converter<Long, Void> callback20, Converter<Long, Void> callback21) {
        return Preconditions.checkNotNull(instance.provideTwitterActions(inboxHelper, listenerHelper, viewHelper, callback1, callback2, callback3, callback4, callback5, callback6, callback7, callback8, callback9, callback10, callback11, callback12, callback13, callback14, callback15, callback16, callback17, callback18, callback19, callback20, callback21), "Cannot return null from a non-@Nullable @Provides method");
    }
}

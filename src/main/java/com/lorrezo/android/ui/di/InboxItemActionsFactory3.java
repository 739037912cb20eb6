/*
 * Assembles ReplyDirectMessageActions from InboxActionModule using two helper providers and
 * seventeen callback providers. The constructor and create() only store references. get() resolves
 * uiUtils, imageHelper and then actionCallback1 through actionCallback17 in ascending order and
 * passes the values to the static proxy, which calls the module and throws NullPointerException if
 * the module returns null. The same numbered sequence appears in the constructor, create(), the
 * proxy and get(), and all four must agree.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import com.lorrezo.android.ui.inbox.item.actions.ReplyDirectMessageActions;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ReplyDirectMessageActions through InboxActionModule.provideInstagramActions. The
 * seventeen Converter<Long, Void> providers all have the same type, so only their position tells
 * them apart. The numbering must line up with the parameter order of the module method.
 */
public final class InboxItemActionsFactory3 implements Factory<ReplyDirectMessageActions> {
    /**
     * Module whose actions method does the building; this class adds only provider resolution and
     * the null check.
     */
    private final InboxActionModule module;

    /**
     * Resolved first in get(), before imageHelper and every callback.
     */
    private final Provider<StringResources> uiUtils;

    /**
     * Resolved second, after uiUtils and before actionCallback1.
     */
    private final Provider<ImageHelper> imageHelper;

    /**
     * First of the seventeen callbacks. Every callback field has the same generic type, so the
     * compiler accepts any permutation, and swapping two names here or in get() would hand the
     * module the wrong callback without any error.
     */
    private final Provider<Converter<Long, Void>> actionCallback1;

    private final Provider<Converter<Long, Void>> actionCallback2;

    private final Provider<Converter<Long, Void>> actionCallback3;

    private final Provider<Converter<Long, Void>> actionCallback4;

    private final Provider<Converter<Long, Void>> actionCallback5;

    private final Provider<Converter<Long, Void>> actionCallback6;

    private final Provider<Converter<Long, Void>> actionCallback7;

    private final Provider<Converter<Long, Void>> actionCallback8;

    private final Provider<Converter<Long, Void>> actionCallback9;

    private final Provider<Converter<Long, Void>> actionCallback10;

    private final Provider<Converter<Long, Void>> actionCallback11;

    private final Provider<Converter<Long, Void>> actionCallback12;

    /**
     * Callbacks are stored only as providers, so if a provider returns a fresh object, each get()
     * passes a fresh callback to the module.
     */
    private final Provider<Converter<Long, Void>> actionCallback13;

    private final Provider<Converter<Long, Void>> actionCallback14;

    private final Provider<Converter<Long, Void>> actionCallback15;

    private final Provider<Converter<Long, Void>> actionCallback16;

    /**
     * Last callback, resolved last in get(); if any earlier provider throws, this one is never
     * asked.
     */
    private final Provider<Converter<Long, Void>> actionCallback17;

    /**
     * Parameter order is uiUtils, imageHelper, then callbacks 1 to 17. A caller passing providers
     * P and Q as actionCallback3 and actionCallback4 the wrong way round still compiles, and the
     * module would then receive Q in its third callback slot and P in its fourth.
     */
    public InboxItemActionsFactory3(InboxActionModule module,
                                    Provider<StringResources> uiUtils, Provider<ImageHelper> imageHelper,
                                    Provider<Converter<Long, Void>> actionCallback1,
                                    Provider<Converter<Long, Void>> actionCallback2,
                                    Provider<Converter<Long, Void>> actionCallback3,
                                    Provider<Converter<Long, Void>> actionCallback4,
                                    Provider<Converter<Long, Void>> actionCallback5,
                                    Provider<Converter<Long, Void>> actionCallback6,
                                    Provider<Converter<Long, Void>> actionCallback7,
                                    Provider<Converter<Long, Void>> actionCallback8,
                                    Provider<Converter<Long, Void>> actionCallback9,
                                    Provider<Converter<Long, Void>> actionCallback10,
                                    Provider<Converter<Long, Void>> actionCallback11,
                                    Provider<Converter<Long, Void>> actionCallback12,
                                    Provider<Converter<Long, Void>> actionCallback13,
                                    Provider<Converter<Long, Void>> actionCallback14,
                                    Provider<Converter<Long, Void>> actionCallback15,
                                    Provider<Converter<Long, Void>> actionCallback16,
                                    Provider<Converter<Long, Void>> actionCallback17) {
        // Plain assignments with no null checks; a null provider surfaces only later, as a
        // NullPointerException when get() calls it.
        this.module = module;
        this.uiUtils = uiUtils;
        this.imageHelper = imageHelper;
        this.actionCallback1 = actionCallback1;
        this.actionCallback2 = actionCallback2;
        this.actionCallback3 = actionCallback3;
        this.actionCallback4 = actionCallback4;
        this.actionCallback5 = actionCallback5;
        this.actionCallback6 = actionCallback6;
        this.actionCallback7 = actionCallback7;
        this.actionCallback8 = actionCallback8;
        this.actionCallback9 = actionCallback9;
        this.actionCallback10 = actionCallback10;
        this.actionCallback11 = actionCallback11;
        this.actionCallback12 = actionCallback12;
        this.actionCallback13 = actionCallback13;
        this.actionCallback14 = actionCallback14;
        this.actionCallback15 = actionCallback15;
        this.actionCallback16 = actionCallback16;
        this.actionCallback17 = actionCallback17;
    }

    /**
     * Static entry point equal to the constructor; it forwards all nineteen providers in the same
     * order.
     */
    public static InboxItemActionsFactory3 create(InboxActionModule module,
                                                  Provider<StringResources> uiUtils, Provider<ImageHelper> imageHelper,
                                                  Provider<Converter<Long, Void>> actionCallback1,
                                                  Provider<Converter<Long, Void>> actionCallback2,
                                                  Provider<Converter<Long, Void>> actionCallback3,
                                                  Provider<Converter<Long, Void>> actionCallback4,
                                                  Provider<Converter<Long, Void>> actionCallback5,
                                                  Provider<Converter<Long, Void>> actionCallback6,
                                                  Provider<Converter<Long, Void>> actionCallback7,
                                                  Provider<Converter<Long, Void>> actionCallback8,
                                                  Provider<Converter<Long, Void>> actionCallback9,
                                                  Provider<Converter<Long, Void>> actionCallback10,
                                                  Provider<Converter<Long, Void>> actionCallback11,
                                                  Provider<Converter<Long, Void>> actionCallback12,
                                                  Provider<Converter<Long, Void>> actionCallback13,
                                                  Provider<Converter<Long, Void>> actionCallback14,
                                                  Provider<Converter<Long, Void>> actionCallback15,
                                                  Provider<Converter<Long, Void>> actionCallback16,
                                                  Provider<Converter<Long, Void>> actionCallback17) {
        // Arguments follow the constructor's order exactly; moving one name here would shift a
        // callback into another slot without a compile error.
        return new InboxItemActionsFactory3(module, uiUtils, imageHelper,
                actionCallback1, actionCallback2, actionCallback3, actionCallback4,
                actionCallback5, actionCallback6, actionCallback7, actionCallback8,
                actionCallback9, actionCallback10, actionCallback11, actionCallback12,
                actionCallback13, actionCallback14, actionCallback15, actionCallback16,
                actionCallback17);
    }

    /**
     * Takes resolved values rather than providers, so a caller that already has all nineteen
     * objects can invoke the module method with the same null-return check.
     */
    public static ReplyDirectMessageActions proxyProvideInstagramActions(
            InboxActionModule instance,
            StringResources uiUtils, ImageHelper imageHelper,
            Converter<Long, Void> actionCallback1,
            Converter<Long, Void> actionCallback2,
            Converter<Long, Void> actionCallback3,
            Converter<Long, Void> actionCallback4,
            Converter<Long, Void> actionCallback5,
            Converter<Long, Void> actionCallback6,
            Converter<Long, Void> actionCallback7,
            Converter<Long, Void> actionCallback8,
            Converter<Long, Void> actionCallback9,
            Converter<Long, Void> actionCallback10,
            Converter<Long, Void> actionCallback11,
            Converter<Long, Void> actionCallback12,
            Converter<Long, Void> actionCallback13,
            Converter<Long, Void> actionCallback14,
            Converter<Long, Void> actionCallback15,
            Converter<Long, Void> actionCallback16,
            Converter<Long, Void> actionCallback17) {
        // Only the module's return value is checked; a null callback in any position is handed to
        // the module as it is.
        return Preconditions
                .checkNotNull(
                        instance.provideInstagramActions(uiUtils, imageHelper, actionCallback1, actionCallback2,
                                actionCallback3, actionCallback4, actionCallback5, actionCallback6, actionCallback7,
                                actionCallback8, actionCallback9, actionCallback10, actionCallback11, actionCallback12,
                                actionCallback13, actionCallback14, actionCallback15, actionCallback16,
                                actionCallback17),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * No result is stored: each call resolves all nineteen providers and runs the module method
     * again.
     */
    @Override
    public ReplyDirectMessageActions get() {
        // Java evaluates arguments left to right, so providers are asked in field order from
        // uiUtils to actionCallback17. If actionCallback5's provider throws, callbacks 6 to 17 are
        // never resolved and the module method is not called.
        return proxyProvideInstagramActions(module, uiUtils.get(), imageHelper.get(),
                actionCallback1.get(), actionCallback2.get(), actionCallback3.get(),
                actionCallback4.get(), actionCallback5.get(), actionCallback6.get(),
                actionCallback7.get(), actionCallback8.get(), actionCallback9.get(),
                actionCallback10.get(), actionCallback11.get(), actionCallback12.get(),
                actionCallback13.get(), actionCallback14.get(), actionCallback15.get(),
                actionCallback16.get(), actionCallback17.get());
    }
}

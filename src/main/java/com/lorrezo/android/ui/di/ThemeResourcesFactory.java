/*
 * Adapts a StreamItemModule method into a Factory for DefaultClickListener. get() resolves four
 * providers in field order and passes the values through the static proxy to the module, returning
 * its result unless that result is null. DefaultClickListener has no import, so it is a type in
 * this same package.
 */
package com.lorrezo.android.ui.di;

import android.content.res.Resources;

import app.dao.StreamItemDao;
import com.lorrezo.android.ui.util.CheckableView;
import com.lorrezo.android.ui.util.LabelFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the DefaultClickListener from StreamItemModule.provideMoreLessListener, using Resources, a
 * StreamItemDao, a CheckableView and a LabelFormatter.
 */
public final class ThemeResourcesFactory implements Factory<DefaultClickListener> {
    private final StreamItemModule module;

    /**
     * Android Resources, resolved on each get(); the factory never holds a Resources object
     * itself.
     */
    private final Provider<Resources> resources;

    private final Provider<StreamItemDao> streamItemDao;

    /**
     * As with the other fields, nothing is fetched from this provider until get() runs.
     */
    private final Provider<CheckableView> checkableView;

    private final Provider<LabelFormatter> labelFormatter;

    /**
     * Stores the five references with no null checks; a null provider fails only once get() calls
     * it.
     */
    public ThemeResourcesFactory(StreamItemModule module,
                                 Provider<Resources> resources, Provider<StreamItemDao> streamItemDao,
                                 Provider<CheckableView> checkableView, Provider<LabelFormatter> labelFormatter) {
        this.module = module;
        this.resources = resources;
        this.streamItemDao = streamItemDao;
        this.checkableView = checkableView;
        this.labelFormatter = labelFormatter;
    }

    public static ThemeResourcesFactory create(StreamItemModule module,
                                               Provider<Resources> resources, Provider<StreamItemDao> streamItemDao,
                                               Provider<CheckableView> checkableView, Provider<LabelFormatter> labelFormatter) {
        return new ThemeResourcesFactory(module, resources, streamItemDao, checkableView,
                labelFormatter);
    }

    public static DefaultClickListener proxyProvideMoreLessListener(StreamItemModule instance,
                                                                 Resources resources, StreamItemDao streamItemDao, CheckableView checkableView,
                                                                 LabelFormatter labelFormatter) {
        // Order must stay resources, streamItemDao, checkableView, labelFormatter to match the module method. A
        // null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideMoreLessListener(resources, streamItemDao, checkableView,
                        labelFormatter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call resolves all four providers and calls the module again, resources first and
     * labelFormatter last, so a failure in streamItemDao's provider leaves checkableView and
     * labelFormatter unresolved.
     */
    @Override
    public DefaultClickListener get() {
        return proxyProvideMoreLessListener(module, resources.get(), streamItemDao.get(),
                checkableView.get(), labelFormatter.get());
    }
}

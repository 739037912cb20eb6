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

    private final Provider<Resources> resources;

    private final Provider<StreamItemDao> session;

    private final Provider<CheckableView> logger;

    private final Provider<LabelFormatter> themeHelper;

    public ThemeResourcesFactory(StreamItemModule module,
                                 Provider<Resources> resources, Provider<StreamItemDao> session,
                                 Provider<CheckableView> logger, Provider<LabelFormatter> themeHelper) {
        this.module = module;
        this.resources = resources;
        this.session = session;
        this.logger = logger;
        this.themeHelper = themeHelper;
    }

    public static ThemeResourcesFactory create(StreamItemModule module,
                                               Provider<Resources> resources, Provider<StreamItemDao> session,
                                               Provider<CheckableView> logger, Provider<LabelFormatter> themeHelper) {
        return new ThemeResourcesFactory(module, resources, session, logger,
                themeHelper);
    }

    public static DefaultClickListener proxyProvideMoreLessListener(StreamItemModule instance,
                                                                 Resources resources, StreamItemDao session, CheckableView logger,
                                                                 LabelFormatter themeHelper) {
        // Order must stay resources, session, logger, themeHelper to match the module method. A
        // null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideMoreLessListener(resources, session, logger,
                        themeHelper),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DefaultClickListener get() {
        // Each call resolves all four providers again before building the listener.
        return proxyProvideMoreLessListener(module, resources.get(), session.get(),
                logger.get(), themeHelper.get());
    }
}

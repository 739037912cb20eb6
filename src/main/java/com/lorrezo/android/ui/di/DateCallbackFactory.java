package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;
import com.lorrezo.android.ui.util.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Converter<Long, Void> from InboxActionModule.provideLabelCallback, built from a
 * StreamRepository and a Navigator.
 */
public final class DateCallbackFactory implements Factory<Converter<Long, Void>> {
    private final InboxActionModule module;

    private final Provider<StreamRepository> apiClient;

    private final Provider<Navigator> dateFormatter;

    public DateCallbackFactory(InboxActionModule module,
                               Provider<StreamRepository> apiClient, Provider<Navigator> dateFormatter) {
        this.module = module;
        this.apiClient = apiClient;
        this.dateFormatter = dateFormatter;
    }

    public static DateCallbackFactory create(InboxActionModule module,
                                             Provider<StreamRepository> apiClient, Provider<Navigator> dateFormatter) {
        return new DateCallbackFactory(module, apiClient, dateFormatter);
    }

    public static Converter<Long, Void> proxyProvideLabelCallback(InboxActionModule instance,
                                                       StreamRepository apiClient, Navigator dateFormatter) {
        // Arguments are passed as StreamRepository then Navigator. A null result throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideLabelCallback(apiClient, dateFormatter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Converter<Long, Void> get() {
        return proxyProvideLabelCallback(module, apiClient.get(), dateFormatter.get());
    }
}

package com.lorrezo.android.ui.di;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.SettingsStore;
import app.api.StreamRepository;
import app.network.RequestTagRegistry;
import app.ui.presenter.InboxView;
import app.ui.presenter.TabSelectionPresenter;
import com.google.gson.Gson;
import com.lorrezo.android.ui.inbox.InboxCallbacks;
import com.lorrezo.android.ui.inbox.InboxDataBindingHandler;
import com.lorrezo.android.ui.parcel.dto.SocialInboxContextParcel;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import analytics.Analytics;
import errors.ErrorListener;

/**
 * Supplies InboxView by delegating to InboxModule.provideInboxPresenter. It holds providers
 * rather than values, so nothing is resolved until get() runs.
 */
public final class SocialInboxPresenterFactory implements Factory<InboxView> {
    private final InboxModule module;

    private final Provider<StreamRepository> apiClient;

    private final Provider<SettingsStore> configStore;

    private final Provider<ErrorListener> repository;

    private final Provider<Bus> bus;

    private final Provider<InboxCallbacks> adapter;

    private final Provider<SocialInboxContextParcel> parcel;

    private final Provider<RequestTagRegistry> formatter;

    private final Provider<LinearLayoutManager> layoutManager;

    private final Provider<ComposeHelper> listState;

    private final Provider<TabSelectionPresenter> syncer;

    private final Provider<InboxDataBindingHandler> listener;

    private final Provider<Gson> gson;

    private final Provider<Analytics> inboxData;

    /**
     * Only stores the providers; building the factory creates none of the thirteen dependencies.
     * Parameter order must match create and proxyProvideInboxPresenter.
     */
    public SocialInboxPresenterFactory(InboxModule module,
                                       Provider<StreamRepository> apiClient, Provider<SettingsStore> configStore,
                                       Provider<ErrorListener> repository, Provider<Bus> bus,
                                       Provider<InboxCallbacks> adapter, Provider<SocialInboxContextParcel> parcel,
                                       Provider<RequestTagRegistry> formatter, Provider<LinearLayoutManager> layoutManager,
                                       Provider<ComposeHelper> listState, Provider<TabSelectionPresenter> syncer,
                                       Provider<InboxDataBindingHandler> listener, Provider<Gson> gson,
                                       Provider<Analytics> inboxData) {
        this.module = module;
        this.apiClient = apiClient;
        this.configStore = configStore;
        this.repository = repository;
        this.bus = bus;
        this.adapter = adapter;
        this.parcel = parcel;
        this.formatter = formatter;
        this.layoutManager = layoutManager;
        this.listState = listState;
        this.syncer = syncer;
        this.listener = listener;
        this.gson = gson;
        this.inboxData = inboxData;
    }

    /**
     * Static entry point for wiring the graph; behaves exactly like the constructor.
     */
    public static SocialInboxPresenterFactory create(InboxModule module,
                                                     Provider<StreamRepository> apiClient, Provider<SettingsStore> configStore,
                                                     Provider<ErrorListener> repository, Provider<Bus> bus,
                                                     Provider<InboxCallbacks> adapter, Provider<SocialInboxContextParcel> parcel,
                                                     Provider<RequestTagRegistry> formatter, Provider<LinearLayoutManager> layoutManager,
                                                     Provider<ComposeHelper> listState, Provider<TabSelectionPresenter> syncer,
                                                     Provider<InboxDataBindingHandler> listener, Provider<Gson> gson,
                                                     Provider<Analytics> inboxData) {
        return new SocialInboxPresenterFactory(module, apiClient, configStore,
                repository, bus, adapter, parcel, formatter, layoutManager, listState,
                syncer, listener, gson, inboxData);
    }

    /**
     * Static form for callers that already hold resolved values. The module may never return null:
     * checkNotNull throws NullPointerException with the message below rather than letting null
     * reach an injection site.
     */
    public static InboxView proxyProvideInboxPresenter(InboxModule instance,
                                                       StreamRepository apiClient, SettingsStore configStore,
                                                       ErrorListener repository, Bus bus, InboxCallbacks adapter, SocialInboxContextParcel parcel,
                                                       RequestTagRegistry formatter, LinearLayoutManager layoutManager, ComposeHelper listState,
                                                       TabSelectionPresenter syncer, InboxDataBindingHandler listener, Gson gson,
                                                       Analytics inboxData) {
        return Preconditions.checkNotNull(
                instance.provideInboxPresenter(apiClient, configStore, repository,
                        bus, adapter, parcel, formatter, layoutManager, listState, syncer,
                        listener, gson, inboxData),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public InboxView get() {
        // Every provider is queried on each call, in parameter order. Whether repeated calls share
        // instances depends only on how those providers are scoped.
        return proxyProvideInboxPresenter(module, apiClient.get(), configStore.get(),
                repository.get(), bus.get(), adapter.get(), parcel.get(),
                formatter.get(), layoutManager.get(), listState.get(), syncer.get(),
                listener.get(), gson.get(), inboxData.get());
    }
}

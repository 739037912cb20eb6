/*
 * Builds the InboxView from InboxModule's presenter method out of thirteen dependencies, among
 * them an InboxCallbacks, an event Bus, a Gson instance and a LinearLayoutManager. The constructor
 * and create() store the thirteen providers. get() resolves them left to right in declaration
 * order and passes the values to the static proxy, which calls the module and throws
 * NullPointerException on a null result. Every get() repeats the whole resolution, so the identity
 * of each dependency depends on its provider.
 */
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
    /**
     * Module whose presenter method receives all thirteen values; this class adds no logic beyond
     * resolution and the null check.
     */
    private final InboxModule module;

    private final Provider<StreamRepository> streamRepository;

    private final Provider<SettingsStore> configStore;

    private final Provider<ErrorListener> errorListener;

    private final Provider<Bus> bus;

    /**
     * The same type InboxAdapterFactory3 supplies; which factory backs this provider is decided by
     * whoever calls create().
     */
    private final Provider<InboxCallbacks> inboxCallbacks;

    /**
     * Resolved on each get() like the others, so the parcel passed to the module is whatever the
     * provider returns at that moment.
     */
    private final Provider<SocialInboxContextParcel> parcel;

    private final Provider<RequestTagRegistry> requestTagRegistry;

    /**
     * A RecyclerView layout manager from androidx; each get() asks for one, and whether presenters
     * share it depends on its provider.
     */
    private final Provider<LinearLayoutManager> layoutManager;

    private final Provider<ComposeHelper> composeHelper;

    private final Provider<TabSelectionPresenter> tabSelectionPresenter;

    private final Provider<InboxDataBindingHandler> inboxDataBindingHandler;

    private final Provider<Gson> gson;

    private final Provider<Analytics> analytics;

    /**
     * Fourteen parameters, the module and then thirteen providers. All thirteen provider types
     * differ, so swapping two arguments fails to compile, unlike the same-typed callbacks in
     * InboxItemActionsFactory3.
     */
    public SocialInboxPresenterFactory(InboxModule module,
                                       Provider<StreamRepository> streamRepository, Provider<SettingsStore> configStore,
                                       Provider<ErrorListener> errorListener, Provider<Bus> bus,
                                       Provider<InboxCallbacks> inboxCallbacks, Provider<SocialInboxContextParcel> parcel,
                                       Provider<RequestTagRegistry> requestTagRegistry, Provider<LinearLayoutManager> layoutManager,
                                       Provider<ComposeHelper> composeHelper, Provider<TabSelectionPresenter> tabSelectionPresenter,
                                       Provider<InboxDataBindingHandler> inboxDataBindingHandler, Provider<Gson> gson,
                                       Provider<Analytics> analytics) {
        this.module = module;
        this.streamRepository = streamRepository;
        this.configStore = configStore;
        this.errorListener = errorListener;
        this.bus = bus;
        this.inboxCallbacks = inboxCallbacks;
        this.parcel = parcel;
        this.requestTagRegistry = requestTagRegistry;
        this.layoutManager = layoutManager;
        this.composeHelper = composeHelper;
        this.tabSelectionPresenter = tabSelectionPresenter;
        this.inboxDataBindingHandler = inboxDataBindingHandler;
        this.gson = gson;
        this.analytics = analytics;
    }

    public static SocialInboxPresenterFactory create(InboxModule module,
                                                     Provider<StreamRepository> streamRepository, Provider<SettingsStore> configStore,
                                                     Provider<ErrorListener> errorListener, Provider<Bus> bus,
                                                     Provider<InboxCallbacks> inboxCallbacks, Provider<SocialInboxContextParcel> parcel,
                                                     Provider<RequestTagRegistry> requestTagRegistry, Provider<LinearLayoutManager> layoutManager,
                                                     Provider<ComposeHelper> composeHelper, Provider<TabSelectionPresenter> tabSelectionPresenter,
                                                     Provider<InboxDataBindingHandler> inboxDataBindingHandler, Provider<Gson> gson,
                                                     Provider<Analytics> analytics) {
        return new SocialInboxPresenterFactory(module, streamRepository, configStore,
                errorListener, bus, inboxCallbacks, parcel, requestTagRegistry, layoutManager, composeHelper,
                tabSelectionPresenter, inboxDataBindingHandler, gson, analytics);
    }

    /**
     * Takes resolved values in the module method's order; a caller that already holds all thirteen
     * objects can use it without providers and still gets the null-return check.
     */
    public static InboxView proxyProvideInboxPresenter(InboxModule instance,
                                                       StreamRepository streamRepository, SettingsStore configStore,
                                                       ErrorListener errorListener, Bus bus, InboxCallbacks inboxCallbacks, SocialInboxContextParcel parcel,
                                                       RequestTagRegistry requestTagRegistry, LinearLayoutManager layoutManager, ComposeHelper composeHelper,
                                                       TabSelectionPresenter tabSelectionPresenter, InboxDataBindingHandler inboxDataBindingHandler, Gson gson,
                                                       Analytics analytics) {
        // Arguments are forwarded unchecked; only a null InboxView from the module is rejected.
        return Preconditions.checkNotNull(
                instance.provideInboxPresenter(streamRepository, configStore, errorListener,
                        bus, inboxCallbacks, parcel, requestTagRegistry, layoutManager, composeHelper, tabSelectionPresenter,
                        inboxDataBindingHandler, gson, analytics),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public InboxView get() {
        // Left-to-right evaluation fixes the order, streamRepository first and analytics last. If
        // the parcel provider throws, requestTagRegistry through analytics are never resolved and
        // the module is not called.
        return proxyProvideInboxPresenter(module, streamRepository.get(), configStore.get(),
                errorListener.get(), bus.get(), inboxCallbacks.get(), parcel.get(),
                requestTagRegistry.get(), layoutManager.get(), composeHelper.get(), tabSelectionPresenter.get(),
                inboxDataBindingHandler.get(), gson.get(), analytics.get());
    }
}

/*
 * Produces a MediaDownloader for Dagger through UiModule's provideEventRouter, which receives a
 * PermissionRequester, an ErrorListener, an Otto event Bus and a RequestTagRegistry. The four
 * providers are stored at construction and all resolved on each get(). The static helper then
 * calls the module and rejects null, so each request yields whatever object the module returns for
 * those four inputs.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.util.MediaDownloader;
import com.lorrezo.android.ui.util.PermissionRequester;
import com.squareup.otto.Bus;

import app.network.RequestTagRegistry;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideBusHelperFactory implements Factory<MediaDownloader> {
    private final UiModule module;
    private final Provider<PermissionRequester> permissionRequesterProvider;
    private final Provider<ErrorListener> errorListenerProvider;
    /**
     * The Otto bus handed to the downloader; which bus instance arrives depends on this provider's
     * binding.
     */
    private final Provider<Bus> busProvider;
    private final Provider<RequestTagRegistry> requestTagRegistryProvider;

    public ProvideBusHelperFactory(UiModule module, Provider<PermissionRequester> permissionRequesterProvider, Provider<ErrorListener> errorListenerProvider, Provider<Bus> busProvider, Provider<RequestTagRegistry> requestTagRegistryProvider) {
        this.module = module;
        this.permissionRequesterProvider = permissionRequesterProvider;
        this.errorListenerProvider = errorListenerProvider;
        this.busProvider = busProvider;
        this.requestTagRegistryProvider = requestTagRegistryProvider;
    }

    @Override
    public MediaDownloader get() {
        // Arguments resolve left to right, so the permission requester is obtained first and the
        // tag registry last.
        return provideBusHelper(module, permissionRequesterProvider.get(), errorListenerProvider.get(), busProvider.get(), requestTagRegistryProvider.get());
    }

    public static ProvideBusHelperFactory create(UiModule module, Provider<PermissionRequester> permissionRequesterProvider, Provider<ErrorListener> errorListenerProvider, Provider<Bus> busProvider, Provider<RequestTagRegistry> requestTagRegistryProvider) {
        return new ProvideBusHelperFactory(module, permissionRequesterProvider, errorListenerProvider, busProvider, requestTagRegistryProvider);
    }

    public static MediaDownloader provideBusHelper(UiModule module, PermissionRequester permissionRequester, ErrorListener errorListener, Bus bus, RequestTagRegistry requestTagRegistry) {
        MediaDownloader provideEventRouter = module.provideEventRouter(permissionRequester, errorListener, bus, requestTagRegistry);
        // A null from provideEventRouter becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(provideEventRouter, "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Builds an AssignItemPresenter for dependency injection by passing one instance from each of four
 * providers to AssignItemModule.provideAssignPresenter. The constructor and create only store the
 * module and the providers. get() resolves the providers and delegates to the static
 * proxyProvideItemActions, which rejects a null result. Nothing is cached here, so each get() call
 * asks the module again, and whether callers share one presenter depends on how this factory is
 * wrapped elsewhere.
 */
package com.lorrezo.android.ui.di;

import app.api.StreamRepository;
import assign.AssignItemPresenter;
import errors.ErrorListener;
import app.network.RequestTagRegistry;

import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssignItemActionsFactory implements Factory<AssignItemPresenter> {
  /**
   * Held by reference, so any state the module keeps is seen by every get() call.
   */
  private final AssignItemModule module;
  private final Provider<AssignItemContextParcel> parcelProvider;
  private final Provider<StreamRepository> streamRepositoryProvider;
  private final Provider<ErrorListener> errorListenerProvider;
  private final Provider<RequestTagRegistry> requestTagRegistryProvider;

  public AssignItemActionsFactory(AssignItemModule module,
                                  Provider<AssignItemContextParcel> parcelProvider, Provider<StreamRepository> streamRepositoryProvider,
                                  Provider<ErrorListener> errorListenerProvider,
                                  Provider<RequestTagRegistry> requestTagRegistryProvider) {
    this.module = module;
    this.parcelProvider = parcelProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.requestTagRegistryProvider = requestTagRegistryProvider;
  }

  /**
   * All four providers are resolved on each call and passed in the order parcel, repository, listener,
   * registry. Reordering the arguments would still compile if the types lined up.
   */
  @Override public AssignItemPresenter get() {
    return proxyProvideItemActions(module, parcelProvider.get(), streamRepositoryProvider.get(),
        errorListenerProvider.get(), requestTagRegistryProvider.get());
  }

  public static AssignItemActionsFactory create(AssignItemModule module,
                                                Provider<AssignItemContextParcel> parcelProvider, Provider<StreamRepository> streamRepositoryProvider,
                                                Provider<ErrorListener> errorListenerProvider,
      Provider<RequestTagRegistry> requestTagRegistryProvider) {
    return new AssignItemActionsFactory(module, parcelProvider, streamRepositoryProvider, errorListenerProvider,
        requestTagRegistryProvider);
  }

  /**
   * Static so that code holding a module and already resolved dependencies can build the presenter
   * without a factory. If the module returns null, Preconditions.checkNotNull throws a
   * NullPointerException carrying the message below, so get() never returns null.
   */
  public static AssignItemPresenter proxyProvideItemActions(AssignItemModule instance,
      AssignItemContextParcel parcel, StreamRepository streamRepository, ErrorListener errorListener,
      RequestTagRegistry requestTagRegistry) {
    return Preconditions.checkNotNull(instance.provideAssignPresenter(parcel, streamRepository, errorListener, requestTagRegistry),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.lorrezo.android.ui.di;

import app.api.StreamRepository;
import assign.AssignItemPresenter;
import errors.ErrorListener;
import app.network.RequestTagRegistry;

import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for AssignItemPresenter from AssignItemModule.provideAssignPresenter. Nothing is cached
 * here: every get() builds through the module again.
 */
public final class AssignItemActionsFactory implements Factory<AssignItemPresenter> {
  private final AssignItemModule module;
  private final Provider<AssignItemContextParcel> parcelProvider;
  private final Provider<StreamRepository> sessionProvider;
  private final Provider<ErrorListener> dataProvider;
  private final Provider<RequestTagRegistry> trackerProvider;

  public AssignItemActionsFactory(AssignItemModule module,
                                  Provider<AssignItemContextParcel> parcelProvider, Provider<StreamRepository> sessionProvider,
                                  Provider<ErrorListener> dataProvider,
                                  Provider<RequestTagRegistry> trackerProvider) {
    this.module = module;
    this.parcelProvider = parcelProvider;
    this.sessionProvider = sessionProvider;
    this.dataProvider = dataProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * All four providers are resolved on each call and passed in the order parcel, store, listener,
   * registry. Reordering the arguments would still compile if the types lined up.
   */
  @Override public AssignItemPresenter get() {
    return proxyProvideItemActions(module, parcelProvider.get(), sessionProvider.get(),
        dataProvider.get(), trackerProvider.get());
  }

  public static AssignItemActionsFactory create(AssignItemModule module,
                                                Provider<AssignItemContextParcel> parcelProvider, Provider<StreamRepository> sessionProvider,
                                                Provider<ErrorListener> dataProvider,
      Provider<RequestTagRegistry> trackerProvider) {
    return new AssignItemActionsFactory(module, parcelProvider, sessionProvider, dataProvider,
        trackerProvider);
  }

  /**
   * Static entry point for callers that already hold the instances and want to skip the Provider
   * indirection. A null presenter fails fast.
   */
  public static AssignItemPresenter proxyProvideItemActions(AssignItemModule instance,
      AssignItemContextParcel parcel, StreamRepository store, ErrorListener data,
      RequestTagRegistry tracker) {
    return Preconditions.checkNotNull(instance.provideAssignPresenter(parcel, store, data, tracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

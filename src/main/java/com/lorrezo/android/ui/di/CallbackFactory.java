/*
 * Dagger factory for the delete callback. Each get() resolves the repository, error listener,
 * dialog factory and string resources from their providers and hands them to
 * InboxActionModule.provideDeleteCallback. A null result raises NullPointerException instead of
 * being injected.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.StringResources;

import app.api.Converter;
import app.api.StreamRepository;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CallbackFactory implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  private final Provider<StreamRepository> assignRepositoryProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<DialogFactory2> dialogHelperProvider;

  private final Provider<StringResources> resourceHelperProvider;

  public CallbackFactory(InboxActionModule module, Provider<StreamRepository> assignRepositoryProvider, Provider<ErrorListener> errorListenerProvider, Provider<DialogFactory2> dialogHelperProvider, Provider<StringResources> resourceHelperProvider) {  
    this.module = module;
    this.assignRepositoryProvider = assignRepositoryProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
  }

  @Override
  public Converter<Long, Void> get() {  
    // The module method runs again on every get(), with the providers resolved in the order of its
    // parameters.
    return provideDeleteCallback(module, assignRepositoryProvider.get(), errorListenerProvider.get(), dialogHelperProvider.get(), resourceHelperProvider.get());
  }

  /**
   * Static entry point for component code; it only stores the providers and resolves nothing until
   * get().
   */
  public static CallbackFactory create(InboxActionModule module, Provider<StreamRepository> assignRepositoryProvider, Provider<ErrorListener> errorListenerProvider, Provider<DialogFactory2> dialogHelperProvider, Provider<StringResources> resourceHelperProvider) {  
    return new CallbackFactory(module, assignRepositoryProvider, errorListenerProvider, dialogHelperProvider, resourceHelperProvider);
  }

  /**
   * Static so callers that already hold the dependencies can run the module method without a
   * factory; the null check applies either way.
   */
  public static Converter<Long, Void> provideDeleteCallback(InboxActionModule instance, StreamRepository assignRepository, ErrorListener errorListener, DialogFactory2 dialogHelper, StringResources resourceHelper) {
    return Preconditions.checkNotNull(instance.provideDeleteCallback(assignRepository, errorListener, dialogHelper, resourceHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}

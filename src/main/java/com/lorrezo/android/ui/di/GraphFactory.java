/*
 * Supplies an ApprovalsAdapter by feeding StringResources, a DisplayResolver and an ApprovalItem
 * converter into ApprovalsModule.provideApprovalController. get() resolves all three providers on
 * each call, in the same order the static provideGraph takes them, and then relies on provideGraph
 * to reject a null result.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;

import approvals.ApprovalItem;
import approvals.ApprovalsAdapter;

import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ApprovalsAdapter through ApprovalsModule. The constructor and create() take providers
 * in the order stringResources, displayResolver, action, which is not the field order, so call
 * sites must follow the parameter order.
 */
public final class GraphFactory implements Factory<ApprovalsAdapter> {
  private final ApprovalsModule module;

  /**
   * ActionFactory supplies a Converter<ApprovalItem, Void> of this type, built from a Navigator,
   * which can back this provider.
   */
  private final Provider<Converter<ApprovalItem, Void>> actionProvider;

  /**
   * ViewHelperFactory supplies this type from UiModule.provideStringResolver.
   */
  private final Provider<DisplayResolver> displayResolverProvider;

  private final Provider<StringResources> stringResourcesProvider;

  public GraphFactory(
      ApprovalsModule module,
      Provider<StringResources> stringResourcesProvider,
      Provider<DisplayResolver> displayResolverProvider,
      Provider<Converter<ApprovalItem, Void>> actionProvider) {
    this.module = module;
    this.stringResourcesProvider = stringResourcesProvider;
    this.displayResolverProvider = displayResolverProvider;
    this.actionProvider = actionProvider;
  }

  public static GraphFactory create(
      ApprovalsModule module,
      Provider<StringResources> stringResourcesProvider,
      Provider<DisplayResolver> displayResolverProvider,
      Provider<Converter<ApprovalItem, Void>> actionProvider) {
    return new GraphFactory(module, stringResourcesProvider, displayResolverProvider, actionProvider);
  }

  public static ApprovalsAdapter provideGraph(
      ApprovalsModule instance,
      StringResources stringResources,
      DisplayResolver displayResolver,
      Converter<ApprovalItem, Void> action) {
    // If provideApprovalController returns null, this throws a NullPointerException with the
    // message below instead of passing null to the caller.
    return Preconditions.checkNotNull(
        instance.provideApprovalController(stringResources, displayResolver, action),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ApprovalsAdapter get() {
    // Arguments are resolved left to right with stringResources first, so a provider that throws
    // stops the later ones from being asked.
    return provideGraph(module, stringResourcesProvider.get(), displayResolverProvider.get(),
        actionProvider.get());
  }
}

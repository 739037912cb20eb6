/*
 * Supplies the Converter<ApprovalItem, Void> that GraphFactory takes as its action, built by
 * ApprovalsModule.provideApprovalsClickCallback from a Navigator. get() pulls a Navigator from its
 * provider on every call and routes through the static provideAction.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;

import approvals.ApprovalItem;

import com.lorrezo.android.ui.util.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActionFactory implements Factory<Converter<ApprovalItem, Void>> {
  private final ApprovalsModule module;

  private final Provider<Navigator> navigatorProvider;

  public ActionFactory(ApprovalsModule module, Provider<Navigator> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  public static ActionFactory create(ApprovalsModule module, Provider<Navigator> navigatorProvider) {
    return new ActionFactory(module, navigatorProvider);
  }

  public static Converter<ApprovalItem, Void> provideAction(ApprovalsModule instance,
      Navigator navigator) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException
    // carrying this message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideApprovalsClickCallback(navigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter<ApprovalItem, Void> get() {
    return provideAction(module, navigatorProvider.get());
  }
}

/*
 * Lets the graph obtain the inbox item ActionMenu. Every get() calls the module's no-argument
 * provideItemActionsView, and a null result becomes a NullPointerException with the message
 * instead of a null injection.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.inbox.item.actions.ActionMenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an ActionMenu from InboxActionModule.provideItemActionsView.
 */
public final class ItemActionsFactory implements Factory<ActionMenu> {
  private final InboxActionModule module;

  public ItemActionsFactory(InboxActionModule module) {
    this.module = module;
  }

  @Override
  public ActionMenu get() {
    return Preconditions.checkNotNull(module.provideItemActionsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ItemActionsFactory create(InboxActionModule module) {
    return new ItemActionsFactory(module);
  }

  /**
   * Proxies {@link InboxActionModule#provideItemActionsView() }.
   */
  public static ActionMenu proxyProvideItemActions(InboxActionModule instance) {
    // Same call and null check as get(), for a caller holding the module.
    return Preconditions.checkNotNull(instance.provideItemActionsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

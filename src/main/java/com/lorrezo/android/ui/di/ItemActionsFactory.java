package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.inbox.item.actions.ActionMenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an ActionMenu from InboxActionsModule.provideItemActionsView.
 */
public final class ItemActionsFactory implements Factory<ActionMenu> {
  private final InboxActionsModule module;

  public ItemActionsFactory(InboxActionsModule module) {
    this.module = module;
  }

  @Override
  public ActionMenu get() {
    // Takes no dependencies. The module is called on every get(), and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideItemActionsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ItemActionsFactory create(InboxActionsModule module) {
    return new ItemActionsFactory(module);
  }

  /**
   * Proxies {@link InboxActionsModule#provideItemActionsView() }.
   */
  public static ActionMenu proxyProvideItemActions(InboxActionsModule instance) {
    return Preconditions.checkNotNull(instance.provideItemActionsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

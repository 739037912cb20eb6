/*
 * Turns six inbox action objects into one ActionItemMap for the dependency graph. The constructor
 * or create only stores the module and the six providers. Each get() resolves the providers in
 * their declared order, hands the results to the module and rejects a null map. The static proxy
 * makes the same module call for a caller that already holds the six instances.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.inbox.item.actions.ReplyDirectMessageActions;
import com.lorrezo.android.ui.inbox.item.actions.ReplyLikeActions;
import com.lorrezo.android.ui.inbox.item.actions.ReplyLikeToggleActions;
import com.lorrezo.android.ui.inbox.item.actions.ReplyOnlyActions;
import com.lorrezo.android.ui.inbox.item.actions.SocialItemActions;
import com.lorrezo.android.ui.inbox.item.actions.TwitterActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ActionItemMap from six action providers through
 * InboxActionModule.provideActionsByService. Every provider has its own type, so swapping two
 * arguments fails to compile instead of silently misrouting actions.
 */
public final class ActionsFactory implements Factory<ActionItemMap> {
  /**
   * Module whose provideActionsByService does the actual assembly; this factory adds nothing but
   * the null check.
   */
  private final InboxActionModule module;

  private final Provider<TwitterActions> twitterActionsProvider;

  private final Provider<SocialItemActions> socialItemActionsProvider;

  private final Provider<ReplyLikeToggleActions> replyLikeToggleActionsProvider;

  private final Provider<ReplyLikeActions> replyLikeActionsProvider;

  private final Provider<ReplyOnlyActions> replyOnlyActionsProvider;

  private final Provider<ReplyDirectMessageActions> replyDirectMessageActionsProvider;

  /**
   * Stores references only; no provider is called here, so nothing is resolved until get() runs.
   */
  public ActionsFactory(InboxActionModule module, Provider<TwitterActions> twitterActionsProvider,
      Provider<SocialItemActions> socialItemActionsProvider,
      Provider<ReplyLikeToggleActions> replyLikeToggleActionsProvider,
      Provider<ReplyLikeActions> replyLikeActionsProvider,
      Provider<ReplyOnlyActions> replyOnlyActionsProvider,
      Provider<ReplyDirectMessageActions> replyDirectMessageActionsProvider) {
    this.module = module;
    this.twitterActionsProvider = twitterActionsProvider;
    this.socialItemActionsProvider = socialItemActionsProvider;
    this.replyLikeToggleActionsProvider = replyLikeToggleActionsProvider;
    this.replyLikeActionsProvider = replyLikeActionsProvider;
    this.replyOnlyActionsProvider = replyOnlyActionsProvider;
    this.replyDirectMessageActionsProvider = replyDirectMessageActionsProvider;
  }

  @Override
  public ActionItemMap get() {
    // Every call asks all six providers again and passes their results by position: twitter,
    // social item, reply-like-toggle, reply-like, reply-only, reply direct message. If the module
    // returns null, Preconditions.checkNotNull throws a NullPointerException carrying the message,
    // so null never reaches an injection site. Whether the same action objects come back each time
    // depends on how the providers are bound.
    return Preconditions.checkNotNull(module.provideActionsByService(twitterActionsProvider.get(), socialItemActionsProvider.get(), replyLikeToggleActionsProvider.get(), replyLikeActionsProvider.get(), replyOnlyActionsProvider.get(), replyDirectMessageActionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; it does not check its arguments.
   */
  public static ActionsFactory create(InboxActionModule module,
      Provider<TwitterActions> twitterActionsProvider,
      Provider<SocialItemActions> socialItemActionsProvider,
      Provider<ReplyLikeToggleActions> replyLikeToggleActionsProvider,
      Provider<ReplyLikeActions> replyLikeActionsProvider,
      Provider<ReplyOnlyActions> replyOnlyActionsProvider,
      Provider<ReplyDirectMessageActions> replyDirectMessageActionsProvider) {
    return new ActionsFactory(module, twitterActionsProvider, socialItemActionsProvider, replyLikeToggleActionsProvider, replyLikeActionsProvider, replyOnlyActionsProvider, replyDirectMessageActionsProvider);
  }

  /**
   * Proxies {@link InboxActionModule#provideActionsByService(TwitterActions, SocialItemActions, ReplyLikeToggleActions, ReplyLikeActions, ReplyOnlyActions, ReplyDirectMessageActions) }.
   */
  public static ActionItemMap proxyProvideInboxActions(InboxActionModule instance,
      TwitterActions twitterActions, SocialItemActions socialItemActions,
      ReplyLikeToggleActions replyLikeToggleActions, ReplyLikeActions replyLikeActions,
      ReplyOnlyActions replyOnlyActions, ReplyDirectMessageActions replyDirectMessageActions) {
    // Skips the providers: the caller supplies resolved instances, and the result gets the same
    // null check as in get().
    return Preconditions.checkNotNull(instance.provideActionsByService(twitterActions, socialItemActions, replyLikeToggleActions, replyLikeActions, replyOnlyActions, replyDirectMessageActions), "Cannot return null from a non-@Nullable @Provides method");
  }
}

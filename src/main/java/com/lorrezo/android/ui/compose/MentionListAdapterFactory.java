/*
 * Dagger factory that hands out MentionListAdapter instances by delegating to ComposeModule's
 * provider method. Each get call invokes that method again, so each call yields a new adapter.
 */
package com.lorrezo.android.ui.compose;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MentionListAdapterFactory implements Factory<MentionListAdapter> {
  private final ComposeModule module;

  public MentionListAdapterFactory(ComposeModule module) {
    this.module = module;
  }

  @Override
  public MentionListAdapter get() {
    return proxyProvideMentionListAdapter(module);
  }

  public static MentionListAdapterFactory create(ComposeModule module) {
    return new MentionListAdapterFactory(module);
  }
  
  /** Proxies {@link ComposeModule#provideMentionListAdapter()}. */
  public static MentionListAdapter proxyProvideMentionListAdapter(ComposeModule instance) {
    // The provider method is not marked nullable, so a null result is rejected here with this
    // message.
    return Preconditions.checkNotNull(
        instance.provideMentionListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

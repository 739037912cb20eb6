/*
 * Supplies a Converter<Long, Void> from InboxActionModule.provideViewItemCallback, which needs a
 * StreamItemDao rather than the StreamRepository used by the sibling factories. get() resolves the
 * DAO on every call and routes through the static provideLongActionF, which throws a
 * NullPointerException if the module returns null.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.StreamItemDao;

import javax.inject.Provider;

public final class LongActionFactoryF implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  private final Provider<StreamItemDao> streamItemDaoProvider;

  public LongActionFactoryF(
      InboxActionModule module,
      Provider<StreamItemDao> streamItemDaoProvider) {
    this.module = module;
    this.streamItemDaoProvider = streamItemDaoProvider;
  }

  public static LongActionFactoryF create(
      InboxActionModule module,
      Provider<StreamItemDao> streamItemDaoProvider) {
    return new LongActionFactoryF(module, streamItemDaoProvider);
  }

  public static Converter<Long, Void> provideLongActionF(InboxActionModule instance,
      StreamItemDao streamItemDao) {
    return Preconditions.checkNotNull(instance.provideViewItemCallback(streamItemDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter<Long, Void> get() {
    // The DAO provider is asked on every call, and nothing is kept here.
    return provideLongActionF(module, streamItemDaoProvider.get());
  }
}

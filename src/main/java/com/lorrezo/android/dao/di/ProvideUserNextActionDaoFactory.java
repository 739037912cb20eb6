/*
 * Supplies the UserNextActionDao binding by delegating to DatabaseModule.provideUserNextActionDao
 * each time get() is called, with no caching in this class.
 */
package com.lorrezo.android.dao.di;

import app.dao.UserNextActionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUserNextActionDaoFactory implements Factory<UserNextActionDao> {
  private final DatabaseModule module;

  public ProvideUserNextActionDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public UserNextActionDao get() {
    return checkedProvideUserNextActionDao(module);
  }

  public static ProvideUserNextActionDaoFactory create(DatabaseModule module) {
    return new ProvideUserNextActionDaoFactory(module);
  }

  /**
   * Static so it can be called with a module directly; a null result from provideUserNextActionDao
   * is turned into a NullPointerException carrying the message below.
   */
  public static UserNextActionDao checkedProvideUserNextActionDao(DatabaseModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserNextActionDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

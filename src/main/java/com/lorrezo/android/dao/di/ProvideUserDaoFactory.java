/*
 * Hands UserDao instances from DatabaseModule.provideUserDao to the graph; get(), create() and the
 * checked helper all lead to that single module call.
 */
package com.lorrezo.android.dao.di;

import app.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;

  public ProvideUserDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public UserDao get() {
    return checkedProvideUserDao(module);
  }

  public static ProvideUserDaoFactory create(DatabaseModule module) {
    return new ProvideUserDaoFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException here rather than a null UserDao passed
   * to dependents.
   */
  public static UserDao checkedProvideUserDao(DatabaseModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the TimezoneDao binding by calling DatabaseModule.provideTimezoneDao on every get();
 * the factory keeps only the module reference and never stores a built DAO.
 */
package com.lorrezo.android.dao.di;

import app.dao.TimezoneDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTimezoneDaoFactory implements Factory<TimezoneDao> {
  private final DatabaseModule module;

  public ProvideTimezoneDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public TimezoneDao get() {
    return checkedProvideTimezoneDao(module);
  }

  public static ProvideTimezoneDaoFactory create(DatabaseModule module) {
    return new ProvideTimezoneDaoFactory(module);
  }

  /**
   * If the module returns null, this throws a NullPointerException with the message below, so a
   * null TimezoneDao never reaches a dependent.
   */
  public static TimezoneDao checkedProvideTimezoneDao(DatabaseModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTimezoneDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Provides VoiceDao by asking DatabaseModule.provideVoiceDao on every get(); only the module
 * reference is kept between calls.
 */
package com.lorrezo.android.dao.di;

import app.dao.VoiceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideVoiceDaoFactory implements Factory<VoiceDao> {
  private final DatabaseModule module;

  public ProvideVoiceDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public VoiceDao get() {
    return checkedProvideVoiceDao(module);
  }

  public static ProvideVoiceDaoFactory create(DatabaseModule module) {
    return new ProvideVoiceDaoFactory(module);
  }

  /**
   * A null VoiceDao from the module is reported as a NullPointerException with the message below
   * instead of being returned.
   */
  public static VoiceDao checkedProvideVoiceDao(DatabaseModule instance) {
    return Preconditions.checkNotNull(
        instance.provideVoiceDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

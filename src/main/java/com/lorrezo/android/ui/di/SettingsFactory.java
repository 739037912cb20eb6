/*
 * Exposes only a static route to SettingsModule.provideTimezoneSettings, which needs a click
 * callback from the caller. get() has no way to obtain that callback and always throws
 * UnsupportedOperationException.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;

import com.lorrezo.android.ui.settings.TimezoneAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory<TimezoneAdapter> {
  public static TimezoneAdapter createSettings(SettingsModule instance,
      Converter<String, Void> clickCallback) {
    return Preconditions.checkNotNull(instance.provideTimezoneSettings(clickCallback), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TimezoneAdapter get() {
    throw new UnsupportedOperationException("Must be called with dependencies");
  }
}

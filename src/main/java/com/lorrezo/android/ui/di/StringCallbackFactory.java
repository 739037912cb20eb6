/*
 * Builds the timezone click callback only through the static createCallback. That method passes
 * its four dependencies to SettingsModule.provideTimezoneClickCallback and throws
 * NullPointerException on a null result. get() has no dependencies to use and always throws
 * UnsupportedOperationException.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.SettingsStore;
import app.api.UserApi;
import errors.ErrorListener;

import com.lorrezo.android.ui.util.DialogFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringCallbackFactory implements Factory<Converter<String, Void>> {
  public static Converter<String, Void> createCallback(SettingsModule instance, UserApi api,
      ErrorListener errorListener, DialogFactory2 dialogFactory, SettingsStore data) {
    return Preconditions.checkNotNull(instance.provideTimezoneClickCallback(api, errorListener, dialogFactory, data),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter<String, Void> get() {
    throw new UnsupportedOperationException("Must be called with dependencies");
  }
}

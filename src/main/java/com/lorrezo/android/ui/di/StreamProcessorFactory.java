/*
 * Supplies the ComposeHelper built by TextModule.provideStreamItemProcessor from a LabelFormatter
 * and Resources. That module method is marked @Singleton, but this factory calls it afresh on each
 * get(). Reuse of a single instance therefore depends on the scoped provider the component wraps
 * around this factory, not on the factory itself.
 */
package com.lorrezo.android.ui.di;

import android.content.res.Resources;

import com.lorrezo.android.ui.util.LabelFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StreamProcessorFactory implements Factory<ComposeHelper> {
  private final TextModule module;

  private final Provider<LabelFormatter> textHelperProvider;

  private final Provider<Resources> resourcesProvider;

  public StreamProcessorFactory(TextModule module, Provider<LabelFormatter> textHelperProvider, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.textHelperProvider = textHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ComposeHelper get() {
    // The formatter resolves before the resources; the helper keeps both for its replying-to and
    // short-text work.
    return provideStreamItemProcessor(module, textHelperProvider.get(), resourcesProvider.get());
  }

  public static StreamProcessorFactory create(TextModule module, Provider<LabelFormatter> textHelperProvider, Provider<Resources> resourcesProvider) {
    return new StreamProcessorFactory(module, textHelperProvider, resourcesProvider);
  }

  public static ComposeHelper provideStreamItemProcessor(TextModule instance, LabelFormatter labelFormatter, Resources resources) {
    return Preconditions.checkNotNull(instance.provideStreamItemProcessor(labelFormatter, resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}

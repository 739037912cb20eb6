/*
 * Supplies an AssignItemContextParcel from AssignItemModule.provideAssignItemContextParcel on each
 * get(), with no provider inputs. Whether callers share one parcel depends on the module method
 * and any surrounding scope, because this class keeps no instance.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextParcelFactory implements Factory<AssignItemContextParcel> {
  private final AssignItemModule module;

  public ContextParcelFactory(AssignItemModule module) {
    this.module = module;
  }

  @Override
  public AssignItemContextParcel get() {
    return proxyProvideContextParcel(module);
  }

  public static ContextParcelFactory create(AssignItemModule module) {
    return new ContextParcelFactory(module);
  }

  public static AssignItemContextParcel proxyProvideContextParcel(AssignItemModule instance) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNull(instance.provideAssignItemContextParcel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the SchedulerProvider returned by SchedulerProvider.Companion.getInstance() via
 * ServiceModule, after a non-null check; DoubleCheck in the component keeps the first result.
 */
package io.dordabex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.dordabex.android.common.utils.SchedulerProvider;

public final class PreferenceStoreProvider implements Factory<SchedulerProvider> {
  private final ServiceModule module;

  public PreferenceStoreProvider(final ServiceModule module) {
    this.module = module;
  }

  @Override
  public final SchedulerProvider get() {
    return Preconditions.checkNotNull(
        ServiceModule.provideSchedulerProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

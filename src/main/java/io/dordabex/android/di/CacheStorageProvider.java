/*
 * Dagger factory for SharedSystem: each get() builds a new SharedSystem from the supplied context
 * via ServiceModule and throws NullPointerException if that is null. DaggerAppComponent wraps it
 * in DoubleCheck, so the component keeps one shared instance.
 */
package io.dordabex.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.dordabex.android.utils.preferences.SharedSystem;
import javax.inject.Provider;

public final class CacheStorageProvider implements Factory<SharedSystem> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public CacheStorageProvider(final ServiceModule module,
      final Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final SharedSystem get() {
    return Preconditions.checkNotNull(
        ServiceModule.provideSharedSystem(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

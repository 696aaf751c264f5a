/*
 * Dagger factory for FavoriteSyncManager: get() passes the context to
 * ServiceModule.provideFavoriteSyncManager, which also obtains a default Realm, and rejects a null
 * result with NullPointerException. The component wraps it in DoubleCheck, so that happens once
 * per component.
 */
package io.dordabex.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.dordabex.android.network.FavoriteSyncManager;
import javax.inject.Provider;

public final class NetworkServiceProvider implements Factory<FavoriteSyncManager> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public NetworkServiceProvider(final ServiceModule module,
      final Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final FavoriteSyncManager get() {
    return Preconditions.checkNotNull(
        ServiceModule.provideFavoriteSyncManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

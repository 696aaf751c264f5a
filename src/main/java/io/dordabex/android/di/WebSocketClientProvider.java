/*
 * Dagger factory for ProductRepository: get() calls ServiceModule.provideProductRepository with
 * the context, which passes getInstance a callback that injects the repository through App's
 * component. DaggerAppComponent wraps it in DoubleCheck, keeping the first non-null result.
 */
package io.dordabex.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.dordabex.android.network.ProductRepository;
import javax.inject.Provider;

public final class WebSocketClientProvider implements Factory<ProductRepository> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public WebSocketClientProvider(final ServiceModule module,
      final Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final ProductRepository get() {
    return Preconditions.checkNotNull(
        ServiceModule.provideProductRepository(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

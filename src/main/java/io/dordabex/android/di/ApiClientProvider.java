/*
 * Dagger factory for the ApiService. Each get() reads the context, builds a SharedSystem from it,
 * passes both to ApiClientFactory.createApi, and turns a null result into a NullPointerException
 * with the given message. DaggerAppComponent wraps it in DoubleCheck, so this runs once per
 * component.
 */
package io.dordabex.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.dordabex.android.network.account.ApiClientFactory;
import io.dordabex.android.network.account.ApiService;
import javax.inject.Provider;

public final class ApiClientProvider implements Factory<ApiService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ApiClientProvider(final ServiceModule module,
      final Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final ApiService get() {
    final Context context = contextProvider.get();
    // The SharedSystem made here is a new object, separate from the one sharedSystemProvider
    // shares with injected classes.
    return Preconditions.checkNotNull(
        ApiClientFactory.createApi(context, ServiceModule.provideSharedSystem(context)),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

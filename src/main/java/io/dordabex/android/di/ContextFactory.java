/*
 * Returns the Context held in AppModule, throwing NullPointerException if it is null; DoubleCheck
 * in the component then keeps the first non-null result.
 */
package io.dordabex.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(final AppModule module) {
    this.module = module;
  }

  @Override
  public final Context get() {
    return Preconditions.checkNotNull(
        module.context,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

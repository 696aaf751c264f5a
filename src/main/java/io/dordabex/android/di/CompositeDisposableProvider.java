/*
 * Dagger factory that returns ServiceModule.provideCompositeDisposable() after a non-null check.
 * The component uses it without DoubleCheck, so disposing one receiver's container leaves every
 * other receiver's subscriptions untouched.
 */
package io.dordabex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Supplies a new CompositeDisposable for each object that asks for one.
 */
public final class CompositeDisposableProvider implements Factory<CompositeDisposable> {
  private final ServiceModule module;

  public CompositeDisposableProvider(final ServiceModule module) {
    this.module = module;
  }

  @Override
  public final CompositeDisposable get() {
    return Preconditions.checkNotNull(
        ServiceModule.provideCompositeDisposable(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

package io.dordabex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.realm.Realm;

/**
 * Supplies the default Realm; DoubleCheck keeps the first one, bound to the thread that made it.
 */
public final class RealmProvider implements Factory<Realm> {
  private final ServiceModule module;

  public RealmProvider(final ServiceModule module) {
    this.module = module;
  }

  @Override
  public final Realm get() {
    return Preconditions.checkNotNull(
        ServiceModule.provideRealm(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

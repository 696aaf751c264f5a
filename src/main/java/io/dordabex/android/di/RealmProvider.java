package io.dordabex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.realm.Realm;

/**
 * Supplies a default Realm, bound to the thread that asks for it.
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

/*
 * Exposes the UIStateRepository built by RepositoryModule. get() delegates to the static method,
 * and Preconditions turns a null module result into a NullPointerException.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ui.UIStateRepository;

public final class RepositoryModule_ProvideUIStateRepositoryFactory implements Factory<UIStateRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideUIStateRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  public static RepositoryModule_ProvideUIStateRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideUIStateRepositoryFactory(module);
  }

  public static UIStateRepository provideUIStateRepository(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUIStateRepository());
  }

  @Override
  public UIStateRepository get() {
    // Each call asks the module again, so this factory keeps no cached instance of its own.
    return provideUIStateRepository(module);
  }
}

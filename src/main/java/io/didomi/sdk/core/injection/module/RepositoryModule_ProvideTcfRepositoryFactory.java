/*
 * Produces the TCFRepository through RepositoryModule, feeding it a ConfigurationRepository
 * resolved from a provider on each get() call. The constructor only stores the module and the
 * provider, so nothing is resolved until get() runs. A null repository from the module raises a
 * NullPointerException.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.TCF.TCFRepository;
import io.didomi.sdk.config.ConfigurationRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideTcfRepositoryFactory implements Factory<TCFRepository> {
  private final RepositoryModule module;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  public RepositoryModule_ProvideTcfRepositoryFactory(RepositoryModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.module = module;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  public static RepositoryModule_ProvideTcfRepositoryFactory create(RepositoryModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new RepositoryModule_ProvideTcfRepositoryFactory(module, configurationRepositoryProvider);
  }

  public static TCFRepository provideTcfRepository(RepositoryModule instance,
      ConfigurationRepository configurationRepository) {
    // Callers that already hold a ConfigurationRepository can call this directly, and the same
    // null check applies.
    return Preconditions.checkNotNullFromProvides(instance.provideTcfRepository(configurationRepository));
  }

  @Override
  public TCFRepository get() {
    return provideTcfRepository(module, configurationRepositoryProvider.get());
  }
}

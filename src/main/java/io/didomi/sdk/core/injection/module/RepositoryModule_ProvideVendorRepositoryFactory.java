/*
 * Creates the VendorRepository by resolving a ConfigurationRepository and a LanguagesHelper from
 * their providers and passing both to RepositoryModule. get() resolves the two dependencies again
 * on each call, in the order they are declared. The static provide method wraps the module call in
 * a non-null check that throws NullPointerException on a null result.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.resources.LanguagesHelper;

import javax.inject.Provider;

public final class RepositoryModule_ProvideVendorRepositoryFactory implements Factory<VendorRepository> {
  private final RepositoryModule module;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  public RepositoryModule_ProvideVendorRepositoryFactory(RepositoryModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    this.module = module;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  public static RepositoryModule_ProvideVendorRepositoryFactory create(RepositoryModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    return new RepositoryModule_ProvideVendorRepositoryFactory(module, configurationRepositoryProvider, languagesHelperProvider);
  }

  public static VendorRepository provideVendorRepository(RepositoryModule instance,
      ConfigurationRepository configurationRepository, LanguagesHelper languagesHelper) {
    // Argument order must match the module method's parameters: the configuration repository comes
    // first and the languages helper second.
    return Preconditions.checkNotNullFromProvides(instance.provideVendorRepository(configurationRepository, languagesHelper));
  }

  @Override
  public VendorRepository get() {
    // Java evaluates arguments left to right, so the configuration provider is queried before the
    // languages helper. A provider that throws stops the call before the module is reached.
    return provideVendorRepository(module, configurationRepositoryProvider.get(), languagesHelperProvider.get());
  }
}

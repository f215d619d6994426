/*
 * Supplies DeviceStorageDisclosuresViewModel objects to Dagger from four providers: configuration
 * repository, languages helper, resources helper and vendor repository. Providers are stored at
 * construction and resolved only inside get, which reads each once, in parameter order, and passes
 * the values through newInstance to the view model constructor.
 */
package io.didomi.sdk.vendors;

import dagger.internal.Factory;

import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.ResourcesHelper;

import javax.inject.Provider;

public final class DeviceStorageDisclosuresViewModel_Factory implements Factory<DeviceStorageDisclosuresViewModel> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  private final Provider<ResourcesHelper> resourcesHelperProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  /**
   * All four provider types differ, so passing them in the wrong order is caught by the compiler.
   */
  public DeviceStorageDisclosuresViewModel_Factory(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<VendorRepository> vendorRepositoryProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
  }

  @Override
  public DeviceStorageDisclosuresViewModel get() {
    // A new view model is made on every call; whether its dependencies are shared between calls
    // depends on the scoping of the providers given.
    return newInstance(configurationRepositoryProvider.get(), languagesHelperProvider.get(), resourcesHelperProvider.get(), vendorRepositoryProvider.get());
  }

  public static DeviceStorageDisclosuresViewModel_Factory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<VendorRepository> vendorRepositoryProvider) {
    return new DeviceStorageDisclosuresViewModel_Factory(configurationRepositoryProvider, languagesHelperProvider, resourcesHelperProvider, vendorRepositoryProvider);
  }

  /**
   * Static route to the constructor for callers that already hold the four dependencies.
   */
  public static DeviceStorageDisclosuresViewModel newInstance(
      ConfigurationRepository configurationRepository, LanguagesHelper languagesHelper,
      ResourcesHelper resourcesHelper, VendorRepository vendorRepository) {
    return new DeviceStorageDisclosuresViewModel(configurationRepository, languagesHelper, resourcesHelper, vendorRepository);
  }
}

/*
 * Supplies TVVendorsViewModel objects to Dagger from seven providers covering API events,
 * configuration, events, languages, resources, user-choice info and vendors. The constructor and
 * create only keep the providers, so building the factory resolves nothing. Each get reads all
 * seven providers once, left to right in parameter order, and passes the results to newInstance,
 * which calls the TVVendorsViewModel constructor with them in that same order.
 */
package io.didomi.sdk.vendors;

import dagger.internal.Factory;

import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.ResourcesHelper;
import io.didomi.sdk.utils.UserChoicesInfoProvider;

import javax.inject.Provider;

public final class TVVendorsViewModel_Factory implements Factory<TVVendorsViewModel> {
  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  private final Provider<ResourcesHelper> resourcesHelperProvider;

  /**
   * Wraps UserChoicesInfoProvider, so this field is a Provider of a provider type; get calls it to
   * obtain the UserChoicesInfoProvider instance.
   */
  private final Provider<UserChoicesInfoProvider> userChoicesInfoProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  /**
   * Parameters appear in the same order as the fields and as the view model constructor arguments;
   * each has a distinct type, so a swap is a compile error.
   */
  public TVVendorsViewModel_Factory(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProvider,
      Provider<VendorRepository> vendorRepositoryProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.userChoicesInfoProvider = userChoicesInfoProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
  }

  @Override
  public TVVendorsViewModel get() {
    // A new TVVendorsViewModel is made on every call; if one provider throws, the ones after it
    // are not read and nothing is built.
    return newInstance(apiEventsRepositoryProvider.get(), configurationRepositoryProvider.get(), eventsRepositoryProvider.get(), languagesHelperProvider.get(), resourcesHelperProvider.get(), userChoicesInfoProvider.get(), vendorRepositoryProvider.get());
  }

  public static TVVendorsViewModel_Factory create(
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProvider,
      Provider<VendorRepository> vendorRepositoryProvider) {
    return new TVVendorsViewModel_Factory(apiEventsRepositoryProvider, configurationRepositoryProvider, eventsRepositoryProvider, languagesHelperProvider, resourcesHelperProvider, userChoicesInfoProvider, vendorRepositoryProvider);
  }

  /**
   * Static path to the constructor when all seven dependencies are already available.
   */
  public static TVVendorsViewModel newInstance(ApiEventsRepository apiEventsRepository,
      ConfigurationRepository configurationRepository, EventsRepository eventsRepository,
      LanguagesHelper languagesHelper, ResourcesHelper resourcesHelper,
      UserChoicesInfoProvider userChoicesInfoProvider, VendorRepository vendorRepository) {
    return new TVVendorsViewModel(apiEventsRepository, configurationRepository, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider, vendorRepository);
  }
}

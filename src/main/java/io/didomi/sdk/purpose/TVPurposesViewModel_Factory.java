/*
 * Supplies TVPurposesViewModel instances from ten held providers, one for each constructor
 * dependency. get resolves all ten in a fixed order and passes them to newInstance, which calls
 * the view model constructor with the same argument order. create is a static alternative to the
 * public constructor. The ten dependency types and their order are the same as in
 * PurposesViewModel_Factory, so a dependency change on one view model usually has to be checked
 * against the other.
 */
package io.didomi.sdk.purpose;

import dagger.internal.Factory;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.ResourcesHelper;
import io.didomi.sdk.ui.UIProvider;
import io.didomi.sdk.utils.UserChoicesInfoProvider;

import javax.inject.Provider;

public final class TVPurposesViewModel_Factory implements Factory<TVPurposesViewModel> {
  /**
   * Every field holds an unresolved provider, so nothing is fetched until get runs. Whether
   * objects are shared across get calls depends on each provider's binding.
   */
  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  private final Provider<ResourcesHelper> resourcesHelperProvider;

  /**
   * Holds a provider of UserChoicesInfoProvider; calling get on it yields that object, which goes
   * straight into the view model.
   */
  private final Provider<UserChoicesInfoProvider> userChoicesInfoProvider;

  /**
   * The UI provider is resolved at each get call, so it must be obtainable whenever a TV purposes
   * view model is requested.
   */
  private final Provider<UIProvider> uiProviderProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  /**
   * Only stores the providers and calls none of them. The parameter order here is the order
   * create, get and newInstance must follow.
   */
  public TVPurposesViewModel_Factory(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProvider,
      Provider<UIProvider> uiProviderProvider,
      Provider<VendorRepository> vendorRepositoryProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.userChoicesInfoProvider = userChoicesInfoProvider;
    this.uiProviderProvider = uiProviderProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
  }

  @Override
  public TVPurposesViewModel get() {
    // Calls each provider once, left to right, in constructor order. So one get makes ten provider
    // calls, and two gets make twenty and return two distinct view models. Parameter types are all
    // distinct, so a reordering error fails to compile rather than misbinding.
    return newInstance(apiEventsRepositoryProvider.get(), configurationRepositoryProvider.get(), consentRepositoryProvider.get(), contextHelperProvider.get(), eventsRepositoryProvider.get(), languagesHelperProvider.get(), resourcesHelperProvider.get(), userChoicesInfoProvider.get(), uiProviderProvider.get(), vendorRepositoryProvider.get());
  }

  public static TVPurposesViewModel_Factory create(
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProvider,
      Provider<UIProvider> uiProviderProvider,
      Provider<VendorRepository> vendorRepositoryProvider) {
    // Mirrors the constructor; lets the factory be built through a static call with the ten
    // providers in constructor order.
    return new TVPurposesViewModel_Factory(apiEventsRepositoryProvider, configurationRepositoryProvider, consentRepositoryProvider, contextHelperProvider, eventsRepositoryProvider, languagesHelperProvider, resourcesHelperProvider, userChoicesInfoProvider, uiProviderProvider, vendorRepositoryProvider);
  }

  public static TVPurposesViewModel newInstance(ApiEventsRepository apiEventsRepository,
      ConfigurationRepository configurationRepository, ConsentRepository consentRepository,
      ContextHelper contextHelper, EventsRepository eventsRepository,
      LanguagesHelper languagesHelper, ResourcesHelper resourcesHelper,
      UserChoicesInfoProvider userChoicesInfoProvider, UIProvider uiProvider,
      VendorRepository vendorRepository) {
    // Direct construction with no providers involved. When a dependency is added, this call, the
    // signature above, get, create and the constructor must change together.
    return new TVPurposesViewModel(apiEventsRepository, configurationRepository, consentRepository, contextHelper, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider, uiProvider, vendorRepository);
  }
}

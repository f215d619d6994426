/*
 * Supplies TVDataProcessingDetailsViewModel instances from three held providers: configuration
 * repository, events repository and languages helper. get resolves them in that order and passes
 * them to newInstance, which calls the view model constructor directly. The dependency list and
 * order match DataProcessingDetailsViewModel_Factory; only the built type differs.
 */
package io.didomi.sdk.purpose;

import dagger.internal.Factory;

import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.resources.LanguagesHelper;

import javax.inject.Provider;

public final class TVDataProcessingDetailsViewModel_Factory implements Factory<TVDataProcessingDetailsViewModel> {
  /**
   * The providers stay unresolved until get, so building the factory fetches nothing.
   */
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  public TVDataProcessingDetailsViewModel_Factory(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  @Override
  public TVDataProcessingDetailsViewModel get() {
    // Each get makes three provider calls and returns a new view model. Calling it twice builds
    // two view models from six provider calls.
    return newInstance(configurationRepositoryProvider.get(), eventsRepositoryProvider.get(), languagesHelperProvider.get());
  }

  public static TVDataProcessingDetailsViewModel_Factory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    // Parameter order matches the constructor. The three types are distinct, so a mix-up is caught
    // at compile time.
    return new TVDataProcessingDetailsViewModel_Factory(configurationRepositoryProvider, eventsRepositoryProvider, languagesHelperProvider);
  }

  public static TVDataProcessingDetailsViewModel newInstance(
      ConfigurationRepository configurationRepository, EventsRepository eventsRepository,
      LanguagesHelper languagesHelper) {
    // Bypasses the providers. It needs the three dependencies in constructor order: configuration,
    // events, languages.
    return new TVDataProcessingDetailsViewModel(configurationRepository, eventsRepository, languagesHelper);
  }
}

/*
 * Builds a TVConsentNoticeViewModel by calling its constructor with eight collaborators: API
 * events, configuration, consent, events, languages, resources, UI state and a logo URL loader.
 * Each get() resolves all eight from their providers and constructs a new view model, so each
 * result is a separate object even when its collaborators are shared. The static newInstance does
 * the same from values already in hand, and create mirrors the constructor. Nothing here checks
 * for null, so the view model's own constructor decides what a missing dependency means.
 */
package io.didomi.sdk.notice.ctv;

import dagger.internal.Factory;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.notice.ctv.interactor.LogoUrlLoader;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.ResourcesHelper;
import io.didomi.sdk.ui.UIStateRepository;

import javax.inject.Provider;

public final class TVConsentNoticeViewModel_Factory implements Factory<TVConsentNoticeViewModel> {
  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  private final Provider<ResourcesHelper> resourcesHelperProvider;

  private final Provider<UIStateRepository> uiStateRepositoryProvider;

  private final Provider<LogoUrlLoader> logoUrlLoaderProvider;

  /**
   * Only references are stored and no provider is asked for anything until get(), so building the
   * factory cannot fail because a dependency is unavailable.
   */
  public TVConsentNoticeViewModel_Factory(
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<UIStateRepository> uiStateRepositoryProvider,
      Provider<LogoUrlLoader> logoUrlLoaderProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.uiStateRepositoryProvider = uiStateRepositoryProvider;
    this.logoUrlLoaderProvider = logoUrlLoaderProvider;
  }

  public static TVConsentNoticeViewModel_Factory create(
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<UIStateRepository> uiStateRepositoryProvider,
      Provider<LogoUrlLoader> logoUrlLoaderProvider) {
    return new TVConsentNoticeViewModel_Factory(apiEventsRepositoryProvider, configurationRepositoryProvider, consentRepositoryProvider, eventsRepositoryProvider, languagesHelperProvider, resourcesHelperProvider, uiStateRepositoryProvider, logoUrlLoaderProvider);
  }

  public static TVConsentNoticeViewModel newInstance(ApiEventsRepository apiEventsRepository,
      ConfigurationRepository configurationRepository, ConsentRepository consentRepository,
      EventsRepository eventsRepository, LanguagesHelper languagesHelper,
      ResourcesHelper resourcesHelper, UIStateRepository uiStateRepository,
      LogoUrlLoader logoUrlLoader) {
    // Parameter order here must line up with the constructor's. The types are all distinct, so a
    // mismatch fails to compile instead of swapping dependencies.
    return new TVConsentNoticeViewModel(apiEventsRepository, configurationRepository, consentRepository, eventsRepository, languagesHelper, resourcesHelper, uiStateRepository, logoUrlLoader);
  }

  @Override
  public TVConsentNoticeViewModel get() {
    // Providers are resolved left to right, from the API events repository to the logo URL loader.
    // If one throws, the rest are skipped and no view model is built.
    return newInstance(apiEventsRepositoryProvider.get(), configurationRepositoryProvider.get(), consentRepositoryProvider.get(), eventsRepositoryProvider.get(), languagesHelperProvider.get(), resourcesHelperProvider.get(), uiStateRepositoryProvider.get(), logoUrlLoaderProvider.get());
  }
}

/*
 * Builds the SyncRepository from five collaborators: configuration, HTTP requests, consent, events
 * and organization user data. Each is resolved from its own provider when get() runs and handed to
 * SyncModule in a fixed order. The constructor and create only store the module and the providers,
 * so no dependency is touched until the first get(). Unlike the other module factories here, the
 * static provide method applies no non-null check, so whatever SyncModule returns, including null,
 * goes straight back to the caller.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.sync.SyncRepository;

import javax.inject.Provider;

public final class SyncModule_ProvideSyncRepository$android_releaseFactory implements Factory<SyncRepository> {
  private final SyncModule module;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<OrganizationUserRepository> organizationUserRepositoryProvider;

  /**
   * All six references are kept as given and none is checked here, so a null module or provider
   * only fails later, when get() dereferences it.
   */
  public SyncModule_ProvideSyncRepository$android_releaseFactory(SyncModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<OrganizationUserRepository> organizationUserRepositoryProvider) {
    this.module = module;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.organizationUserRepositoryProvider = organizationUserRepositoryProvider;
  }

  public static SyncModule_ProvideSyncRepository$android_releaseFactory create(SyncModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<OrganizationUserRepository> organizationUserRepositoryProvider) {
    return new SyncModule_ProvideSyncRepository$android_releaseFactory(module, configurationRepositoryProvider, httpRequestHelperProvider, consentRepositoryProvider, eventsRepositoryProvider, organizationUserRepositoryProvider);
  }

  /**
   * Arguments pass to the module in the order they arrive. Each has a distinct type, so a
   * reordering on either side shows up as a compile error rather than a silent swap.
   */
  public static SyncRepository provideSyncRepository$android_release(SyncModule instance,
      ConfigurationRepository configurationRepository, HttpRequestHelper httpRequestHelper,
      ConsentRepository consentRepository, EventsRepository eventsRepository,
      OrganizationUserRepository organizationUserRepository) {
    return instance.provideSyncRepository$android_release(configurationRepository, httpRequestHelper, consentRepository, eventsRepository, organizationUserRepository);
  }

  @Override
  public SyncRepository get() {
    // Providers are queried left to right, from the configuration repository to the organization
    // user repository. If any provider throws, the later ones are not asked and the module is
    // never called.
    return provideSyncRepository$android_release(module, configurationRepositoryProvider.get(), httpRequestHelperProvider.get(), consentRepositoryProvider.get(), eventsRepositoryProvider.get(), organizationUserRepositoryProvider.get());
  }
}

/*
 * Wires a Didomi object with twenty-one collaborators: repositories for configuration, consent,
 * vendors, users and TCF data, helpers for HTTP, remote files, languages, resources and
 * connectivity, plus SharedPreferences and the initialize parameters. The constructor and create
 * store one Provider per field. injectMembers later calls every provider once and passes each
 * value to a matching static setter that assigns the field on the instance. No field is read back
 * here, so the order of the setters only decides the order in which the providers are asked for
 * values.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import io.didomi.sdk.TCF.TCFRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.location.CountryHelper;
import io.didomi.sdk.receivers.LanguageReceiver;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteFilesHelper;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.ResourcesHelper;
import io.didomi.sdk.ui.UIProvider;
import io.didomi.sdk.ui.UIStateRepository;
import io.didomi.sdk.user.UserRepository;
import io.didomi.sdk.user.sync.SyncRepository;
import io.didomi.sdk.utils.UserChoicesInfoProvider;

import javax.inject.Provider;

/**
 * Holds no state beyond the providers, so one injector can be reused for any number of Didomi
 * instances. Each injectMembers call asks every provider again.
 */
public final class Didomi_MembersInjector implements MembersInjector<Didomi> {
  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<CountryHelper> countryHelperProvider;

  /**
   * The initialize parameters are injected as a separate object. ContextHelper_Factory in this
   * package takes the same type to build a ContextHelper; whether both receive one shared object
   * depends on the bindings.
   */
  private final Provider<DidomiInitializeParameters> didomiInitializeParametersProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  private final Provider<LanguageReceiver> languageReceiverProvider;

  private final Provider<RemoteFilesHelper> remoteFilesHelperProvider;

  private final Provider<ResourcesHelper> resourcesHelperProvider;

  /**
   * SharedPreferences is the Android key-value store; which preferences file it refers to is
   * decided by whoever binds this provider.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<TCFRepository> tcfRepositoryProvider;

  private final Provider<UIStateRepository> uiStateRepositoryProvider;

  private final Provider<UIProvider> uiProviderProvider;

  private final Provider<UserChoicesInfoProvider> userChoicesInfoProviderProvider;

  private final Provider<UserStatusRepository> userStatusRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  /**
   * Takes the providers in the same order the fields are declared. Every parameter has a distinct
   * Provider type, so swapping two arguments fails to compile rather than wiring the wrong object.
   * No argument is checked for null; a null provider only shows up as a NullPointerException when
   * injectMembers calls get() on it.
   */
  public Didomi_MembersInjector(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<CountryHelper> countryHelperProvider,
      Provider<DidomiInitializeParameters> didomiInitializeParametersProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<LanguageReceiver> languageReceiverProvider,
      Provider<RemoteFilesHelper> remoteFilesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SyncRepository> syncRepositoryProvider, Provider<TCFRepository> tcfRepositoryProvider,
      Provider<UIStateRepository> uiStateRepositoryProvider,
      Provider<UIProvider> uiProviderProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProviderProvider,
      Provider<UserStatusRepository> userStatusRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VendorRepository> vendorRepositoryProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.countryHelperProvider = countryHelperProvider;
    this.didomiInitializeParametersProvider = didomiInitializeParametersProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.languageReceiverProvider = languageReceiverProvider;
    this.remoteFilesHelperProvider = remoteFilesHelperProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.tcfRepositoryProvider = tcfRepositoryProvider;
    this.uiStateRepositoryProvider = uiStateRepositoryProvider;
    this.uiProviderProvider = uiProviderProvider;
    this.userChoicesInfoProviderProvider = userChoicesInfoProviderProvider;
    this.userStatusRepositoryProvider = userStatusRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<Didomi>, so callers depend only on the
   * interface. It adds no checks or caching of its own.
   */
  public static MembersInjector<Didomi> create(
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<CountryHelper> countryHelperProvider,
      Provider<DidomiInitializeParameters> didomiInitializeParametersProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<LanguageReceiver> languageReceiverProvider,
      Provider<RemoteFilesHelper> remoteFilesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<TCFRepository> tcfRepositoryProvider,
      Provider<UIStateRepository> uiStateRepositoryProvider,
      Provider<UIProvider> uiProviderProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProviderProvider,
      Provider<UserStatusRepository> userStatusRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VendorRepository> vendorRepositoryProvider) {
    return new Didomi_MembersInjector(apiEventsRepositoryProvider, configurationRepositoryProvider, connectivityHelperProvider, consentRepositoryProvider, contextHelperProvider, countryHelperProvider, didomiInitializeParametersProvider, httpRequestHelperProvider, languagesHelperProvider, languageReceiverProvider, remoteFilesHelperProvider, resourcesHelperProvider, sharedPreferencesProvider, syncRepositoryProvider, tcfRepositoryProvider, uiStateRepositoryProvider, uiProviderProvider, userChoicesInfoProviderProvider, userStatusRepositoryProvider, userRepositoryProvider, vendorRepositoryProvider);
  }

  /**
   * Values are fetched and assigned one at a time, from top to bottom. If a provider throws, the
   * fields set before it keep their new values and the fields after it keep whatever they held, so
   * the instance is left partly injected.
   */
  @Override
  public void injectMembers(Didomi instance) {
    // Example: if this provider is bound to a single shared ApiEventsRepository, two Didomi
    // objects injected here hold the same repository. With an unscoped binding, each gets its own.
    injectApiEventsRepository(instance, apiEventsRepositoryProvider.get());
    injectConfigurationRepository(instance, configurationRepositoryProvider.get());
    injectConnectivityHelper(instance, connectivityHelperProvider.get());
    injectConsentRepository(instance, consentRepositoryProvider.get());
    injectContextHelper(instance, contextHelperProvider.get());
    injectCountryHelper(instance, countryHelperProvider.get());
    injectDidomiInitializeParameters(instance, didomiInitializeParametersProvider.get());
    injectHttpRequestHelper(instance, httpRequestHelperProvider.get());
    injectLanguagesHelper(instance, languagesHelperProvider.get());
    injectLanguageReceiver(instance, languageReceiverProvider.get());
    injectRemoteFilesHelper(instance, remoteFilesHelperProvider.get());
    injectResourcesHelper(instance, resourcesHelperProvider.get());
    // SharedPreferences comes from the Android framework rather than the SDK, yet it is injected
    // like every other field. A caller can therefore replace it through injectSharedPreferences
    // without any provider.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSyncRepository(instance, syncRepositoryProvider.get());
    injectTcfRepository(instance, tcfRepositoryProvider.get());
    injectUiStateRepository(instance, uiStateRepositoryProvider.get());
    injectUiProvider(instance, uiProviderProvider.get());
    injectUserChoicesInfoProvider(instance, userChoicesInfoProviderProvider.get());
    injectUserStatusRepository(instance, userStatusRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectVendorRepository(instance, vendorRepositoryProvider.get());
  }

  /**
   * Each static setter writes one field straight onto the instance, which requires the Didomi
   * fields to be visible from this package. A setter can also be called on its own to set or
   * replace a single dependency without a provider.
   */
  public static void injectApiEventsRepository(Didomi instance,
      ApiEventsRepository apiEventsRepository) {
    // No null check is made; passing null stores null in the field.
    instance.apiEventsRepository = apiEventsRepository;
  }

  public static void injectConfigurationRepository(Didomi instance,
      ConfigurationRepository configurationRepository) {
    instance.configurationRepository = configurationRepository;
  }

  public static void injectConnectivityHelper(Didomi instance,
      ConnectivityHelper connectivityHelper) {
    instance.connectivityHelper = connectivityHelper;
  }

  public static void injectConsentRepository(Didomi instance,
      ConsentRepository consentRepository) {
    instance.consentRepository = consentRepository;
  }

  public static void injectContextHelper(Didomi instance, ContextHelper contextHelper) {
    instance.contextHelper = contextHelper;
  }

  public static void injectCountryHelper(Didomi instance, CountryHelper countryHelper) {
    instance.countryHelper = countryHelper;
  }

  public static void injectDidomiInitializeParameters(Didomi instance,
      DidomiInitializeParameters didomiInitializeParameters) {
    instance.didomiInitializeParameters = didomiInitializeParameters;
  }

  public static void injectHttpRequestHelper(Didomi instance,
      HttpRequestHelper httpRequestHelper) {
    instance.httpRequestHelper = httpRequestHelper;
  }

  /**
   * LanguagesHelper and LanguageReceiver are separate fields with similar names. This setter and
   * the next assign instance.languagesHelper and instance.languageReceiver respectively, so keep
   * them paired correctly when editing.
   */
  public static void injectLanguagesHelper(Didomi instance, LanguagesHelper languagesHelper) {
    instance.languagesHelper = languagesHelper;
  }

  public static void injectLanguageReceiver(Didomi instance, LanguageReceiver languageReceiver) {
    instance.languageReceiver = languageReceiver;
  }

  public static void injectRemoteFilesHelper(Didomi instance,
      RemoteFilesHelper remoteFilesHelper) {
    instance.remoteFilesHelper = remoteFilesHelper;
  }

  public static void injectResourcesHelper(Didomi instance, ResourcesHelper resourcesHelper) {
    instance.resourcesHelper = resourcesHelper;
  }

  public static void injectSharedPreferences(Didomi instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectSyncRepository(Didomi instance, SyncRepository syncRepository) {
    instance.syncRepository = syncRepository;
  }

  public static void injectTcfRepository(Didomi instance, TCFRepository tcfRepository) {
    instance.tcfRepository = tcfRepository;
  }

  public static void injectUiStateRepository(Didomi instance,
      UIStateRepository uiStateRepository) {
    instance.uiStateRepository = uiStateRepository;
  }

  /**
   * This uiProvider has the same type as the uiProvider field that
   * AdditionalDataProcessingDetailFragment receives; whether they are one object depends on the
   * provider bindings.
   */
  public static void injectUiProvider(Didomi instance, UIProvider uiProvider) {
    instance.uiProvider = uiProvider;
  }

  public static void injectUserChoicesInfoProvider(Didomi instance,
      UserChoicesInfoProvider userChoicesInfoProvider) {
    instance.userChoicesInfoProvider = userChoicesInfoProvider;
  }

  public static void injectUserStatusRepository(Didomi instance,
      UserStatusRepository userStatusRepository) {
    instance.userStatusRepository = userStatusRepository;
  }

  public static void injectUserRepository(Didomi instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectVendorRepository(Didomi instance,
      VendorRepository vendorRepository) {
    // The last setter. Adding a dependency means adding a field, a constructor parameter, a create
    // parameter, a line in injectMembers and a setter like this one. Keeping the same order in all
    // of them makes them easy to compare.
    instance.vendorRepository = vendorRepository;
  }
}

/*
 * Creates CountryHelper instances by calling its constructor directly with a
 * ConfigurationRepository, a ConnectivityHelper, an HttpRequestHelper and a LocationHelper, each
 * pulled from a provider on every get(). No module sits in between and no null check is applied.
 * The result is always a newly constructed CountryHelper.
 */
package io.didomi.sdk.location;

import dagger.internal.Factory;

import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;

import javax.inject.Provider;

public final class CountryHelper_Factory implements Factory<CountryHelper> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  public CountryHelper_Factory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  public static CountryHelper_Factory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new CountryHelper_Factory(configurationRepositoryProvider, connectivityHelperProvider, httpRequestHelperProvider, locationHelperProvider);
  }

  public static CountryHelper newInstance(ConfigurationRepository configurationRepository,
      ConnectivityHelper connectivityHelper, HttpRequestHelper httpRequestHelper,
      LocationHelper locationHelper) {
    // Because this calls the constructor, every call yields a distinct CountryHelper, and sharing
    // one instance means caching it outside this factory.
    return new CountryHelper(configurationRepository, connectivityHelper, httpRequestHelper, locationHelper);
  }

  @Override
  public CountryHelper get() {
    // The LocationHelper provider is asked last, after the other three, so a failure in an earlier
    // provider means it is never asked.
    return newInstance(configurationRepositoryProvider.get(), connectivityHelperProvider.get(), httpRequestHelperProvider.get(), locationHelperProvider.get());
  }
}

/*
 * Supplies an ApiEventsRepository to Dagger by calling ApiEventModule with five dependencies. The
 * constructor or create() stores the module and one Provider per dependency. get() resolves each
 * Provider and hands the values to the static helper, which calls the module and rejects a null
 * result. No built repository is kept here, so any reuse of one instance must be arranged outside
 * this class.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.apiEvents.ApiEventsFactory;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApiEventModule_ProvideApiEventsRepository$android_releaseFactory implements Factory<ApiEventsRepository> {
  /**
   * Module whose method actually builds the repository; it is stored as passed, so a null module
   * only fails once get() first runs.
   */
  private final ApiEventModule module;

  /**
   * Providers are stored, not resolved, so each dependency is looked up only when get() is called,
   * not when the factory is built.
   */
  private final Provider<ApiEventsFactory> apiEventsFactoryProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ApiEventModule_ProvideApiEventsRepository$android_releaseFactory(ApiEventModule module,
      Provider<ApiEventsFactory> apiEventsFactoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.apiEventsFactoryProvider = apiEventsFactoryProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ApiEventsRepository get() {
    // Java evaluates arguments left to right, so the providers are asked in this order: factory,
    // connectivity, context, HTTP, dispatcher. Every call repeats all five lookups and builds
    // through the module again.
    return provideApiEventsRepository$android_release(module, apiEventsFactoryProvider.get(), connectivityHelperProvider.get(), contextHelperProvider.get(), httpRequestHelperProvider.get(), dispatcherProvider.get());
  }

  public static ApiEventModule_ProvideApiEventsRepository$android_releaseFactory create(
      ApiEventModule module, Provider<ApiEventsFactory> apiEventsFactoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ApiEventModule_ProvideApiEventsRepository$android_releaseFactory(module, apiEventsFactoryProvider, connectivityHelperProvider, contextHelperProvider, httpRequestHelperProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already hold the concrete dependencies skip the Provider layer; the values
   * go to the module unchanged.
   */
  public static ApiEventsRepository provideApiEventsRepository$android_release(
      ApiEventModule instance, ApiEventsFactory apiEventsFactory,
      ConnectivityHelper connectivityHelper, ContextHelper contextHelper,
      HttpRequestHelper httpRequestHelper, CoroutineDispatcher dispatcher) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideApiEventsRepository$android_release(apiEventsFactory, connectivityHelper, contextHelper, httpRequestHelper, dispatcher));
  }
}

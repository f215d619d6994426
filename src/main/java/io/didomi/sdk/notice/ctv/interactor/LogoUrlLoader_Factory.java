/*
 * Builds LogoUrlLoader objects from a held CoroutineDispatcher provider: get asks that provider
 * for a dispatcher on each call and passes it to newInstance, which calls the LogoUrlLoader
 * constructor directly.
 */
package io.didomi.sdk.notice.ctv.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LogoUrlLoader_Factory implements Factory<LogoUrlLoader> {
  /**
   * Kept unresolved, so no dispatcher is fetched until get runs.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LogoUrlLoader_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LogoUrlLoader get() {
    // Each get makes a new LogoUrlLoader and calls the provider once.
    return newInstance(dispatcherProvider.get());
  }

  public static LogoUrlLoader_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LogoUrlLoader_Factory(dispatcherProvider);
  }

  public static LogoUrlLoader newInstance(CoroutineDispatcher dispatcher) {
    return new LogoUrlLoader(dispatcher);
  }
}

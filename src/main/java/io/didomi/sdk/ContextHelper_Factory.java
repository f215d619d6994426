/*
 * Builds ContextHelper objects from a Context and a DidomiInitializeParameters. get() pulls both
 * values from its providers on every call and passes them to newInstance, which only calls the
 * constructor. create and newInstance are static, so callers can build the factory or the helper
 * without creating providers of their own.
 */
package io.didomi.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHelper_Factory implements Factory<ContextHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<DidomiInitializeParameters> parametersProvider;

  public ContextHelper_Factory(Provider<Context> contextProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    this.contextProvider = contextProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ContextHelper get() {
    return newInstance(contextProvider.get(), parametersProvider.get());
  }

  public static ContextHelper_Factory create(Provider<Context> contextProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    return new ContextHelper_Factory(contextProvider, parametersProvider);
  }

  public static ContextHelper newInstance(Context context,
      DidomiInitializeParameters parameters) {
    return new ContextHelper(context, parameters);
  }
}

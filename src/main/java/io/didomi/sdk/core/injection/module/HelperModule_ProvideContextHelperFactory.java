/*
 * Builds a ContextHelper from the Android Context and the initialize parameters through
 * HelperModule. Both inputs are kept as Providers and resolved, Context first, each time get()
 * runs. They then pass through the static helper, which rejects a null result. The configuration,
 * HTTP request helper and API events factories in this package also request a ContextHelper.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiInitializeParameters;

import javax.inject.Provider;

public final class HelperModule_ProvideContextHelperFactory implements Factory<ContextHelper> {
  private final HelperModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DidomiInitializeParameters> parametersProvider;

  public HelperModule_ProvideContextHelperFactory(HelperModule module,
      Provider<Context> contextProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ContextHelper get() {
    return provideContextHelper(module, contextProvider.get(), parametersProvider.get());
  }

  public static HelperModule_ProvideContextHelperFactory create(HelperModule module,
      Provider<Context> contextProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    return new HelperModule_ProvideContextHelperFactory(module, contextProvider, parametersProvider);
  }

  public static ContextHelper provideContextHelper(HelperModule instance, Context context,
      DidomiInitializeParameters parameters) {
    // A null ContextHelper from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContextHelper(context, parameters));
  }
}

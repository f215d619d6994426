/*
 * Builds a UIProvider by resolving a ContextHelper from its provider and passing it to the
 * ProviderModule provide method. get() repeats this resolution on every call, and a null result
 * from the module fails with a NullPointerException.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ui.UIProvider;

import javax.inject.Provider;

public final class ProviderModule_ProvideUIProvider$android_releaseFactory implements Factory<UIProvider> {
  private final ProviderModule module;

  private final Provider<ContextHelper> contextHelperProvider;

  public ProviderModule_ProvideUIProvider$android_releaseFactory(ProviderModule module,
      Provider<ContextHelper> contextHelperProvider) {
    this.module = module;
    this.contextHelperProvider = contextHelperProvider;
  }

  public static ProviderModule_ProvideUIProvider$android_releaseFactory create(ProviderModule module,
      Provider<ContextHelper> contextHelperProvider) {
    return new ProviderModule_ProvideUIProvider$android_releaseFactory(module, contextHelperProvider);
  }

  public static UIProvider provideUIProvider$android_release(ProviderModule instance,
      ContextHelper contextHelper) {
    // This static form takes a ContextHelper that is already resolved, so a caller can skip the
    // provider and still get the same non-null check.
    return Preconditions.checkNotNullFromProvides(instance.provideUIProvider$android_release(contextHelper));
  }

  @Override
  public UIProvider get() {
    // The ContextHelper is fetched when get() runs, not at construction, so the provider is asked
    // again on each call.
    return provideUIProvider$android_release(module, contextHelperProvider.get());
  }
}

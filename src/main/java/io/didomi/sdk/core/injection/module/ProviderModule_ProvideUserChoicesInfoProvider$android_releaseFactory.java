/*
 * Hands out the UserChoicesInfoProvider made by ProviderModule. The module method takes no inputs,
 * so get() simply delegates to the static method, which turns a null module result into a
 * NullPointerException.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.utils.UserChoicesInfoProvider;

public final class ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory implements Factory<UserChoicesInfoProvider> {
  private final ProviderModule module;

  public ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory(ProviderModule module) {
    this.module = module;
  }

  public static ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory create(
      ProviderModule module) {
    return new ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory(module);
  }

  public static UserChoicesInfoProvider provideUserChoicesInfoProvider$android_release(
      ProviderModule instance) {
    // Preconditions makes a null from the module fail right at this call rather than later, where
    // the provider is used.
    return Preconditions.checkNotNullFromProvides(instance.provideUserChoicesInfoProvider$android_release());
  }

  @Override
  public UserChoicesInfoProvider get() {
    return provideUserChoicesInfoProvider$android_release(module);
  }
}

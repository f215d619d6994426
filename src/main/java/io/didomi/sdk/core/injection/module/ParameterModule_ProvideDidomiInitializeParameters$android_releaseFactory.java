/*
 * Supplies the SDK's DidomiInitializeParameters to the dependency graph by asking the held
 * ParameterModule for them each time get() runs. A null result is rejected with a
 * NullPointerException from Dagger's Preconditions.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.DidomiInitializeParameters;

public final class ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory implements Factory<DidomiInitializeParameters> {
  private final ParameterModule module;

  public ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory(
      ParameterModule module) {
    this.module = module;
  }

  public static ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory create(
      ParameterModule module) {
    return new ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory(module);
  }

  public static DidomiInitializeParameters provideDidomiInitializeParameters$android_release(
      ParameterModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so callers of this static path
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideDidomiInitializeParameters$android_release());
  }

  @Override
  public DidomiInitializeParameters get() {
    return provideDidomiInitializeParameters$android_release(module);
  }
}

/*
 * Supplies SharedPreferences from ContextModule, the type the consent repository factory requests.
 * The module is asked again on every get(), and a null result is rejected.
 */
package io.didomi.sdk.core.injection.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ContextModule module;

  public ContextModule_ProvideSharedPreferencesFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static ContextModule_ProvideSharedPreferencesFactory create(ContextModule module) {
    return new ContextModule_ProvideSharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(ContextModule instance) {
    // checkNotNullFromProvides turns a null SharedPreferences into a NullPointerException at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences());
  }
}

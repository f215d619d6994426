/*
 * Builds a ResourcesHelper from the Android Context through HelperModule. The Context Provider is
 * resolved inside each get(), then the module is called and its result is checked for null.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.resources.ResourcesHelper;

import javax.inject.Provider;

public final class HelperModule_ProvideResourcesHelperFactory implements Factory<ResourcesHelper> {
  private final HelperModule module;

  private final Provider<Context> contextProvider;

  public HelperModule_ProvideResourcesHelperFactory(HelperModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesHelper get() {
    return provideResourcesHelper(module, contextProvider.get());
  }

  public static HelperModule_ProvideResourcesHelperFactory create(HelperModule module,
      Provider<Context> contextProvider) {
    return new HelperModule_ProvideResourcesHelperFactory(module, contextProvider);
  }

  public static ResourcesHelper provideResourcesHelper(HelperModule instance, Context context) {
    // Callers with a Context in hand can use this directly; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesHelper(context));
  }
}

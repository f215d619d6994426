/*
 * Builds a ConnectivityHelper from an Android Context through HelperModule. The Context is held as
 * a Provider and resolved only inside get(), so each call fetches the Context and asks the module
 * for a new result.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.remote.ConnectivityHelper;

import javax.inject.Provider;

public final class HelperModule_ProvideConnectivityHelperFactory implements Factory<ConnectivityHelper> {
  private final HelperModule module;

  private final Provider<Context> contextProvider;

  public HelperModule_ProvideConnectivityHelperFactory(HelperModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityHelper get() {
    return provideConnectivityHelper(module, contextProvider.get());
  }

  public static HelperModule_ProvideConnectivityHelperFactory create(HelperModule module,
      Provider<Context> contextProvider) {
    return new HelperModule_ProvideConnectivityHelperFactory(module, contextProvider);
  }

  public static ConnectivityHelper provideConnectivityHelper(HelperModule instance,
      Context context) {
    // The static form takes an already-resolved Context; a null from the module throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityHelper(context));
  }
}

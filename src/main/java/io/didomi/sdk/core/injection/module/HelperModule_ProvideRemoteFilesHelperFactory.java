/*
 * Builds a RemoteFilesHelper from the Android Context, a ConnectivityHelper and an
 * HttpRequestHelper through HelperModule. The three Providers are stored at construction and
 * resolved in that order inside get(). The static helper then calls the module and rejects null.
 * The configuration repository factory requests RemoteFilesHelper, so this factory links the
 * connectivity and HTTP helpers to configuration loading.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteFilesHelper;

import javax.inject.Provider;

public final class HelperModule_ProvideRemoteFilesHelperFactory implements Factory<RemoteFilesHelper> {
  private final HelperModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  public HelperModule_ProvideRemoteFilesHelperFactory(HelperModule module,
      Provider<Context> contextProvider, Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
  }

  @Override
  public RemoteFilesHelper get() {
    // Every call resolves all three providers again, so a Provider that throws prevents the module
    // call.
    return provideRemoteFilesHelper(module, contextProvider.get(), connectivityHelperProvider.get(), httpRequestHelperProvider.get());
  }

  public static HelperModule_ProvideRemoteFilesHelperFactory create(HelperModule module,
      Provider<Context> contextProvider, Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider) {
    return new HelperModule_ProvideRemoteFilesHelperFactory(module, contextProvider, connectivityHelperProvider, httpRequestHelperProvider);
  }

  public static RemoteFilesHelper provideRemoteFilesHelper(HelperModule instance, Context context,
      ConnectivityHelper connectivityHelper, HttpRequestHelper httpRequestHelper) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteFilesHelper(context, connectivityHelper, httpRequestHelper));
  }
}

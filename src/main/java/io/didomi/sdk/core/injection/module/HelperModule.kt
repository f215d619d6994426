/*
 * Builds the context, connectivity, HTTP request, resources and remote file helpers as singletons.
 * It uses the context and initialize parameters supplied by the included modules. The helpers form
 * a chain: ContextHelper feeds HttpRequestHelper, which, together with ConnectivityHelper, feeds
 * RemoteFilesHelper.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.remote.RemoteFilesHelper
import io.didomi.sdk.resources.ResourcesHelper
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

@OpenForTesting
@Module(includes = [ContextModule::class, ParameterModule::class])
open class HelperModule {

    @Singleton
    @Provides
    fun provideContextHelper(
        context: Context,
        parameters: DidomiInitializeParameters
    ): ContextHelper =
        ContextHelper(context, parameters)

    @Singleton
    @Provides
    fun provideConnectivityHelper(context: Context): ConnectivityHelper = ConnectivityHelper(context)

    /**
     * Receives the singleton ContextHelper, so requests are built from the same context and
     * initialize parameters as the rest of the graph.
     */
    @Singleton
    @Provides
    fun provideHttpRequestHelper(
        contextHelper: ContextHelper
    ): HttpRequestHelper = HttpRequestHelper(contextHelper)

    @Singleton
    @Provides
    fun provideResourcesHelper(context: Context): ResourcesHelper = ResourcesHelper(context)

    /**
     * Gets the same connectivity and HTTP helper instances that ApiEventModule passes to
     * ApiEventsRepository, so both share one connectivity helper.
     */
    @Singleton
    @Provides
    fun provideRemoteFilesHelper(
        context: Context,
        connectivityHelper: ConnectivityHelper,
        httpRequestHelper: HttpRequestHelper
    ): RemoteFilesHelper {
        return RemoteFilesHelper(
            context,
            connectivityHelper,
            httpRequestHelper
        )
    }
}

/*
 * Supplies the API events repository and the organization user repository to the Dagger graph.
 * Executor, helper, repository and coroutine bindings come from the included modules. The
 * organization user repository is passed in when the module is constructed and is handed out
 * unchanged.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.apiEvents.ApiEventsFactory
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.testing.OpenForTesting
import io.didomi.sdk.user.OrganizationUserRepository
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@OpenForTesting
@Module(includes = [ExecutorModule::class, HelperModule::class, RepositoryModule::class, CoroutinesModule::class])
open class ApiEventModule(private val organizationUserRepository: OrganizationUserRepository) {

    @Singleton
    @Provides
    internal fun provideApiEventsRepository(
        apiEventsFactory: ApiEventsFactory,
        connectivityHelper: ConnectivityHelper,
        contextHelper: ContextHelper,
        httpRequestHelper: HttpRequestHelper,
        coroutineDispatcher: CoroutineDispatcher
    ): ApiEventsRepository {
        return ApiEventsRepository(
            apiEventsFactory,
            connectivityHelper,
            contextHelper,
            httpRequestHelper,
            coroutineDispatcher
        ).also {
            // Registers the new repository as a connectivity listener straight after construction.
            // Because the provider is singleton-scoped, this registration happens only once per
            // component.
            connectivityHelper.addListener(it)
        }
    }

    @Singleton
    @Provides
    fun provideOrganizationUserRepository(): OrganizationUserRepository = organizationUserRepository
}

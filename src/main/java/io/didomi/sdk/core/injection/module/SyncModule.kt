/*
 * Provides the sync repository only when the app configuration enables sync, wiring in the
 * consent, events, HTTP and organization user dependencies from the included modules. Its nullable
 * return type means injection sites must accept a missing repository.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.testing.OpenForTesting
import io.didomi.sdk.user.OrganizationUserRepository
import io.didomi.sdk.user.sync.SyncRepository
import javax.inject.Singleton

@OpenForTesting
@Module(includes = [ApiEventModule::class, ConsentModule::class, EventModule::class])
open class SyncModule {

    @Singleton
    @Provides
    internal fun provideSyncRepository(
        configurationRepository: ConfigurationRepository,
        httpRequestHelper: HttpRequestHelper,
        consentRepository: ConsentRepository,
        eventsRepository: EventsRepository,
        organizationUserRepository: OrganizationUserRepository
    ): SyncRepository? {
        // Reads the sync flag of the configuration that ConfigurationModule has already loaded, at
        // the moment this provider runs.
        return if (configurationRepository.appConfiguration.sync.enabled) {
            SyncRepository(
                consentRepository,
                eventsRepository,
                httpRequestHelper,
                organizationUserRepository
            )
        } else {
            // Sync repository shouldn't be created, it will not be available for the
            // didomi instance
            null
        }
    }
}

/*
 * Provides the configuration repository as a singleton, built from the remote files helper, the
 * context helper and the initialize parameters.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.remote.RemoteFilesHelper
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

@OpenForTesting
@Module(includes = [ContextModule::class, HelperModule::class])
open class ConfigurationModule {

    @Singleton
    @Provides
    fun provideConfigurationRepository(
        context: Context,
        contextHelper: ContextHelper,
        parameters: DidomiInitializeParameters,
        remoteFilesHelper: RemoteFilesHelper
    ): ConfigurationRepository {
        // Loads the configuration before the repository is returned. Consumers such as the TCF
        // selection in RepositoryModule therefore read an already loaded app configuration.
        return ConfigurationRepository(
            remoteFilesHelper,
            contextHelper,
            parameters
        )
            .also { it.load(context) }
    }
}

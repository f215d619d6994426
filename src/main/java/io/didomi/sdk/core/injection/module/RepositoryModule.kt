/*
 * Provides the vendor, UI state and TCF repositories as singletons, built on the configuration
 * repository from ConfigurationModule. The TCF implementation is picked from the IAB vendor
 * settings in the loaded app configuration. That configuration must therefore be loaded first,
 * which ConfigurationModule guarantees.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.TCF.TCFNoOpRepository
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.TCF.TCFV1Repository
import io.didomi.sdk.TCF.TCFV2Repository
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.config.extension.isEnabled
import io.didomi.sdk.config.extension.shouldUseVersion
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.testing.OpenForTesting
import io.didomi.sdk.ui.UIStateRepository
import javax.inject.Singleton

@OpenForTesting
@Module(includes = [ConfigurationModule::class])
open class RepositoryModule {

    @Singleton
    @Provides
    fun provideVendorRepository(
        configuration: ConfigurationRepository,
        languagesHelper: LanguagesHelper
    ): VendorRepository {
        return VendorRepository(configuration, languagesHelper)
    }

    @Singleton
    @Provides
    fun provideUIStateRepository(): UIStateRepository {
        return UIStateRepository()
    }

    @Singleton
    @Provides
    fun provideTcfRepository(configuration: ConfigurationRepository): TCFRepository {
        val iab = configuration.appConfiguration.app.vendors.iab
        // IAB disabled gives the no-op repository, IAB enabled with version 2 gives the v2
        // repository, and any other enabled case falls back to v1. The version is only consulted
        // once IAB is known to be enabled.
        return if (!iab.isEnabled()) {
            TCFNoOpRepository()
        } else if (iab.shouldUseVersion(2)) {
            TCFV2Repository()

        } else {
            TCFV1Repository()
        }
    }
}

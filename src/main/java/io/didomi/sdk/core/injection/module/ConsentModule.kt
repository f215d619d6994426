/*
 * Provides the consent repository as a singleton. It is built from shared preferences, the vendor,
 * configuration and TCF repositories, and the languages helper.
 */
package io.didomi.sdk.core.injection.module

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

@OpenForTesting
@Module(includes = [RepositoryModule::class])
open class ConsentModule {

    @Singleton
    @Provides
    fun provideConsentRepository(
        sharedPreferences: SharedPreferences,
        vendorRepository: VendorRepository,
        configurationRepository: ConfigurationRepository,
        tcfRepository: TCFRepository,
        languagesHelper: LanguagesHelper
    ): ConsentRepository {
        // The TCF repository passed here is whichever variant RepositoryModule chose from the IAB
        // settings, so consent handling follows that choice.
        return ConsentRepository(
            sharedPreferences,
            vendorRepository,
            configurationRepository,
            tcfRepository,
            languagesHelper
        )
    }
}

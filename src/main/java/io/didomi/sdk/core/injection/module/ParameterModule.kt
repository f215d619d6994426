/*
 * Publishes the initialize parameters given at module construction as a singleton, which makes
 * them injectable into helpers and the configuration repository.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

@OpenForTesting
@Module
open class ParameterModule(private val parameters: DidomiInitializeParameters) {

    @Singleton
    @Provides
    internal fun provideDidomiInitializeParameters() = parameters
}

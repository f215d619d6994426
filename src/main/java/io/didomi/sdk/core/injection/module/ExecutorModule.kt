/*
 * Exposes the executor returned by DidomiExecutor.getInstance() as a singleton binding.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.DidomiExecutor
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

@OpenForTesting
@Module
open class ExecutorModule {

    @Singleton
    @Provides
    fun provideDidomiExecutor(): DidomiExecutor {
        return DidomiExecutor.getInstance()
    }
}

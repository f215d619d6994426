/*
 * Supplies a UI provider chosen by device type, plus the user choices info provider taken from its
 * shared instance.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.testing.OpenForTesting
import io.didomi.sdk.ui.MobileUIProvider
import io.didomi.sdk.ui.TVUIProvider
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.utils.UserChoicesInfoProvider
import javax.inject.Singleton

@OpenForTesting
@Module(includes = [HelperModule::class])
open class ProviderModule {

    @Singleton
    @Provides
    internal fun provideUIProvider(contextHelper: ContextHelper): UIProvider {
        // Because of the singleton scope, this choice is made once per component: Android TV gets
        // the TV provider and every other device gets the mobile one.
        return if (contextHelper.isAndroidTV()) {
            TVUIProvider()
        } else MobileUIProvider()
    }

    @Singleton
    @Provides
    internal fun provideUserChoicesInfoProvider(): UserChoicesInfoProvider =
        UserChoicesInfoProvider.getInstance()
}

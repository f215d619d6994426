/*
 * Exposes the context given at construction and objects derived from it, namely assets, default
 * shared preferences and a language receiver, each cached as a singleton.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import io.didomi.sdk.receivers.LanguageReceiver
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

@OpenForTesting
@Module
open class ContextModule(private val context: Context) {

    @Singleton
    @Provides
    fun provideContext(): Context = context

    @Singleton
    @Provides
    fun provideAssetManager(): AssetManager = context.assets

    @Singleton
    @Provides
    fun provideSharedPreferences(): SharedPreferences {
        // Uses the default preferences file for this context's package, not a file private to the
        // SDK.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Singleton
    @Provides
    fun provideLanguageReceiver(): LanguageReceiver {
        return LanguageReceiver(context)
    }
}

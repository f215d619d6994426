/*
 * Creates ViewModel instances for the lifecycle library from a Dagger-injected map of providers
 * keyed by ViewModel class. When the exact class is missing, it falls back to a registered
 * subclass.
 */
package io.didomi.sdk.core.injection.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
internal class ViewModelFactory @Inject constructor(
    private val viewModelMap: MutableMap<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Try to find if request class is directly there
        val creator = viewModelMap[modelClass] ?: // But maybe it's a viewModel child
        viewModelMap.entries.firstOrNull {
            // Takes the first entry whose key is a subclass of the requested class. If several
            // subclasses match, map iteration order decides which one wins.
            modelClass.isAssignableFrom(it.key)
        }?.value ?: throw IllegalArgumentException("unknown model class $modelClass")
        try {
            // The unchecked cast holds because a provider found by a subclass key returns an
            // instance of that subclass, which is assignable to T.
            return creator.get() as T
        } catch (e: Exception) {
            // Wraps any failure from the provider in an unchecked exception.
            throw RuntimeException(e)
        }
    }
}

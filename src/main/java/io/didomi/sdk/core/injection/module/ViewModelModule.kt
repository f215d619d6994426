/*
 * Binds ViewModelFactory as the ViewModelProvider.Factory. It also registers the purposes view
 * models into the map that the factory reads, each keyed by its own class through ViewModelKey.
 */
package io.didomi.sdk.core.injection.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import io.didomi.sdk.core.injection.annotation.ViewModelKey
import io.didomi.sdk.core.injection.factory.ViewModelFactory
import io.didomi.sdk.purpose.PurposesViewModel
import io.didomi.sdk.purpose.TVPurposesViewModel

@Module
internal abstract class ViewModelModule {

    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * Each new view model needs a binding like this one. Without it, the factory throws
     * IllegalArgumentException for that class unless a registered subclass matches.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PurposesViewModel::class)
    abstract fun bindsPurposesViewModel(
        purposesViewModel: PurposesViewModel
    ): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TVPurposesViewModel::class)
    abstract fun bindsTVPurposesViewModel(
        tvPurposesViewModel: TVPurposesViewModel
    ): ViewModel
}

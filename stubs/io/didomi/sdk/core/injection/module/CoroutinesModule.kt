// Stand-in for the unserved Didomi SDK: the coroutine dispatchers module whose Dagger factories are in the first commit.
package io.didomi.sdk.core.injection.module

import dagger.Module
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
object CoroutinesModule {
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
    fun providesMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate
}

/*
 * Hands the events repository given at module construction to the graph as a singleton, so every
 * injection site shares that one instance.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

@OpenForTesting
@Module
open class EventModule(private val eventsRepository: EventsRepository) {

    @Singleton
    @Provides
    fun provideEventsRepository(): EventsRepository {
        return eventsRepository
    }
}

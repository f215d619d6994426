/*
 * Supplies an EventsRepository by calling EventModule's provider method on every get(); the
 * factory itself keeps no instance.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.events.EventsRepository;

public final class EventModule_ProvideEventsRepositoryFactory implements Factory<EventsRepository> {
  private final EventModule module;

  public EventModule_ProvideEventsRepositoryFactory(EventModule module) {
    this.module = module;
  }

  @Override
  public EventsRepository get() {
    return provideEventsRepository(module);
  }

  public static EventModule_ProvideEventsRepositoryFactory create(EventModule module) {
    return new EventModule_ProvideEventsRepositoryFactory(module);
  }

  public static EventsRepository provideEventsRepository(EventModule instance) {
    // A null repository from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEventsRepository());
  }
}

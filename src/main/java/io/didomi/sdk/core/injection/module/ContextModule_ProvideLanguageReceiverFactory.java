/*
 * Supplies a LanguageReceiver taken from ContextModule. The factory holds only the module, so each
 * get() calls provideLanguageReceiver() again and checks that the value is not null.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.receivers.LanguageReceiver;

public final class ContextModule_ProvideLanguageReceiverFactory implements Factory<LanguageReceiver> {
  private final ContextModule module;

  public ContextModule_ProvideLanguageReceiverFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public LanguageReceiver get() {
    return provideLanguageReceiver(module);
  }

  public static ContextModule_ProvideLanguageReceiverFactory create(ContextModule module) {
    return new ContextModule_ProvideLanguageReceiverFactory(module);
  }

  public static LanguageReceiver provideLanguageReceiver(ContextModule instance) {
    // If the module returns null, a NullPointerException is thrown here instead of null being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideLanguageReceiver());
  }
}

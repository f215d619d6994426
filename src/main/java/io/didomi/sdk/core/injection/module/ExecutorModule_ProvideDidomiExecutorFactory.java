/*
 * Supplies the executor from ExecutorModule; each get() delegates to the stored module, and
 * nothing is cached in this class.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.DidomiExecutor;

public final class ExecutorModule_ProvideDidomiExecutorFactory implements Factory<DidomiExecutor> {
  private final ExecutorModule module;

  public ExecutorModule_ProvideDidomiExecutorFactory(ExecutorModule module) {
    this.module = module;
  }

  @Override
  public DidomiExecutor get() {
    return provideDidomiExecutor(module);
  }

  public static ExecutorModule_ProvideDidomiExecutorFactory create(ExecutorModule module) {
    return new ExecutorModule_ProvideDidomiExecutorFactory(module);
  }

  public static DidomiExecutor provideDidomiExecutor(ExecutorModule instance) {
    // Throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideDidomiExecutor());
  }
}

/*
 * Exposes the AssetManager from ContextModule as a Dagger factory; every get() asks the stored
 * module again and passes the result through a non-null check.
 */
package io.didomi.sdk.core.injection.module;

import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideAssetManagerFactory implements Factory<AssetManager> {
  private final ContextModule module;

  public ContextModule_ProvideAssetManagerFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(module);
  }

  public static ContextModule_ProvideAssetManagerFactory create(ContextModule module) {
    return new ContextModule_ProvideAssetManagerFactory(module);
  }

  public static AssetManager provideAssetManager(ContextModule instance) {
    // A null AssetManager from the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAssetManager());
  }
}

/*
 * Supplies an OrganizationUserRepository by calling the no-argument provider method on the stored
 * ApiEventModule each time get() runs; nothing is cached here.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.user.OrganizationUserRepository;

public final class ApiEventModule_ProvideOrganizationUserRepositoryFactory implements Factory<OrganizationUserRepository> {
  private final ApiEventModule module;

  public ApiEventModule_ProvideOrganizationUserRepositoryFactory(ApiEventModule module) {
    this.module = module;
  }

  @Override
  public OrganizationUserRepository get() {
    return provideOrganizationUserRepository(module);
  }

  public static ApiEventModule_ProvideOrganizationUserRepositoryFactory create(
      ApiEventModule module) {
    return new ApiEventModule_ProvideOrganizationUserRepositoryFactory(module);
  }

  public static OrganizationUserRepository provideOrganizationUserRepository(ApiEventModule instance) {
    // A null result from the module raises a NullPointerException rather than reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationUserRepository());
  }
}

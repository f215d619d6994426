/*
 * Builds UserStatusRepository instances from a ConsentRepository, a UserRepository and a
 * VendorRepository, each reached through a Provider. The constructor and create only store the
 * providers, and nothing is resolved until get runs. Each get call resolves all three again and
 * constructs a new repository.
 */
package io.didomi.sdk;

import dagger.internal.Factory;

import io.didomi.sdk.user.UserRepository;

import javax.inject.Provider;

public final class UserStatusRepository_Factory implements Factory<UserStatusRepository> {
  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  public UserStatusRepository_Factory(Provider<ConsentRepository> consentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VendorRepository> vendorRepositoryProvider) {
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
  }

  public static UserStatusRepository_Factory create(
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VendorRepository> vendorRepositoryProvider) {
    return new UserStatusRepository_Factory(consentRepositoryProvider, userRepositoryProvider, vendorRepositoryProvider);
  }

  /**
   * Arguments follow the repository constructor's order: consent, user, vendor. This also lets a
   * caller build the repository from instances it already holds, bypassing the providers.
   */
  public static UserStatusRepository newInstance(ConsentRepository consentRepository,
      UserRepository userRepository, VendorRepository vendorRepository) {
    return new UserStatusRepository(consentRepository, userRepository, vendorRepository);
  }

  @Override
  public UserStatusRepository get() {
    // Providers are resolved left to right, consent first; if one throws, no repository is built
    // and the later providers are not asked.
    return newInstance(consentRepositoryProvider.get(), userRepositoryProvider.get(), vendorRepositoryProvider.get());
  }
}

/*
 * Supplies OrganizationUserRepository objects to Dagger; the repository needs no dependencies, so
 * one factory serves every caller.
 */
package io.didomi.sdk.user;

import dagger.internal.Factory;

public final class OrganizationUserRepository_Factory implements Factory<OrganizationUserRepository> {
  @Override
  public OrganizationUserRepository get() {
    return newInstance();
  }

  public static OrganizationUserRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OrganizationUserRepository newInstance() {
    return new OrganizationUserRepository();
  }

  /**
   * Holds the single factory returned by create, built when create first reads it and the class is
   * initialised.
   */
  private static final class InstanceHolder {
    private static final OrganizationUserRepository_Factory INSTANCE = new OrganizationUserRepository_Factory();
  }
}

/*
 * Fills the model field of an existing TVVendorsFragment with a TVVendorsViewModel resolved from a
 * Provider. The Provider is kept from construction and not queried until injectMembers runs.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.vendors.TVVendorsViewModel;

import javax.inject.Provider;

public final class TVVendorsFragment_MembersInjector implements MembersInjector<TVVendorsFragment> {
  private final Provider<TVVendorsViewModel> modelProvider;

  public TVVendorsFragment_MembersInjector(Provider<TVVendorsViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVVendorsFragment> create(
      Provider<TVVendorsViewModel> modelProvider) {
    return new TVVendorsFragment_MembersInjector(modelProvider);
  }

  /**
   * The field is written directly, so it must stay visible within the package, and the argument,
   * null included, replaces the old value.
   */
  public static void injectModel(TVVendorsFragment instance, TVVendorsViewModel model) {
    instance.model = model;
  }

  @Override
  public void injectMembers(TVVendorsFragment instance) {
    // A new provider lookup happens on every call, so the instance returned follows the binding's
    // scope.
    injectModel(instance, modelProvider.get());
  }
}

/*
 * Sets the model field of an existing TVVendorPrivacyFragment to a TVVendorsViewModel obtained
 * from a Provider. The Provider is stored once at construction and only queried when injectMembers
 * runs.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.vendors.TVVendorsViewModel;

import javax.inject.Provider;

public final class TVVendorPrivacyFragment_MembersInjector implements MembersInjector<TVVendorPrivacyFragment> {
  private final Provider<TVVendorsViewModel> modelProvider;

  public TVVendorPrivacyFragment_MembersInjector(Provider<TVVendorsViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVVendorPrivacyFragment> create(
      Provider<TVVendorsViewModel> modelProvider) {
    return new TVVendorPrivacyFragment_MembersInjector(modelProvider);
  }

  /**
   * The assignment is direct, so model must stay visible within the package; repeated calls
   * overwrite the previous value.
   */
  public static void injectModel(TVVendorPrivacyFragment instance, TVVendorsViewModel model) {
    instance.model = model;
  }

  @Override
  public void injectMembers(TVVendorPrivacyFragment instance) {
    // The provider is resolved on each call, so whether fragments share one model depends on the
    // binding's scope.
    injectModel(instance, modelProvider.get());
  }
}

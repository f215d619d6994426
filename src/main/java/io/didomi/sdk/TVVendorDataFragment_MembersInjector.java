/*
 * Supplies an existing TVVendorDataFragment with its TVVendorsViewModel. It pulls the view model
 * from a Provider kept since construction and writes it straight into the fragment's model field,
 * rather than building the fragment itself.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.vendors.TVVendorsViewModel;

import javax.inject.Provider;

public final class TVVendorDataFragment_MembersInjector implements MembersInjector<TVVendorDataFragment> {
  private final Provider<TVVendorsViewModel> modelProvider;

  public TVVendorDataFragment_MembersInjector(Provider<TVVendorsViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVVendorDataFragment> create(
      Provider<TVVendorsViewModel> modelProvider) {
    return new TVVendorDataFragment_MembersInjector(modelProvider);
  }

  /**
   * The field is assigned directly, so model must stay visible within the package, and any value
   * passed, null included, replaces what the fragment held.
   */
  public static void injectModel(TVVendorDataFragment instance, TVVendorsViewModel model) {
    instance.model = model;
  }

  @Override
  public void injectMembers(TVVendorDataFragment instance) {
    // Each call asks the provider again, so whether two fragments share one view model depends on
    // how that binding is scoped.
    injectModel(instance, modelProvider.get());
  }
}

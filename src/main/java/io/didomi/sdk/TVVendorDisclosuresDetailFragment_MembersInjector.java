/*
 * Gives an existing TVVendorDisclosuresDetailFragment both a TVVendorsViewModel and a
 * TVDeviceStorageDisclosuresViewModel. Two Providers are stored by the constructor or by create,
 * and each injectMembers call resolves them one after the other and writes the results into the
 * fragment's fields. The static inject methods let a caller assign either field alone with an
 * instance it already has.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.vendors.TVDeviceStorageDisclosuresViewModel;
import io.didomi.sdk.vendors.TVVendorsViewModel;

import javax.inject.Provider;

public final class TVVendorDisclosuresDetailFragment_MembersInjector implements MembersInjector<TVVendorDisclosuresDetailFragment> {
  private final Provider<TVVendorsViewModel> modelProvider;

  private final Provider<TVDeviceStorageDisclosuresViewModel> disclosuresModelProvider;

  public TVVendorDisclosuresDetailFragment_MembersInjector(Provider<TVVendorsViewModel> modelProvider,
      Provider<TVDeviceStorageDisclosuresViewModel> disclosuresModelProvider) {
    this.modelProvider = modelProvider;
    this.disclosuresModelProvider = disclosuresModelProvider;
  }

  public static MembersInjector<TVVendorDisclosuresDetailFragment> create(
      Provider<TVVendorsViewModel> modelProvider,
      Provider<TVDeviceStorageDisclosuresViewModel> disclosuresModelProvider) {
    return new TVVendorDisclosuresDetailFragment_MembersInjector(modelProvider, disclosuresModelProvider);
  }

  /**
   * The field is assigned directly, so it must stay visible within the package, and a null
   * argument simply clears it.
   */
  public static void injectDisclosuresModel(TVVendorDisclosuresDetailFragment instance,
      TVDeviceStorageDisclosuresViewModel disclosuresModel) {
    instance.disclosuresModel = disclosuresModel;
  }

  public static void injectModel(TVVendorDisclosuresDetailFragment instance,
      TVVendorsViewModel model) {
    instance.model = model;
  }

  @Override
  public void injectMembers(TVVendorDisclosuresDetailFragment instance) {
    // The order is fixed: the vendors model is resolved and stored first. A failure in the
    // disclosures provider therefore leaves model updated and disclosuresModel unchanged.
    injectModel(instance, modelProvider.get());
    injectDisclosuresModel(instance, disclosuresModelProvider.get());
  }
}

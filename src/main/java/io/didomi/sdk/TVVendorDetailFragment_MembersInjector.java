/*
 * Fills the two view-model fields of an existing TVVendorDetailFragment: the vendor model and the
 * device-storage disclosures model, each from its own Provider held since construction.
 * injectMembers resolves and assigns them in a fixed order, model first. The static inject methods
 * let a caller set either field alone with an instance it already holds.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.vendors.TVDeviceStorageDisclosuresViewModel;
import io.didomi.sdk.vendors.TVVendorsViewModel;

import javax.inject.Provider;

public final class TVVendorDetailFragment_MembersInjector implements MembersInjector<TVVendorDetailFragment> {
  private final Provider<TVVendorsViewModel> modelProvider;

  private final Provider<TVDeviceStorageDisclosuresViewModel> disclosuresModelProvider;

  public TVVendorDetailFragment_MembersInjector(Provider<TVVendorsViewModel> modelProvider,
      Provider<TVDeviceStorageDisclosuresViewModel> disclosuresModelProvider) {
    this.modelProvider = modelProvider;
    this.disclosuresModelProvider = disclosuresModelProvider;
  }

  public static MembersInjector<TVVendorDetailFragment> create(
      Provider<TVVendorsViewModel> modelProvider,
      Provider<TVDeviceStorageDisclosuresViewModel> disclosuresModelProvider) {
    return new TVVendorDetailFragment_MembersInjector(modelProvider, disclosuresModelProvider);
  }

  /**
   * The field is written directly, so disclosuresModel must stay visible within the package; any
   * value, null included, overwrites the previous one.
   */
  public static void injectDisclosuresModel(TVVendorDetailFragment instance,
      TVDeviceStorageDisclosuresViewModel disclosuresModel) {
    instance.disclosuresModel = disclosuresModel;
  }

  public static void injectModel(TVVendorDetailFragment instance, TVVendorsViewModel model) {
    instance.model = model;
  }

  @Override
  public void injectMembers(TVVendorDetailFragment instance) {
    // model is set before the disclosures provider is asked, so if that provider throws, the
    // fragment keeps the new model but not the new disclosures model.
    injectModel(instance, modelProvider.get());
    injectDisclosuresModel(instance, disclosuresModelProvider.get());
  }
}

package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.vendors.DeviceStorageDisclosuresViewModel;
import io.didomi.sdk.vendors.VendorsViewModel;

import javax.inject.Provider;

/**
 * Sets both view-model fields on an existing fragment, so they stay unset until injectMembers
 * runs.
 */
public final class VendorDetailFragment_MembersInjector implements MembersInjector<VendorDetailFragment> {
  private final Provider<VendorsViewModel> modelProvider;

  private final Provider<DeviceStorageDisclosuresViewModel> disclosuresModelProvider;

  public VendorDetailFragment_MembersInjector(Provider<VendorsViewModel> modelProvider,
      Provider<DeviceStorageDisclosuresViewModel> disclosuresModelProvider) {
    this.modelProvider = modelProvider;
    this.disclosuresModelProvider = disclosuresModelProvider;
  }

  public static MembersInjector<VendorDetailFragment> create(
      Provider<VendorsViewModel> modelProvider,
      Provider<DeviceStorageDisclosuresViewModel> disclosuresModelProvider) {
    return new VendorDetailFragment_MembersInjector(modelProvider, disclosuresModelProvider);
  }

  /**
   * Plain assignment: disclosuresModel must stay visible to this package, and null is kept.
   */
  public static void injectDisclosuresModel(VendorDetailFragment instance,
      DeviceStorageDisclosuresViewModel disclosuresModel) {
    instance.disclosuresModel = disclosuresModel;
  }

  public static void injectModel(VendorDetailFragment instance, VendorsViewModel model) {
    instance.model = model;
  }

  @Override
  public void injectMembers(VendorDetailFragment instance) {
    // Model is written first, so a throwing disclosures provider leaves the fragment half filled.
    injectModel(instance, modelProvider.get());
    injectDisclosuresModel(instance, disclosuresModelProvider.get());
  }
}

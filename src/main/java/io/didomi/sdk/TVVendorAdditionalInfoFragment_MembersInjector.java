/*
 * Sets the model field of a TVVendorAdditionalInfoFragment to a TVVendorsViewModel, the same type
 * TVPreferencesDialogActivity receives. The provider stored at construction is asked for a value
 * each time injectMembers runs, and injectModel writes that value directly to the field.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.vendors.TVVendorsViewModel;

import javax.inject.Provider;

public final class TVVendorAdditionalInfoFragment_MembersInjector implements MembersInjector<TVVendorAdditionalInfoFragment> {
  private final Provider<TVVendorsViewModel> modelProvider;

  public TVVendorAdditionalInfoFragment_MembersInjector(
      Provider<TVVendorsViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVVendorAdditionalInfoFragment> create(
      Provider<TVVendorsViewModel> modelProvider) {
    return new TVVendorAdditionalInfoFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(TVVendorAdditionalInfoFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(TVVendorAdditionalInfoFragment instance,
      TVVendorsViewModel model) {
    instance.model = model;
  }
}

package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.vendors.VendorsViewModel;

import javax.inject.Provider;

public final class VendorsFragment_MembersInjector implements MembersInjector<VendorsFragment> {
  private final Provider<VendorsViewModel> modelProvider;

  public VendorsFragment_MembersInjector(Provider<VendorsViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<VendorsFragment> create(
      Provider<VendorsViewModel> modelProvider) {
    return new VendorsFragment_MembersInjector(modelProvider);
  }

  /**
   * Writes the field directly, so it cannot be private, and a null argument is stored unchecked.
   */
  public static void injectModel(VendorsFragment instance, VendorsViewModel model) {
    instance.model = model;
  }

  @Override
  public void injectMembers(VendorsFragment instance) {
    // The provider is asked on every call, so a repeat injection replaces the model.
    injectModel(instance, modelProvider.get());
  }
}

/*
 * Injects a TVVendorsViewModel into an already created TVVendorIabFragment by resolving it from a
 * Provider held since construction and assigning it to the fragment's model field.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.vendors.TVVendorsViewModel;

import javax.inject.Provider;

public final class TVVendorIabFragment_MembersInjector implements MembersInjector<TVVendorIabFragment> {
  private final Provider<TVVendorsViewModel> modelProvider;

  public TVVendorIabFragment_MembersInjector(Provider<TVVendorsViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVVendorIabFragment> create(
      Provider<TVVendorsViewModel> modelProvider) {
    return new TVVendorIabFragment_MembersInjector(modelProvider);
  }

  /**
   * The field is written directly, so it must stay visible within the package; the argument is
   * stored as given, null included.
   */
  public static void injectModel(TVVendorIabFragment instance, TVVendorsViewModel model) {
    instance.model = model;
  }

  @Override
  public void injectMembers(TVVendorIabFragment instance) {
    // The provider is asked on every call, so the instance received depends on the binding's
    // scope.
    injectModel(instance, modelProvider.get());
  }
}

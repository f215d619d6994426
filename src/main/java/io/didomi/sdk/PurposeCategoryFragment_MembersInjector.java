/*
 * Gives a PurposeCategoryFragment its PurposesViewModel: injectMembers asks the stored provider
 * for one value, and injectModel assigns it directly to the fragment's model field.
 * PurposeDetailFragment and PurposesFragment receive the same view model type; whether they share
 * one object is decided by the provider's binding.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.purpose.PurposesViewModel;

import javax.inject.Provider;

public final class PurposeCategoryFragment_MembersInjector implements MembersInjector<PurposeCategoryFragment> {
  private final Provider<PurposesViewModel> modelProvider;

  public PurposeCategoryFragment_MembersInjector(Provider<PurposesViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<PurposeCategoryFragment> create(
      Provider<PurposesViewModel> modelProvider) {
    return new PurposeCategoryFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(PurposeCategoryFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(PurposeCategoryFragment instance, PurposesViewModel model) {
    instance.model = model;
  }
}

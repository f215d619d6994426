/*
 * Sets the model field of a TVPurposeAdditionalInfoFragment to a TVPurposesViewModel.
 * injectMembers fetches the value from the stored provider each time it runs and hands it to the
 * static injectModel, which overwrites the field. A caller that already holds a model can call
 * injectModel directly, without any provider.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.purpose.TVPurposesViewModel;

import javax.inject.Provider;

public final class TVPurposeAdditionalInfoFragment_MembersInjector implements MembersInjector<TVPurposeAdditionalInfoFragment> {
  private final Provider<TVPurposesViewModel> modelProvider;

  public TVPurposeAdditionalInfoFragment_MembersInjector(
      Provider<TVPurposesViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVPurposeAdditionalInfoFragment> create(
      Provider<TVPurposesViewModel> modelProvider) {
    return new TVPurposeAdditionalInfoFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(TVPurposeAdditionalInfoFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(TVPurposeAdditionalInfoFragment instance,
      TVPurposesViewModel model) {
    instance.model = model;
  }
}

/*
 * Sets the model field of a PurposeDetailFragment to a PurposesViewModel taken from the provider
 * passed to the constructor or create. injectMembers fetches a value on every call and overwrites
 * the field. The static injectModel does the same assignment for a model the caller already has.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.purpose.PurposesViewModel;

import javax.inject.Provider;

public final class PurposeDetailFragment_MembersInjector implements MembersInjector<PurposeDetailFragment> {
  private final Provider<PurposesViewModel> modelProvider;

  public PurposeDetailFragment_MembersInjector(Provider<PurposesViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<PurposeDetailFragment> create(
      Provider<PurposesViewModel> modelProvider) {
    return new PurposeDetailFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(PurposeDetailFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(PurposeDetailFragment instance, PurposesViewModel model) {
    instance.model = model;
  }
}

/*
 * Gives a TVPurposeDetailFragment a TVPurposesViewModel by assigning the fragment's model field.
 * This happens either through injectMembers, which calls get() on every run, or through the static
 * injectModel with a model the caller supplies. No null checks are made on the provider or the
 * model.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.purpose.TVPurposesViewModel;

import javax.inject.Provider;

public final class TVPurposeDetailFragment_MembersInjector implements MembersInjector<TVPurposeDetailFragment> {
  private final Provider<TVPurposesViewModel> modelProvider;

  public TVPurposeDetailFragment_MembersInjector(Provider<TVPurposesViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVPurposeDetailFragment> create(
      Provider<TVPurposesViewModel> modelProvider) {
    return new TVPurposeDetailFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(TVPurposeDetailFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(TVPurposeDetailFragment instance, TVPurposesViewModel model) {
    instance.model = model;
  }
}

/*
 * Fills two fields of a TVAdditionalDataProcessingDetailFragment: purposesModel with a
 * TVPurposesViewModel and model with a TVDataProcessingDetailsViewModel. Each value comes from its
 * own provider, stored at construction. injectMembers fetches the purposes model first, then the
 * details model, and passes each to a static setter that assigns it directly, so either field can
 * also be set alone.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.purpose.TVDataProcessingDetailsViewModel;
import io.didomi.sdk.purpose.TVPurposesViewModel;

import javax.inject.Provider;

public final class TVAdditionalDataProcessingDetailFragment_MembersInjector implements MembersInjector<TVAdditionalDataProcessingDetailFragment> {
  private final Provider<TVPurposesViewModel> purposesModelProvider;

  private final Provider<TVDataProcessingDetailsViewModel> modelProvider;

  public TVAdditionalDataProcessingDetailFragment_MembersInjector(
      Provider<TVPurposesViewModel> purposesModelProvider,
      Provider<TVDataProcessingDetailsViewModel> modelProvider) {
    // The two providers have different types, so the constructor and create cannot be called with
    // them swapped. The order here matches the parameter order, purposes model first.
    this.purposesModelProvider = purposesModelProvider;
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVAdditionalDataProcessingDetailFragment> create(
      Provider<TVPurposesViewModel> purposesModelProvider,
      Provider<TVDataProcessingDetailsViewModel> modelProvider) {
    return new TVAdditionalDataProcessingDetailFragment_MembersInjector(purposesModelProvider, modelProvider);
  }

  @Override
  public void injectMembers(TVAdditionalDataProcessingDetailFragment instance) {
    injectPurposesModel(instance, purposesModelProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static void injectPurposesModel(TVAdditionalDataProcessingDetailFragment instance,
      TVPurposesViewModel purposesModel) {
    instance.purposesModel = purposesModel;
  }

  public static void injectModel(TVAdditionalDataProcessingDetailFragment instance,
      TVDataProcessingDetailsViewModel model) {
    instance.model = model;
  }
}

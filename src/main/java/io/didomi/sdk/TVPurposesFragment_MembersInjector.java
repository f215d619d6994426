/*
 * Assigns a TVPurposesViewModel to the model field of a TVPurposesFragment. The injector keeps
 * only the provider, so one injector can serve many fragments. Injecting the same fragment again
 * replaces its model with a value fetched again from the provider.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.purpose.TVPurposesViewModel;

import javax.inject.Provider;

public final class TVPurposesFragment_MembersInjector implements MembersInjector<TVPurposesFragment> {
  private final Provider<TVPurposesViewModel> modelProvider;

  public TVPurposesFragment_MembersInjector(Provider<TVPurposesViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVPurposesFragment> create(
      Provider<TVPurposesViewModel> modelProvider) {
    return new TVPurposesFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(TVPurposesFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(TVPurposesFragment instance, TVPurposesViewModel model) {
    instance.model = model;
  }
}

/*
 * Injects a PurposesViewModel into the model field of a PurposesFragment. The provider is kept
 * from construction and only read in injectMembers, so the value is fetched at injection time, not
 * when the injector is made. A null provider fails at that point with a NullPointerException.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.purpose.PurposesViewModel;

import javax.inject.Provider;

public final class PurposesFragment_MembersInjector implements MembersInjector<PurposesFragment> {
  private final Provider<PurposesViewModel> modelProvider;

  public PurposesFragment_MembersInjector(Provider<PurposesViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<PurposesFragment> create(
      Provider<PurposesViewModel> modelProvider) {
    return new PurposesFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(PurposesFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(PurposesFragment instance, PurposesViewModel model) {
    instance.model = model;
  }
}

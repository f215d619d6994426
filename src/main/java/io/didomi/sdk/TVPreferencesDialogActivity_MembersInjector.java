/*
 * Injects an activity, not a fragment, with two view models: purposesModel from a
 * TVPurposesViewModel provider and vendorsModel from a TVVendorsViewModel provider. injectMembers
 * fetches both at call time, purposes first. Each static setter assigns one field directly, so
 * either field can also be set alone.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.purpose.TVPurposesViewModel;
import io.didomi.sdk.vendors.TVVendorsViewModel;

import javax.inject.Provider;

public final class TVPreferencesDialogActivity_MembersInjector implements MembersInjector<TVPreferencesDialogActivity> {
  private final Provider<TVPurposesViewModel> purposesModelProvider;

  private final Provider<TVVendorsViewModel> vendorsModelProvider;

  public TVPreferencesDialogActivity_MembersInjector(
      Provider<TVPurposesViewModel> purposesModelProvider,
      Provider<TVVendorsViewModel> vendorsModelProvider) {
    this.purposesModelProvider = purposesModelProvider;
    this.vendorsModelProvider = vendorsModelProvider;
  }

  public static MembersInjector<TVPreferencesDialogActivity> create(
      Provider<TVPurposesViewModel> purposesModelProvider,
      Provider<TVVendorsViewModel> vendorsModelProvider) {
    return new TVPreferencesDialogActivity_MembersInjector(purposesModelProvider, vendorsModelProvider);
  }

  @Override
  public void injectMembers(TVPreferencesDialogActivity instance) {
    // The TV purpose and vendor fragments in this package receive models of these same types.
    // Whether they share the activity's instances is decided by the provider bindings, not here.
    injectPurposesModel(instance, purposesModelProvider.get());
    injectVendorsModel(instance, vendorsModelProvider.get());
  }

  public static void injectPurposesModel(TVPreferencesDialogActivity instance,
      TVPurposesViewModel purposesModel) {
    instance.purposesModel = purposesModel;
  }

  public static void injectVendorsModel(TVPreferencesDialogActivity instance,
      TVVendorsViewModel vendorsModel) {
    instance.vendorsModel = vendorsModel;
  }
}

/*
 * Supplies a SelectedDisclosureContentFragment with its DeviceStorageDisclosuresViewModel, the
 * same type DeviceStorageDisclosureFragment receives. The provider is held from construction; each
 * injectMembers call fetches a value, and injectModel writes it straight into the fragment's model
 * field. Whether both fragments see one model depends on how the provider is bound.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.vendors.DeviceStorageDisclosuresViewModel;

import javax.inject.Provider;

public final class SelectedDisclosureContentFragment_MembersInjector implements MembersInjector<SelectedDisclosureContentFragment> {
  private final Provider<DeviceStorageDisclosuresViewModel> modelProvider;

  public SelectedDisclosureContentFragment_MembersInjector(
      Provider<DeviceStorageDisclosuresViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<SelectedDisclosureContentFragment> create(
      Provider<DeviceStorageDisclosuresViewModel> modelProvider) {
    return new SelectedDisclosureContentFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(SelectedDisclosureContentFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(SelectedDisclosureContentFragment instance,
      DeviceStorageDisclosuresViewModel model) {
    instance.model = model;
  }
}

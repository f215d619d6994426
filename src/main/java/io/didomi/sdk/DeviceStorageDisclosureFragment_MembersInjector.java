/*
 * Sets the model field of a DeviceStorageDisclosureFragment from a Provider of
 * DeviceStorageDisclosuresViewModel. injectMembers calls get() once per call and forwards the
 * result to the static injectModel, which writes the field directly and overwrites any earlier
 * value. Injecting the same fragment twice therefore replaces its model.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.vendors.DeviceStorageDisclosuresViewModel;

import javax.inject.Provider;

public final class DeviceStorageDisclosureFragment_MembersInjector implements MembersInjector<DeviceStorageDisclosureFragment> {
  private final Provider<DeviceStorageDisclosuresViewModel> modelProvider;

  public DeviceStorageDisclosureFragment_MembersInjector(
      Provider<DeviceStorageDisclosuresViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<DeviceStorageDisclosureFragment> create(
      Provider<DeviceStorageDisclosuresViewModel> modelProvider) {
    return new DeviceStorageDisclosureFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(DeviceStorageDisclosureFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(DeviceStorageDisclosureFragment instance,
      DeviceStorageDisclosuresViewModel model) {
    instance.model = model;
  }
}

/*
 * Hands an existing UserInfoFragment its UserInfoViewModel by resolving it from a stored Provider
 * and assigning it to the fragment's model field.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.userinfo.UserInfoViewModel;

import javax.inject.Provider;

public final class UserInfoFragment_MembersInjector implements MembersInjector<UserInfoFragment> {
  private final Provider<UserInfoViewModel> modelProvider;

  public UserInfoFragment_MembersInjector(Provider<UserInfoViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<UserInfoFragment> create(
      Provider<UserInfoViewModel> modelProvider) {
    return new UserInfoFragment_MembersInjector(modelProvider);
  }

  /**
   * The field is assigned directly, so it must stay visible within the package; any argument, null
   * included, overwrites the current value.
   */
  public static void injectModel(UserInfoFragment instance, UserInfoViewModel model) {
    instance.model = model;
  }

  @Override
  public void injectMembers(UserInfoFragment instance) {
    // The provider is asked again on every call, so whether instances are shared depends on how
    // the binding is scoped.
    injectModel(instance, modelProvider.get());
  }
}

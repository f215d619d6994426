/*
 * Lets Dagger fill the model field of a TVNoticePrivacyFragment with a TVConsentNoticeViewModel
 * taken from a Provider.
 */
package io.didomi.sdk.qrcode;

import dagger.MembersInjector;

import io.didomi.sdk.notice.ctv.TVConsentNoticeViewModel;

import javax.inject.Provider;

public final class TVNoticePrivacyFragment_MembersInjector implements MembersInjector<TVNoticePrivacyFragment> {
  private final Provider<TVConsentNoticeViewModel> viewModelProvider;

  public TVNoticePrivacyFragment_MembersInjector(Provider<TVConsentNoticeViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TVNoticePrivacyFragment> create(
      Provider<TVConsentNoticeViewModel> viewModelProvider) {
    return new TVNoticePrivacyFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TVNoticePrivacyFragment instance) {
    // Reads the provider on each call, so whether fragments share one view model depends on that
    // provider's scoping.
    injectModel(instance, viewModelProvider.get());
  }

  /**
   * Static so the field can also be set without an injector; it writes whatever it is given, null
   * included.
   */
  public static void injectModel(TVNoticePrivacyFragment instance, TVConsentNoticeViewModel model) {
    instance.model = model;
  }
}

/*
 * Fills the model and uiProvider fields of an existing TVConsentNoticeFragment, taking one value
 * from each provider per injectMembers call. The static inject methods write the fields directly,
 * so those fields must stay visible to this package. Injecting again overwrites both fields with
 * newly obtained values.
 */
package io.didomi.sdk.notice.ctv;

import dagger.MembersInjector;

import io.didomi.sdk.ui.UIProvider;

import javax.inject.Provider;

public final class TVConsentNoticeFragment_MembersInjector implements MembersInjector<TVConsentNoticeFragment> {
  private final Provider<TVConsentNoticeViewModel> modelProvider;

  private final Provider<UIProvider> uiProviderProvider;

  public TVConsentNoticeFragment_MembersInjector(
      Provider<TVConsentNoticeViewModel> modelProvider, Provider<UIProvider> uiProviderProvider) {
    this.modelProvider = modelProvider;
    this.uiProviderProvider = uiProviderProvider;
  }

  public static MembersInjector<TVConsentNoticeFragment> create(
      Provider<TVConsentNoticeViewModel> modelProvider, Provider<UIProvider> uiProviderProvider) {
    return new TVConsentNoticeFragment_MembersInjector(modelProvider, uiProviderProvider);
  }

  public static void injectModel(TVConsentNoticeFragment instance,
      TVConsentNoticeViewModel model) {
    instance.model = model;
  }

  public static void injectUiProvider(TVConsentNoticeFragment instance, UIProvider uiProvider) {
    instance.uiProvider = uiProvider;
  }

  @Override
  public void injectMembers(TVConsentNoticeFragment instance) {
    // The model is assigned before the UI provider. If the UIProvider provider throws, the
    // fragment keeps its new model but its old uiProvider.
    injectModel(instance, modelProvider.get());
    injectUiProvider(instance, uiProviderProvider.get());
  }
}

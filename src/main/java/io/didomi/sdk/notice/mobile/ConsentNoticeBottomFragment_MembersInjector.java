/*
 * Fills the two injectable fields of a ConsentNoticeBottomFragment that already exists, instead of
 * building one. injectMembers pulls a UIProvider and a ConsentNoticeViewModel from the held
 * providers and passes each to a static setter. Each setter writes one field directly and can also
 * be called on its own.
 */
package io.didomi.sdk.notice.mobile;

import dagger.MembersInjector;

import io.didomi.sdk.ui.UIProvider;

import javax.inject.Provider;

public final class ConsentNoticeBottomFragment_MembersInjector implements MembersInjector<ConsentNoticeBottomFragment> {
  private final Provider<UIProvider> uiProviderProvider;

  private final Provider<ConsentNoticeViewModel> modelProvider;

  public ConsentNoticeBottomFragment_MembersInjector(Provider<UIProvider> uiProviderProvider,
      Provider<ConsentNoticeViewModel> modelProvider) {
    this.uiProviderProvider = uiProviderProvider;
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ConsentNoticeBottomFragment> create(
      Provider<UIProvider> uiProviderProvider, Provider<ConsentNoticeViewModel> modelProvider) {
    return new ConsentNoticeBottomFragment_MembersInjector(uiProviderProvider, modelProvider);
  }

  @Override
  public void injectMembers(ConsentNoticeBottomFragment instance) {
    // The UI provider is fetched and assigned before the view model is requested, so the fragment
    // has its uiProvider set by the time the model provider's get runs.
    injectUiProvider(instance, uiProviderProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static void injectUiProvider(ConsentNoticeBottomFragment instance,
      UIProvider uiProvider) {
    // Assigns the field directly, so uiProvider must stay visible to this package or this line
    // stops compiling.
    instance.uiProvider = uiProvider;
  }

  public static void injectModel(ConsentNoticeBottomFragment instance,
      ConsentNoticeViewModel model) {
    // Same direct write as above, with the same visibility rule for model.
    instance.model = model;
  }
}

/*
 * Fills the two dependency fields of an AdditionalDataProcessingDetailFragment that already
 * exists. The injector keeps one Provider per field. injectMembers asks each provider for a value
 * and hands it to a static setter that writes the field directly: the view model first, then the
 * UI provider. Because the setters are static, a caller can also set either field alone with a
 * value it already has.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import io.didomi.sdk.purpose.DataProcessingDetailsViewModel;
import io.didomi.sdk.ui.UIProvider;

import javax.inject.Provider;

public final class AdditionalDataProcessingDetailFragment_MembersInjector implements MembersInjector<AdditionalDataProcessingDetailFragment> {
  private final Provider<DataProcessingDetailsViewModel> modelProvider;

  private final Provider<UIProvider> uiProviderProvider;

  public AdditionalDataProcessingDetailFragment_MembersInjector(
      Provider<DataProcessingDetailsViewModel> modelProvider,
      Provider<UIProvider> uiProviderProvider) {
    this.modelProvider = modelProvider;
    this.uiProviderProvider = uiProviderProvider;
  }

  public static MembersInjector<AdditionalDataProcessingDetailFragment> create(
      Provider<DataProcessingDetailsViewModel> modelProvider,
      Provider<UIProvider> uiProviderProvider) {
    return new AdditionalDataProcessingDetailFragment_MembersInjector(modelProvider, uiProviderProvider);
  }

  @Override
  public void injectMembers(AdditionalDataProcessingDetailFragment instance) {
    // Each get() runs at injection time. Whether the fragment receives a fresh or a shared
    // instance depends on how the provider is bound, not on this class.
    injectModel(instance, modelProvider.get());
    injectUiProvider(instance, uiProviderProvider.get());
  }

  public static void injectModel(AdditionalDataProcessingDetailFragment instance,
      DataProcessingDetailsViewModel model) {
    instance.model = model;
  }

  public static void injectUiProvider(AdditionalDataProcessingDetailFragment instance,
      UIProvider uiProvider) {
    instance.uiProvider = uiProvider;
  }
}

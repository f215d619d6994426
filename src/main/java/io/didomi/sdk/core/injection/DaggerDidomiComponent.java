/*
 * Builds and wires the consent SDK's dependency graph, then fills given objects from it. A Builder
 * collects module instances, build() checks the required ones and creates defaults for the rest,
 * and the private constructor passes all ten to initialize(), which creates one provider per
 * dependency in dependency order. Most providers are wrapped with DoubleCheck, so each dependency
 * is built on its first get() and the same instance is returned afterwards, and every object
 * injected by one component shares those repositories and helpers. The inject overloads pull
 * values from the providers into a Didomi object, an activity or a fragment, while the two consent
 * notice view models and LogoUrlLoader are built anew at each injection. Nothing is constructed by
 * build() itself, so the graph is created lazily, starting at the first injection.
 */
package io.didomi.sdk.core.injection;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.didomi.sdk.AdditionalDataProcessingDetailFragment;
import io.didomi.sdk.AdditionalDataProcessingDetailFragment_MembersInjector;
import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DeviceStorageDisclosureFragment;
import io.didomi.sdk.DeviceStorageDisclosureFragment_MembersInjector;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.Didomi_MembersInjector;
import io.didomi.sdk.PurposeCategoryFragment;
import io.didomi.sdk.PurposeCategoryFragment_MembersInjector;
import io.didomi.sdk.PurposeDetailFragment;
import io.didomi.sdk.PurposeDetailFragment_MembersInjector;
import io.didomi.sdk.PurposesFragment;
import io.didomi.sdk.PurposesFragment_MembersInjector;
import io.didomi.sdk.SelectedDisclosureContentFragment;
import io.didomi.sdk.SelectedDisclosureContentFragment_MembersInjector;
import io.didomi.sdk.TCF.TCFRepository;
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment;
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment_MembersInjector;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.TVPreferencesDialogActivity_MembersInjector;
import io.didomi.sdk.TVPurposeAdditionalInfoFragment;
import io.didomi.sdk.TVPurposeAdditionalInfoFragment_MembersInjector;
import io.didomi.sdk.TVPurposeDetailFragment;
import io.didomi.sdk.TVPurposeDetailFragment_MembersInjector;
import io.didomi.sdk.TVPurposesFragment;
import io.didomi.sdk.TVPurposesFragment_MembersInjector;
import io.didomi.sdk.TVVendorAdditionalInfoFragment;
import io.didomi.sdk.TVVendorAdditionalInfoFragment_MembersInjector;
import io.didomi.sdk.TVVendorDataFragment_MembersInjector;
import io.didomi.sdk.TVVendorDetailFragment;
import io.didomi.sdk.TVVendorDetailFragment_MembersInjector;
import io.didomi.sdk.TVVendorDisclosuresDetailFragment;
import io.didomi.sdk.TVVendorDisclosuresDetailFragment_MembersInjector;
import io.didomi.sdk.TVVendorIabFragment;
import io.didomi.sdk.TVVendorIabFragment_MembersInjector;
import io.didomi.sdk.TVVendorPrivacyFragment;
import io.didomi.sdk.TVVendorPrivacyFragment_MembersInjector;
import io.didomi.sdk.TVVendorsFragment;
import io.didomi.sdk.TVVendorsFragment_MembersInjector;
import io.didomi.sdk.UserInfoFragment;
import io.didomi.sdk.UserInfoFragment_MembersInjector;
import io.didomi.sdk.UserStatusRepository;
import io.didomi.sdk.UserStatusRepository_Factory;
import io.didomi.sdk.VendorDetailFragment;
import io.didomi.sdk.VendorDetailFragment_MembersInjector;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.VendorsFragment;
import io.didomi.sdk.VendorsFragment_MembersInjector;
import io.didomi.sdk.apiEvents.ApiEventsFactory;
import io.didomi.sdk.apiEvents.ApiEventsFactory_Factory;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.core.injection.module.ApiEventModule;
import io.didomi.sdk.core.injection.module.ApiEventModule_ProvideApiEventsRepository$android_releaseFactory;
import io.didomi.sdk.core.injection.module.ApiEventModule_ProvideOrganizationUserRepositoryFactory;
import io.didomi.sdk.core.injection.module.ConfigurationModule;
import io.didomi.sdk.core.injection.module.ConfigurationModule_ProvideConfigurationRepositoryFactory;
import io.didomi.sdk.core.injection.module.ConsentModule;
import io.didomi.sdk.core.injection.module.ConsentModule_ProvideConsentRepositoryFactory;
import io.didomi.sdk.core.injection.module.ContextModule;
import io.didomi.sdk.core.injection.module.ContextModule_ProvideContextFactory;
import io.didomi.sdk.core.injection.module.ContextModule_ProvideLanguageReceiverFactory;
import io.didomi.sdk.core.injection.module.ContextModule_ProvideSharedPreferencesFactory;
import io.didomi.sdk.core.injection.module.CoroutinesModule;
import io.didomi.sdk.core.injection.module.CoroutinesModule_ProvidesIoDispatcherFactory;
import io.didomi.sdk.core.injection.module.EventModule;
import io.didomi.sdk.core.injection.module.EventModule_ProvideEventsRepositoryFactory;
import io.didomi.sdk.core.injection.module.ExecutorModule;
import io.didomi.sdk.core.injection.module.HelperModule;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideConnectivityHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideContextHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideHttpRequestHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideRemoteFilesHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideResourcesHelperFactory;
import io.didomi.sdk.core.injection.module.ParameterModule;
import io.didomi.sdk.core.injection.module.ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory;
import io.didomi.sdk.core.injection.module.ProviderModule;
import io.didomi.sdk.core.injection.module.ProviderModule_ProvideUIProvider$android_releaseFactory;
import io.didomi.sdk.core.injection.module.ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory;
import io.didomi.sdk.core.injection.module.RepositoryModule;
import io.didomi.sdk.core.injection.module.RepositoryModule_ProvideTcfRepositoryFactory;
import io.didomi.sdk.core.injection.module.RepositoryModule_ProvideUIStateRepositoryFactory;
import io.didomi.sdk.core.injection.module.RepositoryModule_ProvideVendorRepositoryFactory;
import io.didomi.sdk.core.injection.module.SyncModule;
import io.didomi.sdk.core.injection.module.SyncModule_ProvideSyncRepository$android_releaseFactory;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.location.CountryHelper;
import io.didomi.sdk.location.CountryHelper_Factory;
import io.didomi.sdk.location.LocationHelper;
import io.didomi.sdk.location.LocationHelper_Factory;
import io.didomi.sdk.notice.ctv.TVConsentNoticeFragment;
import io.didomi.sdk.notice.ctv.TVConsentNoticeFragment_MembersInjector;
import io.didomi.sdk.notice.ctv.TVConsentNoticeViewModel;
import io.didomi.sdk.notice.ctv.interactor.LogoUrlLoader;
import io.didomi.sdk.notice.mobile.ConsentNoticeBottomFragment;
import io.didomi.sdk.notice.mobile.ConsentNoticeBottomFragment_MembersInjector;
import io.didomi.sdk.notice.mobile.ConsentNoticePopupFragment;
import io.didomi.sdk.notice.mobile.ConsentNoticePopupFragment_MembersInjector;
import io.didomi.sdk.notice.mobile.ConsentNoticeViewModel;
import io.didomi.sdk.purpose.DataProcessingDetailsViewModel;
import io.didomi.sdk.purpose.DataProcessingDetailsViewModel_Factory;
import io.didomi.sdk.purpose.PurposesViewModel;
import io.didomi.sdk.purpose.PurposesViewModel_Factory;
import io.didomi.sdk.purpose.TVDataProcessingDetailsViewModel;
import io.didomi.sdk.purpose.TVDataProcessingDetailsViewModel_Factory;
import io.didomi.sdk.purpose.TVPurposesViewModel;
import io.didomi.sdk.purpose.TVPurposesViewModel_Factory;
import io.didomi.sdk.qrcode.TVNoticePrivacyFragment;
import io.didomi.sdk.qrcode.TVNoticePrivacyFragment_MembersInjector;
import io.didomi.sdk.receivers.LanguageReceiver;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteFilesHelper;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.LanguagesHelper_Factory;
import io.didomi.sdk.resources.ResourcesHelper;
import io.didomi.sdk.ui.UIProvider;
import io.didomi.sdk.ui.UIStateRepository;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.UserRepository;
import io.didomi.sdk.user.UserRepository_Factory;
import io.didomi.sdk.user.sync.SyncRepository;
import io.didomi.sdk.userinfo.UserInfoViewModel;
import io.didomi.sdk.userinfo.UserInfoViewModel_Factory;
import io.didomi.sdk.utils.UserChoicesInfoProvider;
import io.didomi.sdk.vendors.DeviceStorageDisclosuresViewModel;
import io.didomi.sdk.vendors.DeviceStorageDisclosuresViewModel_Factory;
import io.didomi.sdk.vendors.TVDeviceStorageDisclosuresViewModel;
import io.didomi.sdk.vendors.TVDeviceStorageDisclosuresViewModel_Factory;
import io.didomi.sdk.vendors.TVVendorAdditionalDataFragment;
import io.didomi.sdk.vendors.TVVendorConsentDataFragment;
import io.didomi.sdk.vendors.TVVendorEssentialDataFragment;
import io.didomi.sdk.vendors.TVVendorLegIntDataFragment;
import io.didomi.sdk.vendors.TVVendorsViewModel;
import io.didomi.sdk.vendors.TVVendorsViewModel_Factory;
import io.didomi.sdk.vendors.VendorsViewModel;
import io.didomi.sdk.vendors.VendorsViewModel_Factory;

import javax.inject.Provider;

/**
 * Implements DidomiComponent as one scope: singletons cached here live as long as this component
 * instance, so two components built from the same Builder hold separate repositories. An instance
 * can only be obtained through builder().build(), because the constructor is private.
 */
@SuppressWarnings("unused")
public final class DaggerDidomiComponent implements DidomiComponent {

    /**
     * Each field is assigned once in initialize() and never reassigned. Fields wrapped with
     * DoubleCheck.provider hand out one cached instance per component; the others return a fresh
     * object on every get().
     */
    private Provider<Context> context;
    private Provider<DidomiInitializeParameters> didomiInitializeParameters;
    private Provider<ContextHelper> contextHelper;
    private Provider<ConnectivityHelper> connectivityHelper;
    private Provider<HttpRequestHelper> httpRequestHelper;
    private Provider<RemoteFilesHelper> remoteFilesHelper;
    private Provider<ConfigurationRepository> configurationRepository;
    private Provider<SharedPreferences> sharedPreferences;
    private Provider<ResourcesHelper> resourcesHelper;
    private Provider<LanguagesHelper> languagesHelper;
    private Provider<VendorRepository> vendorRepository;
    private Provider<TCFRepository> tcfRepository;
    private Provider<ConsentRepository> consentRepository;
    private Provider<OrganizationUserRepository> organizationUserRepository;
    private Provider<UserRepository> userRepository;
    /**
     * Not wrapped, so each get() on this provider constructs a new LocationHelper; countryHelper
     * is the only factory in this component that receives it.
     */
    private Provider<LocationHelper> locationHelper;
    private Provider<CountryHelper> countryHelper;
    /**
     * Also not wrapped, so every get() yields a new ApiEventsFactory; its only consumer here is
     * apiEventsRepository, which is cached.
     */
    private Provider<ApiEventsFactory> apiEventsFactory;
    private Provider<ApiEventsRepository> apiEventsRepository;
    private Provider<LanguageReceiver> languageReceiver;
    private Provider<EventsRepository> eventsRepository;
    private Provider<SyncRepository> syncRepository;
    private Provider<UIStateRepository> uiStateRepository;
    private Provider<UIProvider> uiProvider;
    private Provider<UserChoicesInfoProvider> userChoicesInfoProvider;
    private Provider<UserStatusRepository> userStatusRepository;
    /**
     * View model providers are cached too, so fragments injected by the same component share one
     * view model; for example PurposesFragment, PurposeDetailFragment and PurposeCategoryFragment
     * all receive the same purposesViewModel instance and see each other's changes to it.
     */
    private Provider<TVPurposesViewModel> tvPurposesViewModel;
    private Provider<TVVendorsViewModel> tvVendorsViewModel;
    private Provider<DataProcessingDetailsViewModel> dataProcessingDetailsViewModel;
    private Provider<PurposesViewModel> purposesViewModel;
    private Provider<TVDataProcessingDetailsViewModel> tvDataProcessingDetailsViewModel;
    private Provider<DeviceStorageDisclosuresViewModel> deviceStorageDisclosuresViewModel;
    private Provider<UserInfoViewModel> userInfoViewModel;
    private Provider<VendorsViewModel> vendorsViewModel;
    private Provider<TVDeviceStorageDisclosuresViewModel> tvDeviceStorageDisclosuresViewModel;

    /**
     * Called only from Builder.build(), which guarantees all ten modules are non-null by then.
     * CoroutinesModule and ExecutorModule are not among the parameters because no provider here
     * needs an instance of them.
     */
    private DaggerDidomiComponent(ApiEventModule apiEventModuleParam, HelperModule helperModuleParam, ContextModule contextModuleParam, ParameterModule parameterModuleParam, RepositoryModule repositoryModuleParam, ConfigurationModule configurationModuleParam, ConsentModule consentModuleParam, EventModule eventModuleParam, ProviderModule providerModuleParam, SyncModule syncModuleParam) {

        initialize(apiEventModuleParam, helperModuleParam, contextModuleParam, parameterModuleParam, repositoryModuleParam, configurationModuleParam, consentModuleParam, eventModuleParam, providerModuleParam, syncModuleParam);
    }

    /**
     * Not cached: each call builds a new ConsentNoticeViewModel, though its six dependencies are
     * the shared singletons. ConsentNoticeBottomFragment and ConsentNoticePopupFragment therefore
     * never share a model, and injecting the same fragment twice replaces its model with a new
     * one.
     */
    private ConsentNoticeViewModel createConsentNoticeViewModel() {
        return new ConsentNoticeViewModel(apiEventsRepository.get(), configurationRepository.get(), consentRepository.get(), eventsRepository.get(), languagesHelper.get(), resourcesHelper.get());
    }

    /**
     * Gets the IO dispatcher from the static module method, with no CoroutinesModule instance,
     * which is why the Builder's coroutinesModule setter can discard its argument. A new loader is
     * created on every call.
     */
    private LogoUrlLoader createLogoUrlLoader() {
        return new LogoUrlLoader(CoroutinesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * The only entry point for creating a component; callers must set the required modules on the
     * returned Builder before calling build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same six dependencies as the mobile notice model, plus the shared uiStateRepository and a
     * fresh LogoUrlLoader. Like the mobile model it is not cached, so TVConsentNoticeFragment and
     * TVNoticePrivacyFragment each get their own instance.
     */
    private TVConsentNoticeViewModel createTvConsentNoticeViewModel() {
        return new TVConsentNoticeViewModel(apiEventsRepository.get(), configurationRepository.get(), consentRepository.get(), eventsRepository.get(), languagesHelper.get(), resourcesHelper.get(), uiStateRepository.get(), createLogoUrlLoader());
    }

    /**
     * Filling a Didomi instance is the broadest injection: it requests most of the non-UI
     * singletons, so the first call creates the bulk of the graph.
     */
    @Override
    public void inject(Didomi instance) {
        injectDidomi(instance);
    }

    /**
     * Order of assignment matters: each factory receives the current value of the provider fields
     * it depends on, so a field used before its own assignment line would be handed to the factory
     * as null. For example contextHelper on the third line needs context and
     * didomiInitializeParameters assigned on the two lines above. DoubleCheck.provider only wraps
     * a factory, so no dependency is instantiated while this method runs.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApiEventModule apiEventModuleParam, final HelperModule helperModuleParam, final ContextModule contextModuleParam, final ParameterModule parameterModuleParam, final RepositoryModule repositoryModuleParam, final ConfigurationModule configurationModuleParam, final ConsentModule consentModuleParam, final EventModule eventModuleParam, final ProviderModule providerModuleParam, final SyncModule syncModuleParam) {
        // Context and initialization parameters come first because the helpers and
        // configurationRepository below all depend on them.
        this.context = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
        this.didomiInitializeParameters = DoubleCheck.provider(ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory.create(parameterModuleParam));
        this.contextHelper = DoubleCheck.provider(HelperModule_ProvideContextHelperFactory.create(helperModuleParam, context, didomiInitializeParameters));
        this.connectivityHelper = DoubleCheck.provider(HelperModule_ProvideConnectivityHelperFactory.create(helperModuleParam, context));
        this.httpRequestHelper = DoubleCheck.provider(HelperModule_ProvideHttpRequestHelperFactory.create(helperModuleParam, contextHelper));
        // RemoteFilesHelper needs context, connectivityHelper and httpRequestHelper, so it can
        // only follow those three lines; it must in turn precede configurationRepository.
        this.remoteFilesHelper = DoubleCheck.provider(HelperModule_ProvideRemoteFilesHelperFactory.create(helperModuleParam, context, connectivityHelper, httpRequestHelper));
        // configurationRepository is the most widely shared dependency below, passed to the
        // language, vendor, TCF, consent, country, sync and view model factories, so it is placed
        // before all of them.
        this.configurationRepository = DoubleCheck.provider(ConfigurationModule_ProvideConfigurationRepositoryFactory.create(configurationModuleParam, context, contextHelper, didomiInitializeParameters, remoteFilesHelper));
        // SharedPreferences is obtained from the context module itself rather than from the
        // context provider above; it must still be assigned before consentRepository and
        // userRepository, which both read it.
        this.sharedPreferences = DoubleCheck.provider(ContextModule_ProvideSharedPreferencesFactory.create(contextModuleParam));
        this.resourcesHelper = DoubleCheck.provider(HelperModule_ProvideResourcesHelperFactory.create(helperModuleParam, context));
        // LanguagesHelper is built by its own class factory instead of a module method and depends
        // on configurationRepository and resourcesHelper, both assigned just above.
        this.languagesHelper = DoubleCheck.provider(LanguagesHelper_Factory.create(configurationRepository, resourcesHelper));
        this.vendorRepository = DoubleCheck.provider(RepositoryModule_ProvideVendorRepositoryFactory.create(repositoryModuleParam, configurationRepository, languagesHelper));
        this.tcfRepository = DoubleCheck.provider(RepositoryModule_ProvideTcfRepositoryFactory.create(repositoryModuleParam, configurationRepository));
        // Because every input is cached, consentRepository and userRepository (two lines below)
        // are backed by the same SharedPreferences instance, and consentRepository shares
        // vendorRepository, tcfRepository and languagesHelper with the rest of the graph.
        this.consentRepository = DoubleCheck.provider(ConsentModule_ProvideConsentRepositoryFactory.create(consentModuleParam, sharedPreferences, vendorRepository, configurationRepository, tcfRepository, languagesHelper));
        // Comes from apiEventModule, one of the modules build() requires; the same instance is
        // later given to apiEventsFactory and syncRepository.
        this.organizationUserRepository = DoubleCheck.provider(ApiEventModule_ProvideOrganizationUserRepositoryFactory.create(apiEventModuleParam));
        this.userRepository = DoubleCheck.provider(UserRepository_Factory.create(sharedPreferences));
        this.locationHelper = LocationHelper_Factory.create(context);
        // Cached even though locationHelper is not, so the LocationHelper it receives is fixed
        // once countryHelper has been created.
        this.countryHelper = DoubleCheck.provider(CountryHelper_Factory.create(configurationRepository, connectivityHelper, httpRequestHelper, locationHelper));
        this.apiEventsFactory = ApiEventsFactory_Factory.create(configurationRepository, consentRepository, organizationUserRepository, userRepository, contextHelper, countryHelper);
        // The IO dispatcher is passed as an uncached provider from the module factory's create(),
        // unlike the direct static call used for LogoUrlLoader. Since apiEventsRepository is
        // cached, the apiEventsFactory chain behind it is resolved once per component.
        this.apiEventsRepository = DoubleCheck.provider(ApiEventModule_ProvideApiEventsRepository$android_releaseFactory.create(apiEventModuleParam, apiEventsFactory, connectivityHelper, contextHelper, httpRequestHelper, CoroutinesModule_ProvidesIoDispatcherFactory.create()));
        this.languageReceiver = DoubleCheck.provider(ContextModule_ProvideLanguageReceiverFactory.create(contextModuleParam));
        // Built from the required EventModule with no other dependencies; it is shared by
        // syncRepository, both notice view models and several list and detail view models, so it
        // must precede them here.
        this.eventsRepository = DoubleCheck.provider(EventModule_ProvideEventsRepositoryFactory.create(eventModuleParam));
        // Depends on configuration, HTTP, consent, events and organization user providers, all
        // assigned above, and is itself only consumed by injectDidomi.
        this.syncRepository = DoubleCheck.provider(SyncModule_ProvideSyncRepository$android_releaseFactory.create(syncModuleParam, configurationRepository, httpRequestHelper, consentRepository, eventsRepository, organizationUserRepository));
        this.uiStateRepository = DoubleCheck.provider(RepositoryModule_ProvideUIStateRepositoryFactory.create(repositoryModuleParam));
        this.uiProvider = DoubleCheck.provider(ProviderModule_ProvideUIProvider$android_releaseFactory.create(providerModuleParam, contextHelper));
        this.userChoicesInfoProvider = DoubleCheck.provider(ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory.create(providerModuleParam));
        // Combines consent, user and vendor repositories; all three were assigned above, so this
        // line cannot move higher than the userRepository line.
        this.userStatusRepository = DoubleCheck.provider(UserStatusRepository_Factory.create(consentRepository, userRepository, vendorRepository));
        // View model providers are assigned last because each depends on repositories and helpers
        // from the lines above. The TV and mobile purposes models take the same ten dependencies
        // in the same order.
        this.tvPurposesViewModel = DoubleCheck.provider(TVPurposesViewModel_Factory.create(apiEventsRepository, configurationRepository, consentRepository, contextHelper, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider, uiProvider, vendorRepository));
        this.tvVendorsViewModel = DoubleCheck.provider(TVVendorsViewModel_Factory.create(apiEventsRepository, configurationRepository, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider, vendorRepository));
        // The detail view models take only configuration, events and languages, so they do not
        // depend on consent or API event state.
        this.dataProcessingDetailsViewModel = DoubleCheck.provider(DataProcessingDetailsViewModel_Factory.create(configurationRepository, eventsRepository, languagesHelper));
        this.purposesViewModel = DoubleCheck.provider(PurposesViewModel_Factory.create(apiEventsRepository, configurationRepository, consentRepository, contextHelper, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider, uiProvider, vendorRepository));
        this.tvDataProcessingDetailsViewModel = DoubleCheck.provider(TVDataProcessingDetailsViewModel_Factory.create(configurationRepository, eventsRepository, languagesHelper));
        // The mobile and TV disclosure models take the same four dependencies but are separate
        // cached providers, so mobile and TV fragments never share a disclosure model.
        this.deviceStorageDisclosuresViewModel = DoubleCheck.provider(DeviceStorageDisclosuresViewModel_Factory.create(configurationRepository, languagesHelper, resourcesHelper, vendorRepository));
        this.userInfoViewModel = DoubleCheck.provider(UserInfoViewModel_Factory.create(configurationRepository, consentRepository, contextHelper, languagesHelper, userRepository));
        this.vendorsViewModel = DoubleCheck.provider(VendorsViewModel_Factory.create(apiEventsRepository, configurationRepository, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider, vendorRepository));
        this.tvDeviceStorageDisclosuresViewModel = DoubleCheck.provider(TVDeviceStorageDisclosuresViewModel_Factory.create(configurationRepository, languagesHelper, resourcesHelper, vendorRepository));
    }

    /**
     * The TV preferences activity receives the two TV models that the TV purpose and vendor
     * fragments also receive, so state held in those models is shared between the activity and its
     * fragments.
     */
    @Override
    public void inject(TVPreferencesDialogActivity instance) {
        injectTvPreferencesDialogActivity(instance);
    }

    @Override
    public void inject(ConsentNoticeBottomFragment instance) {
        injectConsentNoticeBottomFragment(instance);
    }

    @Override
    public void inject(ConsentNoticePopupFragment instance) {
        injectConsentNoticePopupFragment(instance);
    }

    @Override
    public void inject(TVConsentNoticeFragment instance) {
        injectTvConsentNoticeFragment(instance);
    }

    @Override
    public void inject(TVNoticePrivacyFragment instance) {
        injectTvNoticePrivacyFragment(instance);
    }

    @Override
    public void inject(AdditionalDataProcessingDetailFragment instance) {
        injectAdditionalDataProcessingDetailFragment(instance);
    }

    @Override
    public void inject(PurposeCategoryFragment instance) {
        injectPurposeCategoryFragment(instance);
    }

    @Override
    public void inject(PurposeDetailFragment instance) {
        injectPurposeDetailFragment(instance);
    }

    @Override
    public void inject(PurposesFragment instance) {
        injectPurposesFragment(instance);
    }

    @Override
    public void inject(TVAdditionalDataProcessingDetailFragment instance) {
        injectTvAdditionalDataProcessingDetailFragment(instance);
    }

    @Override
    public void inject(TVPurposeAdditionalInfoFragment instance) {
        injectTvPurposeAdditionalInfoFragment(instance);
    }

    @Override
    public void inject(TVPurposeDetailFragment instance) {
        injectTvPurposeDetailFragment(instance);
    }

    @Override
    public void inject(TVPurposesFragment instance) {
        injectTvPurposesFragment(instance);
    }

    @Override
    public void inject(DeviceStorageDisclosureFragment instance) {
        injectDeviceStorageDisclosureFragment(instance);
    }

    @Override
    public void inject(SelectedDisclosureContentFragment instance) {
        injectSelectedDisclosureContentFragment(instance);
    }

    @Override
    public void inject(UserInfoFragment instance) {
        injectUserInfoFragment(instance);
    }

    @Override
    public void inject(VendorDetailFragment instance) {
        injectVendorDetailFragment(instance);
    }

    @Override
    public void inject(PurposesViewModel instance) {
    }

    @Override
    public void inject(VendorsFragment instance) {
        injectVendorsFragment(instance);
    }

    @Override
    public void inject(TVVendorAdditionalDataFragment instance) {
        injectTvVendorAdditionalDataFragment(instance);
    }

    @Override
    public void inject(TVVendorAdditionalInfoFragment instance) {
        injectTvVendorAdditionalInfoFragment(instance);
    }

    @Override
    public void inject(TVVendorConsentDataFragment instance) {
        injectTvVendorConsentDataFragment(instance);
    }

    @Override
    public void inject(TVVendorDetailFragment instance) {
        injectTvVendorDetailFragment(instance);
    }

    @Override
    public void inject(TVVendorDisclosuresDetailFragment instance) {
        injectTvVendorDisclosuresDetailFragment(instance);
    }

    @Override
    public void inject(TVVendorEssentialDataFragment instance) {
        injectTvVendorEssentialDataFragment(instance);
    }

    @Override
    public void inject(TVVendorIabFragment instance) {
        injectTvVendorIabFragment(instance);
    }

    @Override
    public void inject(TVVendorLegIntDataFragment instance) {
        injectTvVendorLegIntDataFragment(instance);
    }

    @Override
    public void inject(TVVendorPrivacyFragment instance) {
        injectTvVendorPrivacyFragment(instance);
    }

    @Override
    public void inject(TVVendorsFragment instance) {
        injectTvVendorsFragment(instance);
    }

    /**
     * Calls get() on twenty-one providers, forcing each one and its transitive dependencies to be
     * created on the first injection; for example configurationRepository.get() also creates
     * contextHelper, connectivityHelper, httpRequestHelper and remoteFilesHelper. Later calls
     * return the cached instances, so the order of these setters does not affect which objects are
     * created. The same instance that was passed in is returned.
     */
    private Didomi injectDidomi(Didomi instance) {
        Didomi_MembersInjector.injectApiEventsRepository(instance, apiEventsRepository.get());
        Didomi_MembersInjector.injectConfigurationRepository(instance, configurationRepository.get());
        Didomi_MembersInjector.injectConnectivityHelper(instance, connectivityHelper.get());
        Didomi_MembersInjector.injectConsentRepository(instance, consentRepository.get());
        Didomi_MembersInjector.injectContextHelper(instance, contextHelper.get());
        Didomi_MembersInjector.injectCountryHelper(instance, countryHelper.get());
        Didomi_MembersInjector.injectDidomiInitializeParameters(instance, didomiInitializeParameters.get());
        Didomi_MembersInjector.injectHttpRequestHelper(instance, httpRequestHelper.get());
        Didomi_MembersInjector.injectLanguagesHelper(instance, languagesHelper.get());
        Didomi_MembersInjector.injectLanguageReceiver(instance, languageReceiver.get());
        Didomi_MembersInjector.injectRemoteFilesHelper(instance, remoteFilesHelper.get());
        Didomi_MembersInjector.injectResourcesHelper(instance, resourcesHelper.get());
        Didomi_MembersInjector.injectSharedPreferences(instance, sharedPreferences.get());
        Didomi_MembersInjector.injectSyncRepository(instance, syncRepository.get());
        Didomi_MembersInjector.injectTcfRepository(instance, tcfRepository.get());
        Didomi_MembersInjector.injectUiStateRepository(instance, uiStateRepository.get());
        Didomi_MembersInjector.injectUiProvider(instance, uiProvider.get());
        Didomi_MembersInjector.injectUserChoicesInfoProvider(instance, userChoicesInfoProvider.get());
        Didomi_MembersInjector.injectUserStatusRepository(instance, userStatusRepository.get());
        Didomi_MembersInjector.injectUserRepository(instance, userRepository.get());
        Didomi_MembersInjector.injectVendorRepository(instance, vendorRepository.get());
        return instance;
    }

    /**
     * Both models come from cached providers, so repeated injections hand this activity the same
     * instances as before.
     */
    private TVPreferencesDialogActivity injectTvPreferencesDialogActivity(TVPreferencesDialogActivity instance) {
        TVPreferencesDialogActivity_MembersInjector.injectPurposesModel(instance, tvPurposesViewModel.get());
        TVPreferencesDialogActivity_MembersInjector.injectVendorsModel(instance, tvVendorsViewModel.get());
        return instance;
    }

    /**
     * The UI provider is the shared singleton, while the model is freshly built for this fragment
     * by createConsentNoticeViewModel().
     */
    private ConsentNoticeBottomFragment injectConsentNoticeBottomFragment(ConsentNoticeBottomFragment instance) {
        ConsentNoticeBottomFragment_MembersInjector.injectUiProvider(instance, uiProvider.get());
        ConsentNoticeBottomFragment_MembersInjector.injectModel(instance, createConsentNoticeViewModel());
        return instance;
    }

    /**
     * Mirrors the bottom-sheet fragment: shared UI provider, but its own new notice model, so no
     * state passes between the popup and bottom variants through the model.
     */
    private ConsentNoticePopupFragment injectConsentNoticePopupFragment(ConsentNoticePopupFragment instance) {
        ConsentNoticePopupFragment_MembersInjector.injectUiProvider(instance, uiProvider.get());
        ConsentNoticePopupFragment_MembersInjector.injectModel(instance, createConsentNoticeViewModel());
        return instance;
    }

    /**
     * The model and the UI provider are independent, so setting the model first has no effect on
     * the result.
     */
    private TVConsentNoticeFragment injectTvConsentNoticeFragment(TVConsentNoticeFragment instance) {
        TVConsentNoticeFragment_MembersInjector.injectModel(instance, createTvConsentNoticeViewModel());
        TVConsentNoticeFragment_MembersInjector.injectUiProvider(instance, uiProvider.get());
        return instance;
    }

    /**
     * Receives a separate TVConsentNoticeViewModel from the one given to TVConsentNoticeFragment,
     * since each call to createTvConsentNoticeViewModel() builds a new one.
     */
    private TVNoticePrivacyFragment injectTvNoticePrivacyFragment(TVNoticePrivacyFragment instance) {
        TVNoticePrivacyFragment_MembersInjector.injectModel(instance, createTvConsentNoticeViewModel());
        return instance;
    }

    /**
     * The detail model is the cached dataProcessingDetailsViewModel, so every injected instance of
     * this fragment in one component reads and writes the same model.
     */
    private AdditionalDataProcessingDetailFragment injectAdditionalDataProcessingDetailFragment(AdditionalDataProcessingDetailFragment instance) {
        AdditionalDataProcessingDetailFragment_MembersInjector.injectModel(instance, dataProcessingDetailsViewModel.get());
        AdditionalDataProcessingDetailFragment_MembersInjector.injectUiProvider(instance, uiProvider.get());
        return instance;
    }

    /**
     * The three mobile purpose fragments all receive the cached purposesViewModel, so a purpose
     * selected in one is visible to the others through that shared model.
     */
    private PurposeCategoryFragment injectPurposeCategoryFragment(PurposeCategoryFragment instance) {
        PurposeCategoryFragment_MembersInjector.injectModel(instance, purposesViewModel.get());
        return instance;
    }

    private PurposeDetailFragment injectPurposeDetailFragment(PurposeDetailFragment instance) {
        PurposeDetailFragment_MembersInjector.injectModel(instance, purposesViewModel.get());
        return instance;
    }

    private PurposesFragment injectPurposesFragment(PurposesFragment instance) {
        PurposesFragment_MembersInjector.injectModel(instance, purposesViewModel.get());
        return instance;
    }

    /**
     * Receives two models: the shared TV purposes model, also held by the other TV purpose screens
     * and the preferences activity, and the cached TV data processing details model.
     */
    private TVAdditionalDataProcessingDetailFragment injectTvAdditionalDataProcessingDetailFragment(TVAdditionalDataProcessingDetailFragment instance) {
        TVAdditionalDataProcessingDetailFragment_MembersInjector.injectPurposesModel(instance, tvPurposesViewModel.get());
        TVAdditionalDataProcessingDetailFragment_MembersInjector.injectModel(instance, tvDataProcessingDetailsViewModel.get());
        return instance;
    }

    /**
     * Like the TV purpose detail and list fragments below, gets the shared tvPurposesViewModel.
     */
    private TVPurposeAdditionalInfoFragment injectTvPurposeAdditionalInfoFragment(TVPurposeAdditionalInfoFragment instance) {
        TVPurposeAdditionalInfoFragment_MembersInjector.injectModel(instance, tvPurposesViewModel.get());
        return instance;
    }

    private TVPurposeDetailFragment injectTvPurposeDetailFragment(TVPurposeDetailFragment instance) {
        TVPurposeDetailFragment_MembersInjector.injectModel(instance, tvPurposesViewModel.get());
        return instance;
    }

    private TVPurposesFragment injectTvPurposesFragment(TVPurposesFragment instance) {
        TVPurposesFragment_MembersInjector.injectModel(instance, tvPurposesViewModel.get());
        return instance;
    }

    /**
     * This fragment and SelectedDisclosureContentFragment share one cached disclosures model,
     * which VendorDetailFragment also receives.
     */
    private DeviceStorageDisclosureFragment injectDeviceStorageDisclosureFragment(DeviceStorageDisclosureFragment instance) {
        DeviceStorageDisclosureFragment_MembersInjector.injectModel(instance, deviceStorageDisclosuresViewModel.get());
        return instance;
    }

    private SelectedDisclosureContentFragment injectSelectedDisclosureContentFragment(SelectedDisclosureContentFragment instance) {
        SelectedDisclosureContentFragment_MembersInjector.injectModel(instance, deviceStorageDisclosuresViewModel.get());
        return instance;
    }

    private UserInfoFragment injectUserInfoFragment(UserInfoFragment instance) {
        UserInfoFragment_MembersInjector.injectModel(instance, userInfoViewModel.get());
        return instance;
    }

    /**
     * Gets both the vendors model shared with VendorsFragment and the disclosures model shared
     * with the device storage fragments, linking vendor and disclosure screens through common
     * state.
     */
    private VendorDetailFragment injectVendorDetailFragment(VendorDetailFragment instance) {
        VendorDetailFragment_MembersInjector.injectModel(instance, vendorsViewModel.get());
        VendorDetailFragment_MembersInjector.injectDisclosuresModel(instance, deviceStorageDisclosuresViewModel.get());
        return instance;
    }

    /**
     * Receives the same cached vendorsViewModel as VendorDetailFragment.
     */
    private VendorsFragment injectVendorsFragment(VendorsFragment instance) {
        VendorsFragment_MembersInjector.injectModel(instance, vendorsViewModel.get());
        return instance;
    }

    /**
     * The model is set through the TVVendorDataFragment injector, as it is for the consent,
     * essential and legitimate-interest data fragments below; all four receive the shared
     * tvVendorsViewModel.
     */
    private TVVendorAdditionalDataFragment injectTvVendorAdditionalDataFragment(TVVendorAdditionalDataFragment instance) {
        TVVendorDataFragment_MembersInjector.injectModel(instance, tvVendorsViewModel.get());
        return instance;
    }

    private TVVendorAdditionalInfoFragment injectTvVendorAdditionalInfoFragment(TVVendorAdditionalInfoFragment instance) {
        TVVendorAdditionalInfoFragment_MembersInjector.injectModel(instance, tvVendorsViewModel.get());
        return instance;
    }

    /**
     * Same injector and same shared TV vendors model as the additional data fragment above.
     */
    private TVVendorConsentDataFragment injectTvVendorConsentDataFragment(TVVendorConsentDataFragment instance) {
        TVVendorDataFragment_MembersInjector.injectModel(instance, tvVendorsViewModel.get());
        return instance;
    }

    /**
     * Like the disclosures detail fragment below, receives both the TV vendors model and the TV
     * disclosures model, so the two screens see the same vendor and disclosure state.
     */
    private TVVendorDetailFragment injectTvVendorDetailFragment(TVVendorDetailFragment instance) {
        TVVendorDetailFragment_MembersInjector.injectModel(instance, tvVendorsViewModel.get());
        TVVendorDetailFragment_MembersInjector.injectDisclosuresModel(instance, tvDeviceStorageDisclosuresViewModel.get());
        return instance;
    }

    private TVVendorDisclosuresDetailFragment injectTvVendorDisclosuresDetailFragment(TVVendorDisclosuresDetailFragment instance) {
        TVVendorDisclosuresDetailFragment_MembersInjector.injectModel(instance, tvVendorsViewModel.get());
        TVVendorDisclosuresDetailFragment_MembersInjector.injectDisclosuresModel(instance, tvDeviceStorageDisclosuresViewModel.get());
        return instance;
    }

    /**
     * Uses the shared TVVendorDataFragment injector path and the cached TV vendors model.
     */
    private TVVendorEssentialDataFragment injectTvVendorEssentialDataFragment(TVVendorEssentialDataFragment instance) {
        TVVendorDataFragment_MembersInjector.injectModel(instance, tvVendorsViewModel.get());
        return instance;
    }

    private TVVendorIabFragment injectTvVendorIabFragment(TVVendorIabFragment instance) {
        TVVendorIabFragment_MembersInjector.injectModel(instance, tvVendorsViewModel.get());
        return instance;
    }

    /**
     * Uses the same injector path and cached model as the other TV vendor data fragments.
     */
    private TVVendorLegIntDataFragment injectTvVendorLegIntDataFragment(TVVendorLegIntDataFragment instance) {
        TVVendorDataFragment_MembersInjector.injectModel(instance, tvVendorsViewModel.get());
        return instance;
    }

    private TVVendorPrivacyFragment injectTvVendorPrivacyFragment(TVVendorPrivacyFragment instance) {
        TVVendorPrivacyFragment_MembersInjector.injectModel(instance, tvVendorsViewModel.get());
        return instance;
    }

    /**
     * Gets the same tvVendorsViewModel held by every TV vendor screen and by
     * TVPreferencesDialogActivity.
     */
    private TVVendorsFragment injectTvVendorsFragment(TVVendorsFragment instance) {
        TVVendorsFragment_MembersInjector.injectModel(instance, tvVendorsViewModel.get());
        return instance;
    }

    /**
     * Collects module instances before build(). Four modules have no default and must be set:
     * apiEventModule, contextModule, parameterModule and eventModule; the remaining six are
     * created with their no-argument constructors when left unset.
     */
    public static final class Builder {
        private ApiEventModule apiEventModule;

        private HelperModule helperModule;

        private ContextModule contextModule;

        private ParameterModule parameterModule;

        private RepositoryModule repositoryModule;

        private ConfigurationModule configurationModule;

        private ConsentModule consentModule;

        private EventModule eventModule;

        private ProviderModule providerModule;

        private SyncModule syncModule;

        /**
         * Private so that instances come only from DaggerDidomiComponent.builder().
         */
        private Builder() {
        }

        /**
         * Rejects null with a NullPointerException at once rather than at build(); calling the
         * setter again replaces the earlier module.
         */
        public Builder apiEventModule(ApiEventModule apiEventModule) {
            this.apiEventModule = Preconditions.checkNotNull(apiEventModule);
            return this;
        }

        /**
         * Required modules are checked in field order and the first one missing makes
         * Preconditions.checkBuilderRequirement throw an IllegalStateException. Example: with
         * apiEventModule set but contextModule unset, helperModule is defaulted first and then the
         * check on contextModule fails. The builder keeps its modules after building, so a second
         * build() returns a new component with its own cached singletons but the same module
         * objects.
         */
        public DidomiComponent build() {
            Preconditions.checkBuilderRequirement(apiEventModule, ApiEventModule.class);
            // An optional module left unset is created here and stored in the builder, so later
            // build() calls reuse this default instance.
            if (helperModule == null) {
                this.helperModule = new HelperModule();
            }
            Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
            Preconditions.checkBuilderRequirement(parameterModule, ParameterModule.class);
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            if (configurationModule == null) {
                this.configurationModule = new ConfigurationModule();
            }
            if (consentModule == null) {
                this.consentModule = new ConsentModule();
            }
            Preconditions.checkBuilderRequirement(eventModule, EventModule.class);
            if (providerModule == null) {
                this.providerModule = new ProviderModule();
            }
            if (syncModule == null) {
                this.syncModule = new SyncModule();
            }
            return new DaggerDidomiComponent(apiEventModule, helperModule, contextModule, parameterModule, repositoryModule, configurationModule, consentModule, eventModule, providerModule, syncModule);
        }

        /**
         * Optional override; without it build() creates a default ConfigurationModule.
         */
        public Builder configurationModule(ConfigurationModule configurationModule) {
            this.configurationModule = Preconditions.checkNotNull(configurationModule);
            return this;
        }

        public Builder consentModule(ConsentModule consentModule) {
            this.consentModule = Preconditions.checkNotNull(consentModule);
            return this;
        }

        /**
         * Required: the context, shared preferences and language receiver providers all come from
         * this module.
         */
        public Builder contextModule(ContextModule contextModule) {
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder coroutinesModule(CoroutinesModule coroutinesModule) {
            // The argument is checked for null and then discarded, because the IO dispatcher is
            // obtained through static module methods that need no instance.
            Preconditions.checkNotNull(coroutinesModule);
            return this;
        }

        /**
         * Required: build() fails without it, since eventsRepository has no other source.
         */
        public Builder eventModule(EventModule eventModule) {
            this.eventModule = Preconditions.checkNotNull(eventModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder executorModule(ExecutorModule executorModule) {
            // Like coroutinesModule, only null-checked; nothing in the component reads an
            // ExecutorModule.
            Preconditions.checkNotNull(executorModule);
            return this;
        }

        public Builder helperModule(HelperModule helperModule) {
            this.helperModule = Preconditions.checkNotNull(helperModule);
            return this;
        }

        /**
         * Required: it supplies the DidomiInitializeParameters used by contextHelper,
         * configurationRepository and the Didomi instance.
         */
        public Builder parameterModule(ParameterModule parameterModule) {
            this.parameterModule = Preconditions.checkNotNull(parameterModule);
            return this;
        }

        /**
         * Optional; the UI provider and user choices info provider come from this module or its
         * default.
         */
        public Builder providerModule(ProviderModule providerModule) {
            this.providerModule = Preconditions.checkNotNull(providerModule);
            return this;
        }

        public Builder repositoryModule(RepositoryModule repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        public Builder syncModule(SyncModule syncModule) {
            this.syncModule = Preconditions.checkNotNull(syncModule);
            return this;
        }
    }
}

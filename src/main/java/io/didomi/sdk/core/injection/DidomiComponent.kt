/*
 * Declares the SDK's Dagger object graph, built from the thirteen listed modules. Each inject
 * method fills the @Inject members of one target: a fragment, an activity, a view model or the
 * Didomi entry object. DidomiComponentProvider builds the generated implementation and holds it.
 * Callers reach these inject methods through that held instance, so a build must have run before
 * any injection.
 */
package io.didomi.sdk.core.injection

import dagger.Component
import io.didomi.sdk.AdditionalDataProcessingDetailFragment
import io.didomi.sdk.DeviceStorageDisclosureFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.PurposeCategoryFragment
import io.didomi.sdk.PurposeDetailFragment
import io.didomi.sdk.PurposesFragment
import io.didomi.sdk.SelectedDisclosureContentFragment
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment
import io.didomi.sdk.TVPreferencesDialogActivity
import io.didomi.sdk.TVPurposeAdditionalInfoFragment
import io.didomi.sdk.TVPurposeDetailFragment
import io.didomi.sdk.TVPurposesFragment
import io.didomi.sdk.TVVendorAdditionalInfoFragment
import io.didomi.sdk.TVVendorDetailFragment
import io.didomi.sdk.TVVendorDisclosuresDetailFragment
import io.didomi.sdk.TVVendorIabFragment
import io.didomi.sdk.TVVendorPrivacyFragment
import io.didomi.sdk.TVVendorsFragment
import io.didomi.sdk.UserInfoFragment
import io.didomi.sdk.VendorDetailFragment
import io.didomi.sdk.VendorsFragment
import io.didomi.sdk.core.injection.module.ApiEventModule
import io.didomi.sdk.core.injection.module.ConfigurationModule
import io.didomi.sdk.core.injection.module.ConsentModule
import io.didomi.sdk.core.injection.module.ContextModule
import io.didomi.sdk.core.injection.module.CoroutinesModule
import io.didomi.sdk.core.injection.module.EventModule
import io.didomi.sdk.core.injection.module.ExecutorModule
import io.didomi.sdk.core.injection.module.HelperModule
import io.didomi.sdk.core.injection.module.ParameterModule
import io.didomi.sdk.core.injection.module.ProviderModule
import io.didomi.sdk.core.injection.module.RepositoryModule
import io.didomi.sdk.core.injection.module.SyncModule
import io.didomi.sdk.core.injection.module.ViewModelModule
import io.didomi.sdk.notice.ctv.TVConsentNoticeFragment
import io.didomi.sdk.notice.mobile.ConsentNoticeBottomFragment
import io.didomi.sdk.notice.mobile.ConsentNoticePopupFragment
import io.didomi.sdk.purpose.PurposesViewModel
import io.didomi.sdk.qrcode.TVNoticePrivacyFragment
import io.didomi.sdk.vendors.TVVendorAdditionalDataFragment
import io.didomi.sdk.vendors.TVVendorConsentDataFragment
import io.didomi.sdk.vendors.TVVendorEssentialDataFragment
import io.didomi.sdk.vendors.TVVendorLegIntDataFragment
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ApiEventModule::class,
        ConfigurationModule::class, ConsentModule::class, ContextModule::class,
        CoroutinesModule::class, EventModule::class, ExecutorModule::class,
        HelperModule::class,
        ParameterModule::class, ProviderModule::class,
        RepositoryModule::class, SyncModule::class,
        ViewModelModule::class
    ]
)
/**
 * Dagger generates DaggerDidomiComponent from this interface. The provider configures its builder,
 * passing some module instances explicitly and others only when they have been overridden.
 */
interface DidomiComponent {

    /**
     * Each inject overload is a members-injection method. Dagger chooses the overload by the
     * argument's static type, so a subclass passed as its parent type gets only the parent's
     * fields injected.
     */
    fun inject(view: AdditionalDataProcessingDetailFragment)
    fun inject(view: DeviceStorageDisclosureFragment)
    /**
     * Unlike the other overloads, this one targets the SDK's main Didomi object rather than a
     * screen or view model.
     */
    fun inject(didomi: Didomi)
    fun inject(view: PurposeCategoryFragment)
    fun inject(view: PurposeDetailFragment)
    fun inject(view: PurposesFragment)
    fun inject(view: SelectedDisclosureContentFragment)
    fun inject(view: TVAdditionalDataProcessingDetailFragment)
    fun inject(view: TVPreferencesDialogActivity)
    fun inject(view: TVPurposeAdditionalInfoFragment)
    fun inject(view: TVPurposeDetailFragment)
    fun inject(view: TVPurposesFragment)
    fun inject(view: TVVendorAdditionalInfoFragment)
    fun inject(view: TVVendorDetailFragment)
    fun inject(view: TVVendorDisclosuresDetailFragment)
    fun inject(view: TVVendorIabFragment)
    fun inject(view: TVVendorPrivacyFragment)
    fun inject(view: TVVendorsFragment)
    fun inject(view: UserInfoFragment)
    fun inject(view: VendorDetailFragment)
    fun inject(view: VendorsFragment)


    //ctv/mobile
    fun inject(view : TVConsentNoticeFragment)
    /**
     * Mobile notice fragments are listed next to the TV ones under the same component, so both
     * platforms share one graph and one set of singletons.
     */
    fun inject(view : ConsentNoticeBottomFragment)
    fun inject(view : ConsentNoticePopupFragment)
    /**
     * This fills the fields of a view model that already exists, rather than having Dagger
     * construct it.
     */
    fun inject(viewModel : PurposesViewModel)
    fun inject(view: TVNoticePrivacyFragment)
    fun inject(view: TVVendorAdditionalDataFragment)
    fun inject(view: TVVendorConsentDataFragment)
    fun inject(view: TVVendorEssentialDataFragment)
    fun inject(view: TVVendorLegIntDataFragment)




}

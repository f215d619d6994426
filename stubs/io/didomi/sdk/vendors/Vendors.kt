// Stand-in for the unserved Didomi SDK: the vendors view models and TV vendor screens (shells for the preference screens, which are not part of this stand-in).
package io.didomi.sdk.vendors

import androidx.lifecycle.ViewModel
import io.didomi.sdk.TVVendorDataFragment
import io.didomi.sdk.Vendor
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.ResourcesHelper
import io.didomi.sdk.utils.UserChoicesInfoProvider
import kotlinx.coroutines.flow.MutableStateFlow

open class DeviceStorageDisclosuresViewModel(
    configurationRepository: ConfigurationRepository, languagesHelper: LanguagesHelper, resourcesHelper: ResourcesHelper, vendorRepository: VendorRepository
) : ViewModel() {
    var disclosuresList: List<DeviceStorageDisclosure>? = null
    var selectedIndex = 0
    var vendorName = ""

    fun setupData(vendorName: String, disclosures: List<DeviceStorageDisclosure>?) {
        this.vendorName = vendorName
        disclosuresList = disclosures
    }
}

class TVDeviceStorageDisclosuresViewModel(
    configurationRepository: ConfigurationRepository, languagesHelper: LanguagesHelper, resourcesHelper: ResourcesHelper, vendorRepository: VendorRepository
) : DeviceStorageDisclosuresViewModel(configurationRepository, languagesHelper, resourcesHelper, vendorRepository)

open class VendorsViewModel(
    apiEventsRepository: ApiEventsRepository, configurationRepository: ConfigurationRepository, eventsRepository: EventsRepository,
    private val languagesHelper: LanguagesHelper, resourcesHelper: ResourcesHelper, userChoicesInfoProvider: UserChoicesInfoProvider,
    vendorRepository: VendorRepository
) : ViewModel() {
    val shouldHandleAllVendorsState = true

    protected fun text(key: String) = languagesHelper.getTranslation(key)
}

class TVVendorsViewModel(
    apiEventsRepository: ApiEventsRepository, configurationRepository: ConfigurationRepository, eventsRepository: EventsRepository,
    languagesHelper: LanguagesHelper, resourcesHelper: ResourcesHelper, userChoicesInfoProvider: UserChoicesInfoProvider,
    vendorRepository: VendorRepository
) : VendorsViewModel(apiEventsRepository, configurationRepository, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider, vendorRepository) {
    val selectedVendor = MutableStateFlow<Vendor?>(null)
    val selectedVendorLegIntState = MutableStateFlow<Int?>(null)
    var detailFocusedPosition = 0
    val cookieSectionTitle get() = text("device_storage")
    val vendorIabTitleLabel get() = text("iab_vendor")
    val settingsTitleLabel get() = text("settings")
    val consentDataProcessingTitle get() = text("consent")
    val vendorConsentOffLabel get() = text("disabled")
    val legitimateInterestDataProcessingTitle get() = text("legitimate_interest")
    val vendorLegIntOffLabel get() = text("disabled")
    val vendorLegIntOnLabel get() = text("enabled")
    val additionalDataProcessingTitle get() = text("additional_data_processing")
    val essentialPurposesTitle get() = text("essential_purposes")

    fun getCookieDisclaimer(vendor: Vendor): String? = null
    fun hasLoadedVendorDeviceStorageDisclosures() = true
    fun loadVendorDeviceStorageDisclosures(vendor: Vendor) {}
    fun getPrivacyPolicyDisclaimer(vendor: Vendor) = vendor.privacyPolicyUrl.orEmpty()
    fun getVendorPrivacyPolicyLabel(vendor: Vendor) = text("privacy_policy")
    fun shouldHandleConsentState(vendor: Vendor) = true
    fun shouldHandleLegitimateInterestState(vendor: Vendor) = false
    fun shouldShowAdditionalDataProcessing(vendor: Vendor) = false
    fun onLegIntSwitchToggled(isChecked: Boolean) {
        selectedVendorLegIntState.value = if (isChecked) 1 else 2
    }
}

interface TVOnVendorDetailListener {
    fun onDeviceStorageDisclosuresLoad()
    fun onDeviceStorageDisclosuresClicked()
    fun onPrivacyClicked()
    fun onIabClicked()
    fun onAdditionalDataProcessingClicked()
    fun onRequiredDataProcessingClicked()
    fun onLegIntClicked()
}

class TVVendorAdditionalDataFragment : TVVendorDataFragment()
class TVVendorConsentDataFragment : TVVendorDataFragment()
class TVVendorEssentialDataFragment : TVVendorDataFragment()
class TVVendorLegIntDataFragment : TVVendorDataFragment()

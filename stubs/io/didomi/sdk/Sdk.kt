// Stand-in for the unserved Didomi SDK: root-package classes the first-commit Didomi files use.
// Only ConsentRepository (stores the user's choice) and ContextHelper do real work; the screens are shells.
package io.didomi.sdk

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.models.DataProcessing
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.purpose.DataProcessingDetailsViewModel
import io.didomi.sdk.purpose.PurposesViewModel
import io.didomi.sdk.purpose.TVDataProcessingDetailsViewModel
import io.didomi.sdk.purpose.TVPurposesViewModel
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.user.UserRepository
import io.didomi.sdk.userinfo.UserInfoViewModel
import io.didomi.sdk.vendors.DeviceStorageDisclosuresViewModel
import io.didomi.sdk.vendors.TVDeviceStorageDisclosuresViewModel
import io.didomi.sdk.vendors.TVVendorsViewModel
import io.didomi.sdk.vendors.VendorsViewModel
import java.util.Date
import org.json.JSONObject

/**
 * ConsentRepository keeps the user's choice as one JSON string in SharedPreferences under KEY, and
 * isUserStatusSet only checks that this key exists, so Didomi.setupUI keeps showing the notice
 * until setUserStatus has committed once. The remaining repositories, helpers and screens hold no
 * data or behaviour beyond their injected fields. DidomiInitializeParameters has no fields here,
 * whereas the SDK's class carries the API key and other setup options.
 */
class DidomiInitializeParameters

class ContextHelper(private val context: Context, parameters: DidomiInitializeParameters) {
    fun isAndroidTV() = (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

/** Keeps the user's choice made on the notice in the SharedPreferences, under [KEY]. */
class ConsentRepository(
    private val sharedPreferences: SharedPreferences, vendorRepository: VendorRepository, configurationRepository: ConfigurationRepository,
    tcfRepository: TCFRepository, languagesHelper: LanguagesHelper
) {
    fun setUserStatus(
        consentToAll: Boolean, enableAllVendors: Boolean, enableAllPurposes: Boolean, enableAllSpecialFeatures: Boolean,
        source: String, apiEventsRepository: ApiEventsRepository, eventPublisher: EventsRepository
    ): Boolean {
        val status = JSONObject().put("consentToAll", consentToAll).put("vendors", enableAllVendors).put("purposes", enableAllPurposes)
            .put("specialFeatures", enableAllSpecialFeatures).put("source", source).put("updated", Date().time)
        return sharedPreferences.edit().putString(KEY, status.toString()).commit()
    }

    fun isUserStatusSet() = sharedPreferences.contains(KEY)

    companion object {
        const val KEY = "didomi_user_status"
    }
}

class VendorRepository(configuration: ConfigurationRepository, languagesHelper: LanguagesHelper)
class UserStatusRepository(consentRepository: ConsentRepository, userRepository: UserRepository, vendorRepository: VendorRepository)

object DidomiExecutor {
    fun getInstance() = this
}

object Log {
    fun e(message: String) = android.util.Log.e("Didomi", message)
}

enum class ConsentStatus { ENABLE, DISABLE, UNKNOWN }

class ConsentToken(val created: Date = Date(), var updated: Date = created, var lastSyncDate: Date? = null, val tcfVersion: Int = 2) {
    val enabledPurposes = mutableMapOf<String, Purpose>()
    val disabledPurposes = mutableMapOf<String, Purpose>()
    val enabledLegitimatePurposes = mutableMapOf<String, Purpose>()
    val disabledLegitimatePurposes = mutableMapOf<String, Purpose>()
    val enabledVendors = mutableMapOf<String, Vendor>()
    val disabledVendors = mutableMapOf<String, Vendor>()
    val enabledLegitimateVendors = mutableMapOf<String, Vendor>()
    val disabledLegitimateVendors = mutableMapOf<String, Vendor>()
}

class Purpose(override val id: String = "", val name: String = "", val iabId: String? = null) : DataProcessing {
    override val translationKeyPrefix get() = "purpose"
}

class Vendor(
    var id: String = "", var namespace: String? = null, val name: String = "", val privacyPolicyUrl: String? = null,
    val isIABVendor: Boolean = false, val deviceStorageDisclosures: List<DeviceStorageDisclosure>? = null,
    val essentialPurposeIds: List<String> = emptyList()
)

interface OnFocusRecyclerViewListener

class PurposesAdapter {
    interface PurposesCallback {
        fun showDetails()
        fun showCategoryDetails()
    }
}

/** Base of the preference screens below: the view model field their members injectors assign. */
abstract class ModelFragment<M : Any> : Fragment() {
    lateinit var model: M
}

class AdditionalDataProcessingDetailFragment : ModelFragment<DataProcessingDetailsViewModel>() {
    lateinit var uiProvider: UIProvider
}
class DeviceStorageDisclosureFragment : ModelFragment<DeviceStorageDisclosuresViewModel>()
class PurposeCategoryFragment : ModelFragment<PurposesViewModel>()
class PurposeDetailFragment : ModelFragment<PurposesViewModel>()
class PurposesFragment : ModelFragment<PurposesViewModel>()
class SelectedDisclosureContentFragment : ModelFragment<DeviceStorageDisclosuresViewModel>()
class TVAdditionalDataProcessingDetailFragment : ModelFragment<TVDataProcessingDetailsViewModel>() {
    lateinit var purposesModel: TVPurposesViewModel
}
class TVPreferencesDialogActivity : AppCompatActivity() {
    lateinit var purposesModel: TVPurposesViewModel
    lateinit var vendorsModel: TVVendorsViewModel
}
class TVPurposeAdditionalInfoFragment : ModelFragment<TVPurposesViewModel>()
class TVPurposeDetailFragment : ModelFragment<TVPurposesViewModel>()
class TVPurposesFragment : ModelFragment<TVPurposesViewModel>()
class TVVendorAdditionalInfoFragment : ModelFragment<TVVendorsViewModel>()
abstract class TVVendorDataFragment : ModelFragment<TVVendorsViewModel>()
class TVVendorDetailFragment : ModelFragment<TVVendorsViewModel>() {
    lateinit var disclosuresModel: TVDeviceStorageDisclosuresViewModel
}
class TVVendorDisclosuresDetailFragment : ModelFragment<TVVendorsViewModel>() {
    lateinit var disclosuresModel: TVDeviceStorageDisclosuresViewModel
}
class TVVendorIabFragment : ModelFragment<TVVendorsViewModel>()
class TVVendorPrivacyFragment : ModelFragment<TVVendorsViewModel>()
class TVVendorsFragment : ModelFragment<TVVendorsViewModel>()
class UserInfoFragment : ModelFragment<UserInfoViewModel>()
class VendorDetailFragment : ModelFragment<VendorsViewModel>() {
    lateinit var disclosuresModel: DeviceStorageDisclosuresViewModel
}
class VendorsFragment : ModelFragment<VendorsViewModel>()

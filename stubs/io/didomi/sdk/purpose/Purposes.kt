// Stand-in for the unserved Didomi SDK: the purposes view models (shells for the preference screens, which are not part of this stand-in).
package io.didomi.sdk.purpose

import android.graphics.Color
import androidx.lifecycle.ViewModel
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.Purpose
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.config.extension.purposeCategories
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.ResourcesHelper
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.utils.UserChoicesInfoProvider

/**
 * Only PurposesViewModel has behaviour: it looks purposes and categories up in the loaded
 * appConfiguration, stores the selected purpose or category, and resolves icons and the essential
 * label through the helpers; the other classes just pass their arguments on.
 */
open class DataProcessingDetailsViewModel(configurationRepository: ConfigurationRepository, eventsRepository: EventsRepository, languagesHelper: LanguagesHelper) :
    ViewModel()

class TVDataProcessingDetailsViewModel(configurationRepository: ConfigurationRepository, eventsRepository: EventsRepository, languagesHelper: LanguagesHelper) :
    DataProcessingDetailsViewModel(configurationRepository, eventsRepository, languagesHelper)

internal interface OnPurposeToggleListener {
    fun onPurposeToggled(purpose: Purpose, state: Int)
    fun onCategoryToggled(category: PurposeCategory, state: Int)
}

open class PurposesViewModel(
    apiEventsRepository: ApiEventsRepository, private val configurationRepository: ConfigurationRepository, consentRepository: ConsentRepository,
    contextHelper: ContextHelper, eventsRepository: EventsRepository, private val languagesHelper: LanguagesHelper,
    private val resourcesHelper: ResourcesHelper, userChoicesInfoProvider: UserChoicesInfoProvider, uiProvider: UIProvider,
    vendorRepository: VendorRepository
) : ViewModel() {
    private var selectedPurpose: Purpose? = null
    private var selectedCategory: PurposeCategory? = null
    val themeColor get() = Color.parseColor(configurationRepository.appConfiguration.theme.color)

    /**
     * Only custom purposes are searched, and an unknown id gives null.
     */
    fun getPurposeById(id: String) = configurationRepository.appConfiguration.app.customPurposes.firstOrNull { it.id == id }
    fun setSelectedPurpose(purpose: Purpose) { selectedPurpose = purpose }
    fun initializeSelectedPurposeStates(purpose: Purpose) = setSelectedPurpose(purpose)
    fun getImageResourceId(iconName: String) = resourcesHelper.getResourceId(iconName, "drawable")
    fun getEssentialPurposeText() = languagesHelper.getTranslation("essential_purpose_label")
    internal fun getCategoryById(id: String) = configurationRepository.appConfiguration.preferences.purposeCategories().firstOrNull { it.id == id }
    internal fun setSelectedCategory(category: PurposeCategory) { selectedCategory = category }
    internal fun initializeSelectedCategoryState(category: PurposeCategory) = setSelectedCategory(category)
}

class TVPurposesViewModel(
    apiEventsRepository: ApiEventsRepository, configurationRepository: ConfigurationRepository, consentRepository: ConsentRepository,
    contextHelper: ContextHelper, eventsRepository: EventsRepository, languagesHelper: LanguagesHelper, resourcesHelper: ResourcesHelper,
    userChoicesInfoProvider: UserChoicesInfoProvider, uiProvider: UIProvider, vendorRepository: VendorRepository
) : PurposesViewModel(
    apiEventsRepository, configurationRepository, consentRepository, contextHelper, eventsRepository, languagesHelper, resourcesHelper,
    userChoicesInfoProvider, uiProvider, vendorRepository
)

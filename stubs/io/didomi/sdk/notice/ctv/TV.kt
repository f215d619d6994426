// Stand-in for the unserved Didomi SDK: the Android TV notice (shells: this app runs the mobile notice).
package io.didomi.sdk.notice.ctv

import androidx.fragment.app.Fragment
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.notice.ctv.interactor.LogoUrlLoader
import io.didomi.sdk.notice.mobile.ConsentNoticeViewModel
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.ResourcesHelper
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.ui.UIStateRepository

/**
 * The view model passes everything except uiStateRepository and logoUrlLoader on to
 * ConsentNoticeViewModel; the fragment only declares two lateinit fields.
 */
class TVConsentNoticeViewModel(
    apiEventsRepository: ApiEventsRepository, configurationRepository: ConfigurationRepository, consentRepository: ConsentRepository,
    eventsRepository: EventsRepository, languagesHelper: LanguagesHelper, resourcesHelper: ResourcesHelper,
    uiStateRepository: UIStateRepository, logoUrlLoader: LogoUrlLoader
) : ConsentNoticeViewModel(apiEventsRepository, configurationRepository, consentRepository, eventsRepository, languagesHelper, resourcesHelper)

class TVConsentNoticeFragment : Fragment() {
    lateinit var model: TVConsentNoticeViewModel
    lateinit var uiProvider: UIProvider
}

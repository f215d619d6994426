// Stand-in for the unserved Didomi SDK (io.didomi.sdk:android): its entry point, as the app and the first-commit Didomi files call it.
package io.didomi.sdk

import android.app.Application
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.config.AppConfiguration
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.config.extension.position
import io.didomi.sdk.core.injection.DidomiComponentProvider
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.location.CountryHelper
import io.didomi.sdk.notice.mobile.ConsentNoticeBottomFragment
import io.didomi.sdk.notice.mobile.ConsentNoticePopupFragment
import io.didomi.sdk.receivers.LanguageReceiver
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.remote.RemoteFilesHelper
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.ResourcesHelper
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.ui.UIStateRepository
import io.didomi.sdk.user.OrganizationUserRepository
import io.didomi.sdk.user.UserRepository
import io.didomi.sdk.user.sync.SyncRepository
import io.didomi.sdk.utils.UserChoicesInfoProvider

/**
 * Gives the SDK's entry point: initialize builds the injection component, injects this object's
 * fields, marks it ready and then runs and clears the queued onReady callbacks, while
 * forceShowNotice adds a popup or bottom notice fragment according to the configured position.
 * Here initialize takes no DidomiInitializeParameters and finishes synchronously, so callbacks
 * queued before it run inside that call. Didomi's own initialize, by contrast, needs parameters
 * carrying an API key and loads its configuration asynchronously.
 */
class Didomi private constructor() {
    // assigned by Didomi_MembersInjector through DaggerDidomiComponent.inject(Didomi)
    lateinit var apiEventsRepository: ApiEventsRepository
    lateinit var configurationRepository: ConfigurationRepository
    lateinit var connectivityHelper: ConnectivityHelper
    lateinit var consentRepository: ConsentRepository
    lateinit var contextHelper: ContextHelper
    lateinit var countryHelper: CountryHelper
    lateinit var didomiInitializeParameters: DidomiInitializeParameters
    lateinit var httpRequestHelper: HttpRequestHelper
    lateinit var languagesHelper: LanguagesHelper
    lateinit var languageReceiver: LanguageReceiver
    lateinit var remoteFilesHelper: RemoteFilesHelper
    lateinit var resourcesHelper: ResourcesHelper
    lateinit var sharedPreferences: SharedPreferences
    @JvmField var syncRepository: SyncRepository? = null
    lateinit var tcfRepository: TCFRepository
    lateinit var uiStateRepository: UIStateRepository
    lateinit var uiProvider: UIProvider
    lateinit var userChoicesInfoProvider: UserChoicesInfoProvider
    lateinit var userStatusRepository: UserStatusRepository
    lateinit var userRepository: UserRepository
    lateinit var vendorRepository: VendorRepository

    private var ready = false
    private val readyCallbacks = mutableListOf<DidomiCallable<Exception>>()

    fun initialize(application: Application) {
        DidomiComponentProvider.build(application, EventsRepository(), OrganizationUserRepository(), DidomiInitializeParameters())
        DidomiComponentProvider.component.inject(this)
        ready = true
        readyCallbacks.forEach { it.call() }
        readyCallbacks.clear()
    }

    fun onReady(callback: DidomiCallable<Exception>) {
        if (ready) callback.call() else readyCallbacks.add(callback)
    }

    /** Shows the consent notice if the user has not made a choice yet. */
    fun setupUI(activity: FragmentActivity?) {
        if (!consentRepository.isUserStatusSet()) forceShowNotice(activity)
    }

    /** Shows the consent notice (once: a notice already added or pending is kept). */
    fun forceShowNotice(activity: FragmentActivity?) {
        val manager = activity?.supportFragmentManager ?: return
        uiProvider.noticeState.value = true
        manager.executePendingTransactions()
        if (manager.findFragmentByTag(ConsentNoticePopupFragment.TAG) ?: manager.findFragmentByTag(ConsentNoticeBottomFragment.TAG) != null) return
        if (configurationRepository.appConfiguration.notice.position() == AppConfiguration.Notice.Position.BOTTOM) {
            ConsentNoticeBottomFragment.show(manager)
        } else {
            ConsentNoticePopupFragment.show(manager)
        }
    }

    fun hideNotice() {
        uiProvider.noticeState.value = false
    }

    /** The preferences screens are not part of this stand-in. */
    fun showPreferences(activity: FragmentActivity?, view: String? = null) {}

    /** The app's drawable "didomi_logo", 0 (no logo) when it has none. */
    fun getLogoResourceId() = resourcesHelper.getResourceId("didomi_logo", "drawable")

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance() = instance
    }
}

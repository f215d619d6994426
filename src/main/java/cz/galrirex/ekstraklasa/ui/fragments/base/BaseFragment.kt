package cz.galrirex.ekstraklasa.ui.fragments.base

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.octo.android.robospice.SpiceManager
import com.squareup.otto.Bus

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.bus.BusProvider
import cz.galrirex.ekstraklasa.consts.BundleKeys
import cz.galrirex.ekstraklasa.enums.GemiusDataType
import cz.galrirex.ekstraklasa.services.EkstraklasaSpiceService
import cz.galrirex.ekstraklasa.utils.AdHelper
import cz.galrirex.ekstraklasa.utils.GemiusHelper
import cz.galrirex.ekstraklasa.utils.SharedPreferencesHelper
import cz.galrirex.ekstraklasa.utils.Utils

/**
 * Base fragment.
 */
open class BaseFragment : Fragment() {

    //SharedPreferences helper
    protected lateinit var mSharedPreferencesHelper: SharedPreferencesHelper

    lateinit var dataBus: Bus
        protected set

    // SpiceManager
    var contentManager = SpiceManager(EkstraklasaSpiceService::class.java)

    // GA
    protected lateinit var mGaInstance: GoogleAnalytics
    protected lateinit var mGaTracker: Tracker
    protected lateinit var mGaTrackerSecond: Tracker
    protected lateinit var mGaTrackerTest: Tracker
    protected lateinit var mGaTrackerGlobal: Tracker

    /**
     * Is screen just rotated flag
     */
    var isScreenRotated: Boolean = false
        private set
    private var mCurrentScreenOrientation: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // event bus
        dataBus = BusProvider.instance
        // Registration here is paired with unregister in onDetach, so bus events reach this
        // fragment for as long as it is attached, even without a view.
        dataBus.register(this)
        // SpiceManager
        contentManager.start(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            // SharedPreferences
            mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(it)
            // GA
            mGaInstance = GoogleAnalytics.getInstance(it)
            mGaTracker = mGaInstance.newTracker(AdHelper.getGoogleAnalyticsId(it))
            mGaTrackerGlobal = mGaInstance.newTracker(AdHelper.getGoogleAnalyticsGlobalId(it))
        }

        // This relies on mGaInstance from the block above, so onCreate needs a non-null context.
        mGaTrackerSecond = mGaInstance.newTracker(App.GA_TRACKER_SECOND)

        mGaTrackerTest = mGaInstance.newTracker(App.GA_GLOBAL_TEST)

        // Store current orientation and compare it with the saved one to detect a rotation.
        mCurrentScreenOrientation = resources.configuration.orientation
        // A fresh creation with no saved state never reports a rotation.
        isScreenRotated = false
        if (savedInstanceState != null) {
            // A missing key yields -1, which matches no orientation value, so restored state
            // without it counts as a rotation.
            val lastRotationsOrientation = savedInstanceState.getInt(BundleKeys.ORIENTATION, -1)
            isScreenRotated = mCurrentScreenOrientation != lastRotationsOrientation
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This writes the orientation that the next onCreate compares against to detect a
        // rotation.
        outState.putInt(BundleKeys.ORIENTATION, mCurrentScreenOrientation)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        // The rotation flag holds only until the first pause, so code running after a later resume
        // sees false.
        isScreenRotated = false
        super.onPause()
    }

    /**
     * The SpiceManager started in onAttach is stopped here, keeping start and stop on the same
     * attach cycle.
     */
    override fun onDetach() {
        super.onDetach()
        // event bus
        dataBus.unregister(this)
        // SpiceManager
        contentManager.shouldStop()
    }

    /**
     * Employ basic analytics on each view.

     * @param screenName the name of the screen on each visit should be analyzed.
     */
    fun basicAnalytics(screenName: String) {
        // A tracker keeps its screen name for the hits it sends after this call.
        mGaTrackerGlobal.setScreenName(screenName)
        mGaTrackerGlobal.send(HitBuilders.AppViewBuilder().build())

        mGaTracker.setScreenName(screenName)
        mGaTracker.send(HitBuilders.AppViewBuilder().build())

        // The second tracker gets hits only when ads are shown or isManta is true; sendEvent uses
        // the same condition.
        if (AdHelper.showAds(activity!!) || Utils.isManta()) {
            mGaTrackerSecond.setScreenName(screenName)
            mGaTrackerSecond.send(HitBuilders.AppViewBuilder().build())
        }

        mGaTrackerTest.setScreenName(screenName)
        mGaTrackerTest.send(HitBuilders.AppViewBuilder().build())
    }

    /**
     * Track event.

     * @param category event category
     * *
     * @param type     event action
     * *
     * @param value    event label
     */
    fun sendEvent(category: String, type: String, value: String) {

        // global
        mGaTrackerGlobal.send(HitBuilders.EventBuilder().setCategory(category).setAction(type).setLabel(value).build())
        mGaTracker.send(HitBuilders.EventBuilder().setCategory(category).setAction(type).setLabel(value).build())
        if (AdHelper.showAds(activity!!) || Utils.isManta()) {
            mGaTrackerSecond.send(HitBuilders.EventBuilder().setCategory(category).setAction(type).setLabel(value).build())
        }

        mGaTrackerTest.send(HitBuilders.EventBuilder().setCategory(category).setAction(type).setLabel(value).build())
    }

    /**
     * Show bottom banner if ads are shown and the screen is not in the landscape mode.

     * @param container banner container.
     * *
     * @param adView    PublisherAdView
     */
    fun showBottomBanner(container: FrameLayout, adView: PublisherAdView) {
        // This must be called while attached, since activity!! throws otherwise.
        if (context != null && AdHelper.showAds(activity!!) && !Utils.isLandscape(context!!)) {
            AdHelper.showAdBanner(container, adView)
        }
    }

    /**
     * Show interstitial ad if ads are shown.

     * @param container banner container.
     * *
     * @param adView    PublisherAdView
     */
    fun showInterstitial(container: FrameLayout, adView: PublisherAdView) {
        // Unlike the bottom banner, there is no landscape check here.
        if (AdHelper.showAds(activity!!)) {
            AdHelper.showAdBanner(container, adView)
        }
    }

    /**
     * Send Gemius event.

     * @param title    content title
     * *
     * @param author   content author
     * *
     * @param seconds  content time in seconds
     * *
     * @param dataType Gemius data type
     */
    protected fun sendGemiusEvent(title: String, author: String?, seconds: Long?, dataType: GemiusDataType) {
        if (context != null) {
            // Seconds may be null and are converted to a date string before sending.
            GemiusHelper.sendGemiusEvent(context!!, mSharedPreferencesHelper.gemiusCategoryName, null, title, author, GemiusHelper.convertSecondsToDateString(seconds), dataType)
        }
    }
}

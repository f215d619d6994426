/*
 * Base activity that sets up shared per-screen services in onCreate and releases them in
 * onDestroy: preferences, keep-screen-on, four analytics trackers, the content request manager,
 * event bus registration and the consent UI. Subclasses report screens, events and session starts
 * through the analytics methods, which send each hit to every tracker but only include the second
 * tracker when ads are shown or Utils.isManta() is true. Rotation detection works by saving the
 * orientation in onSaveInstanceState, comparing it in onCreate and clearing the flag in onPause.
 */
package cz.galrirex.ekstraklasa.ui.activities.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.octo.android.robospice.SpiceManager
import com.squareup.otto.Bus

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.bus.BusProvider
import cz.galrirex.ekstraklasa.consts.BundleKeys
import cz.galrirex.ekstraklasa.controllers.SubscriptionController
import cz.galrirex.ekstraklasa.services.EkstraklasaSpiceService
import cz.galrirex.ekstraklasa.utils.AdHelper
import cz.galrirex.ekstraklasa.utils.SharedPreferencesHelper
import cz.galrirex.ekstraklasa.utils.Utils

import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable

open class BaseActivity : AppCompatActivity() {

    /**
     * True only from an onCreate that restored state with a different orientation until the next
     * onPause. For example, if portrait (1) was saved and the activity is recreated in landscape
     * (2), the flag becomes true.
     */
    var isScreenRotated: Boolean = false
        private set

    /**
     * Set from the current configuration in onCreate and written to the bundle on save, so the
     * next instance can compare against it.
     */
    private var mCurrentScreenOrientation: Int = 0

    /**
     * Started with this activity in onCreate and asked to stop in onDestroy, so requests only run
     * while the activity exists.
     */
    var contentManager: SpiceManager = SpiceManager(EkstraklasaSpiceService::class.java)

    /**
     * Nullable, but assigned in onCreate; onDestroy dereferences it with !!, so it assumes
     * onCreate completed.
     */
    var dataBus: Bus? = null
    protected var screenActionBar: ActionBar? = null
    protected lateinit var mSharedPreferencesHelper: SharedPreferencesHelper
    /**
     * All trackers are lateinit and created in onCreate, so calling any analytics method earlier
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var mGaInstance: GoogleAnalytics
    protected lateinit var mGaTracker: Tracker
    protected lateinit var mGaTrackerGlobal: Tracker
    protected lateinit var mGaTrackerSecond: Tracker
    protected lateinit var mGaTrackerTest: Tracker

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("Ekstraklasa", "onActivityResult($requestCode,$resultCode,$data")
        val lController = SubscriptionController.getInstance(baseContext)
        // Throws NullPointerException if the subscription controller has no helper at this point.
        val lHelper = lController.getmHelper()!!
        // The purchase helper gets the first chance at the result; only results it does not
        // consume go to super, which still lets fragments receive their own results.
        if (!lHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            Log.i("Ekstraklasa", "onActivityResult handled by IABUtil.")
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate under the same key to decide isScreenRotated.
        outState.putInt(BundleKeys.ORIENTATION, mCurrentScreenOrientation)

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the resource is true, the activity is locked to portrait before any other setup.
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        /* Shared preferences */
        mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(this)

        /* With this flag set, screen will stay on. */
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        /* Initialize instance of google analytics. */
        mGaInstance = GoogleAnalytics.getInstance(this)
        mGaTracker = mGaInstance.newTracker(AdHelper.getGoogleAnalyticsId(this))
        mGaTrackerGlobal = mGaInstance.newTracker(AdHelper.getGoogleAnalyticsGlobalId(this))
        mGaTrackerSecond = mGaInstance.newTracker(App.GA_TRACKER_SECOND)
        mGaTrackerTest = mGaInstance.newTracker(App.GA_GLOBAL_TEST)

        /* Starting data manager spice service */
        contentManager.start(this)

        /* Bus */
        dataBus = BusProvider.getInstance()
        // Paired with unregister in onDestroy, so bus events are delivered to this activity only
        // between creation and destruction.
        dataBus!!.register(this)

        /* Action bar */
        screenActionBar = supportActionBar

        /* Screen rotation detection */
        mCurrentScreenOrientation = resources.configuration.orientation
        isScreenRotated = false
        if (savedInstanceState != null) {
            // A missing key yields -1, which matches no real orientation, so a restored bundle
            // without it counts as rotated.
            val lPreviousScreenOrientation = savedInstanceState
                    .getInt(BundleKeys.ORIENTATION,-1)
            isScreenRotated = if (mCurrentScreenOrientation == lPreviousScreenOrientation) {
                false
            } else {
                true
            }
        }

        /* Consent initializer */
        try {
            // setupUI runs only once the consent SDK reports ready. Any exception from obtaining
            // the instance is printed and swallowed, so activity creation continues.
            Didomi.getInstance().onReady(object : DidomiCallable<Exception>{
                override fun call() {
                    Didomi.getInstance().setupUI(this@BaseActivity)
                }
            })
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Clearing here limits the flag to the first resume after recreation; later resumes report
        // no rotation.
        isScreenRotated = false
    }

    override fun onDestroy() {
        // Runs before unregistering and before super, so pending content requests stop while the
        // activity is still valid.
        contentManager.shouldStop()
        dataBus!!.unregister(this)
        super.onDestroy()
    }

    /**
     * setScreenName stores the name on each tracker, so later hits from that tracker, including
     * events from sendEvent, also carry it.
     */
    fun basicAnalytics(screenName: String?) {
        mGaTrackerGlobal.setScreenName(screenName)
        mGaTrackerGlobal.send(HitBuilders.AppViewBuilder().build())
        mGaTracker.setScreenName(screenName)
        mGaTracker.send(HitBuilders.AppViewBuilder().build())
        // The second tracker receives hits only when ads are enabled or Utils.isManta() is true;
        // the other three trackers always receive them.
        if (AdHelper.showAds(this) || Utils.isManta()) {
            mGaTrackerSecond.setScreenName(screenName)
            mGaTrackerSecond.send(HitBuilders.AppViewBuilder().build())
        }
        mGaTrackerTest.setScreenName(screenName)
        mGaTrackerTest.send(HitBuilders.AppViewBuilder().build())
    }

    /**
     * category and type become the event category and action; value becomes the label and may be
     * null.
     */
    fun sendEvent(category: String, type: String, value: String?) {
        mGaTrackerGlobal.send(HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(type)
                .setLabel(value).build())
        mGaTracker.send(HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(type)
                .setLabel(value).build())
        if (AdHelper.showAds(this) || Utils.isManta()) {
            mGaTrackerSecond.send(HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(type)
                    .setLabel(value).build())
        }
        mGaTrackerTest.send(HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(type)
                .setLabel(value).build())
    }

    fun showBottomBanner(c: Activity, view: FrameLayout, shouldShowBottomBanner: Boolean, adView: PublisherAdView) {
        // The ad check uses c rather than this. The banner is skipped in landscape, and a failure
        // while showing it is printed and leaves the view untouched.
        if (shouldShowBottomBanner && AdHelper.showAds(c) && !Utils.isLandscape(c)) {
            try {
                AdHelper.showAdBanner(view, adView)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Each event calls setNewSession, so every tracker starts a new session labelled with the
     * device manufacturer; it must only be called after onCreate has created the trackers.
     */
    fun startSession() {
        mGaTrackerGlobal.send(HitBuilders.EventBuilder()
                .setCategory(getString(R.string.analytics_ga_action))
                .setAction(getString(R.string.analytics_ga_event_app_start))
                .setLabel(Utils.getBuildManufacturer())
                .setNewSession()
                .build())
        mGaTracker.send(HitBuilders.EventBuilder()
                .setCategory(getString(R.string.analytics_ga_action))
                .setAction(getString(R.string.analytics_ga_event_app_start))
                .setLabel(Utils.getBuildManufacturer())
                .setNewSession()
                .build())
        if (AdHelper.showAds(this) || Utils.isManta()) {
            mGaTrackerSecond.send(HitBuilders.EventBuilder()
                    .setCategory(getString(R.string.analytics_ga_action))
                    .setAction(getString(R.string.analytics_ga_event_app_start))
                    .setLabel(Utils.getBuildManufacturer())
                    .setNewSession()
                    .build())
        }
        mGaTrackerTest.send(HitBuilders.EventBuilder()
                .setCategory(getString(R.string.analytics_ga_action))
                .setAction(getString(R.string.analytics_ga_event_app_start))
                .setLabel(Utils.getBuildManufacturer())
                .setNewSession()
                .build())
    }
}

package cz.galrirex.ekstraklasa.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import cz.galrirex.ekstraklasa.controllers.SubscriptionController
import cz.galrirex.ekstraklasa.enums.InterstitialPlacement

/** Ads: whether they show, banners, interstitial pacing; and the app's Google Analytics ids. */
object AdHelper {
    /**
     * Per-placement action counts, kept in memory only: they start again from 0 in each process.
     */
    private val interstitialActions = HashMap<InterstitialPlacement, Int>()

    fun getGoogleAnalyticsId(c: Context) = "UA-00000000-1"

    fun getGoogleAnalyticsGlobalId(c: Context) = "UA-00000000-4"

    /** Ads show to non-subscribers while the server's AdMob switch is on. */
    fun showAds(c: Context) = !SubscriptionController.getInstance(c).isSubscribed &&
            SharedPreferencesHelper.getInstance(c).adsShowStatus.showAllAdMobAds

    /**
     * The container becomes visible before the ad has loaded.
     */
    fun showAdBanner(container: FrameLayout, adView: PublisherAdView) {
        container.visibility = View.VISIBLE
        adView.loadAd(PublisherAdRequest.Builder().build())
    }

    // The ad unit must be set before the first load: Google's sample interstitial unit until the app has its own
    fun prepareInterstitial(placement: InterstitialPlacement, activity: Activity) =
        PublisherInterstitialAd(activity).apply { adUnitId = "/6499/example/interstitial"; loadAd(buildInterstitialAdRequest()) }

    fun buildInterstitialAdRequest(): PublisherAdRequest = PublisherAdRequest.Builder().build()

    /**
     * Counts one user action. After actionsPerAd of them (5 for MAIN_ACTIVITY),
     * shouldShowInterstitial holds until onInterstitialShown sets the count back to 0.
     */
    fun onInterstitialAction(placement: InterstitialPlacement) {
        interstitialActions[placement] = (interstitialActions[placement] ?: 0) + 1
    }

    /**
     * A placement with no action yet counts as 0.
     */
    fun shouldShowInterstitial(placement: InterstitialPlacement) = (interstitialActions[placement] ?: 0) >= placement.actionsPerAd

    fun onInterstitialShown(placement: InterstitialPlacement) {
        interstitialActions[placement] = 0
    }
}

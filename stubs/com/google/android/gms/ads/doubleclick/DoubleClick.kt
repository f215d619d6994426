/* Stand-in for Google Mobile Ads' DoubleClick classes (com.google.android.gms.ads.doubleclick, play-services-ads <= 19,
 * served only from Google's Maven), with only the members called. They load no ad. */
package com.google.android.gms.ads.doubleclick

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.ads.AdListener

/** An ad request. */
class PublisherAdRequest private constructor() {
    class Builder {
        fun build() = PublisherAdRequest()
    }
}

/** A banner view, usable in layouts; it stays empty. */
class PublisherAdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: PublisherAdRequest) {}
}

/** A full-screen ad; it never gets loaded, so it is never shown. As in the library, loading it needs its ad unit set. */
class PublisherInterstitialAd(context: Context) {
    var adListener: AdListener? = null
    var adUnitId: String? = null
    /**
     * Always false in this stub; in the library it becomes true once an ad has loaded.
     */
    val isLoaded = false

    fun loadAd(request: PublisherAdRequest) = check(adUnitId != null) { "The ad unit ID must be set on InterstitialAd before loadAd is called." }

    fun show() {}
}

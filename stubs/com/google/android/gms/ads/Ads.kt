/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served only from Google's Maven): the
 * classes of com.google.android.gms.ads the app uses, with only the members called. No ad is ever loaded. */
package com.google.android.gms.ads

import android.content.Context
import android.view.View

/** Callbacks of an ad; the stand-in never loads an ad, so they are never called. */
open class AdListener {
    open fun onAdClosed() {}
}

/** An AdMob banner view (the app only declares holders of this type). */
class AdView(context: Context) : View(context)

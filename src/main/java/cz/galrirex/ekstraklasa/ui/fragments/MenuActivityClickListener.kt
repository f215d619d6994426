/*
 * Click handler that sends the held activity to its main page and then runs its interstitial
 * action; the activity must not be null when a click arrives.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.view.View

import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity

internal class MenuActivityClickListener(private val activity: EkstraklasaActivity?) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity!!.goToMainPage()
        activity.onInterstitialAction()
    }
}

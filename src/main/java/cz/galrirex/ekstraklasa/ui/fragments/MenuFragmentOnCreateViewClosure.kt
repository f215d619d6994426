/*
 * Click listener that sends the activity to its main page and then calls its interstitial action,
 * in that order, relying on the activity passed in being non-null.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.view.View

import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity

internal class MenuFragmentOnCreateViewClosure(activity: EkstraklasaActivity?) : View.OnClickListener {

    private val activity: EkstraklasaActivity?

    init {

        this.activity = activity
    }

    override fun onClick(v : View?) {

        activity!!.goToMainPage()
        activity.onInterstitialAction()
    }
}

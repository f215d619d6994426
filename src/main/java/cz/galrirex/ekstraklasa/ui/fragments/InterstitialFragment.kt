/*
 * Inflates a layout holding a frame and a PublisherAdView, then passes both to the inherited
 * showInterstitial, which does all the ad work. The fragment keeps no state of its own, and
 * newInstance only calls the no-argument constructor.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.gms.ads.doubleclick.PublisherAdView

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment

class InterstitialFragment : BaseFragment() {

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {

        val root = inflater.inflate(R.layout.fragment_interstitial, container, false)

        val interstitialLay = root.findViewById<FrameLayout>(R.id.interstitialLay)
        val adView = root.findViewById<PublisherAdView>(R.id.publisherAdView)

        showInterstitial(interstitialLay, adView)

        return root
    }

    companion object {

        fun newInstance(): InterstitialFragment {

            return InterstitialFragment()
        }
    }
}

/*
 * Shows a tweet page in a WebView, taking its address from the arguments that newInstance fills
 * under the key "tweetLink".
 */
package cz.galrirex.ekstraklasa.ui.fragments.mainpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment

class TwitterFragment : BaseFragment() {

    lateinit var twitterWebView: WebView
    lateinit var tweetLink: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance is kept across configuration changes, while onCreateView still
        // rebuilds the view and reloads the link each time.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_twitter, container, false)

        // setup activity
        setHasOptionsMenu(true)

        // init views
        twitterWebView = v.findViewById<View>(R.id.twitter_web_view) as WebView

        // retrieve fragment parameters
        if (arguments != null) {
            // The link must be present under the same key that newInstance uses, or the !! fails
            // here.
            tweetLink = arguments!!.getString("tweetLink")!!

            // initialize web view
            with(twitterWebView.settings) {
                domStorageEnabled = true
            }
            twitterWebView.setWebChromeClient(WebChromeClient())
            // With a WebViewClient set, links the page follows load inside this view rather than
            // being handed to another app.
            twitterWebView.setWebViewClient(WebViewClient())
            // JavaScript and DOM storage are enabled before loadUrl, so they already apply to the
            // first page load.
            twitterWebView.settings.javaScriptEnabled = true
            twitterWebView.loadUrl(tweetLink)
        }

        return v
    }

    companion object {
        fun newInstance(tweetLink: String): TwitterFragment {
            val fragment = TwitterFragment()
            fragment.arguments = Bundle().apply {
                putString("tweetLink", tweetLink)
            }
            return fragment
        }
    }
}

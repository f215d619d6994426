/*
 * Plays one video by wrapping the link from a VideoModel passed in the launching intent in an
 * iframe page and loading that page into a WebView. onCreate builds the page and configures the
 * WebView before loading it, and onDestroy tears the WebView down. In the options menu, home goes
 * back and the settings item is consumed without action.
 */
package cz.galrirex.ekstraklasa.ui.activities

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.model.VideoModel
import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.utils.TabletHelper

class VideoActivity : BaseActivity() {

    companion object {
        private val baseUrl = "http://m.ekstraklasa.net/"
        private val htmlFirstPart = "<html><head></head><body leftmargin=\"0\" topmargin=\"0\" rightmargin=\"0\" bottommargin=\"0\">"
        private val htmlLastPart = "</body></html>"
    }

    lateinit private var videoModel: VideoModel

    lateinit private var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)

        // The extra under the key "videoUrl" must hold a VideoModel; if it is missing or of
        // another type, this cast throws and onCreate fails.
        videoModel = intent.getSerializableExtra("videoUrl") as VideoModel

        TabletHelper.getScreenWidth(this)
        TabletHelper.getScreenHeight(this)

        var html = "<iframe width=\"98%\" height=\"98%\" src=\""
        // The link is HTML-escaped so that quotes or ampersands in it cannot close the src
        // attribute early; a null xLink becomes the text "null".
        html += TextUtils.htmlEncode(videoModel.xLink.toString())
        html += "\" frameborder=\"0\" marginheight=\"0\"></iframe>"

        webView = findViewById<WebView>(R.id.webView)
        webView.setWebChromeClient(WebChromeClient())
        webView.setWebViewClient(WebViewClient())
        webView.getSettings().setJavaScriptEnabled(true)

        // Only API 18 and above reach this call, so on API 17 and below media playback keeps its
        // default gesture requirement.
        if (Build.VERSION.SDK_INT > 17) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false)
        }

        webView.getSettings().setPluginState(WebSettings.PluginState.ON)
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)
        webView.getSettings().setDomStorageEnabled(true)
        webView.getSettings().setDatabaseEnabled(true)
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.setHorizontalScrollBarEnabled(false)
        webView.setVerticalScrollBarEnabled(false)
        // Relative URLs in the page resolve against baseUrl, and the iframe sits inside a body
        // with all four margins set to zero.
        webView.loadDataWithBaseURL(baseUrl, htmlFirstPart + html + htmlLastPart, "text/html", "UTF-8", null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.video, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The settings item is reported as handled but does nothing.
            R.id.action_settings -> return true
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // This relies on onCreate having assigned the lateinit webView; otherwise this access
        // throws.
        webView.removeAllViews()
        webView.destroy()
    }

}

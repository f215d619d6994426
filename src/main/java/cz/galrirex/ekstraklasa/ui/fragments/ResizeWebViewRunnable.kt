/*
 * Sizes the news fragment's web view to the full display width and to the given height times the
 * display density, truncated to an int; for example, 300 at density 2.0 gives 600 pixels.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.widget.LinearLayout

internal class ResizeWebViewRunnable(private val jsInterface: NewsFragment.NewsInfoListener.JSInterface, private val height: Float) : Runnable {

    override fun run() {
        val web = jsInterface.listener.fragment.webView!!
        val displayWidth = jsInterface.listener.fragment.resources.displayMetrics.widthPixels
        val newheight = (height * jsInterface.listener.fragment.resources.displayMetrics.density).toInt()
        val layoutParams = LinearLayout.LayoutParams(displayWidth, newheight)
        web.layoutParams = layoutParams
    }
}

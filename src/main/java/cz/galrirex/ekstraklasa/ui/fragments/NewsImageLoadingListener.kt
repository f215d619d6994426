/*
 * Image-loading callbacks for a news article, reaching the fragment's views through the listener.
 * A finished load and a failed load both hide the progress bar and show the scroll view, so the
 * article appears even without its image. A cancelled load only hides the progress bar and leaves
 * the scroll view as it is.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.graphics.Bitmap
import android.view.View

import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class NewsImageLoadingListener internal constructor(private val listener: NewsFragment.NewsInfoListener) : ImageLoadingListener {

    /**
     * Nothing changes when loading starts.
     */
    override fun onLoadingStarted(imageUri: String, view: View) {

    }

    override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
        listener.fragment.progressBar.visibility = View.GONE
        listener.fragment.scrollView.visibility = View.VISIBLE
    }

    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
        listener.fragment.progressBar.visibility = View.GONE
        listener.fragment.scrollView.visibility = View.VISIBLE
    }

    override fun onLoadingCancelled(imageUri: String, view: View) {
        listener.fragment.progressBar.visibility = View.GONE

    }
}

/*
 * Shows one gallery picture full-screen. newInstance stores the PictureUrl in the arguments
 * bundle, and onCreateView reads it back. TabletHelper then picks the download URL that suits the
 * screen width, and the shared Universal Image Loader loads it into a plain ImageView with the
 * large display options.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import cz.galrirex.ekstraklasa.api.model.response.material.PictureUrl
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper
import cz.galrirex.ekstraklasa.utils.TabletHelper

/** One page of the full-screen gallery: the picture in the size that fits the screen width. */
class PictureFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val imageView = ImageView(activity)
        // Without arguments, as for a fragment not built by newInstance, the !! throws. Because
        // the URL lives in the arguments bundle, it survives recreation of the fragment.
        val pictureUrl = arguments!!.getSerializable(PICTURE_URL) as PictureUrl
        ImageLoaderHelper.getImageLoaderInstance(activity!!.applicationContext).displayImage(
                TabletHelper.resolveDownloadedImageResolution(pictureUrl, TabletHelper.getScreenWidth(activity!!).toFloat()),
                imageView, ImageLoaderHelper.getDisplayImageOptionsLarge())
        return imageView
    }

    companion object {
        private const val PICTURE_URL = "pictureUrl"

        fun newInstance(pictureUrl: PictureUrl): Fragment {
            val fragment = PictureFragment()
            val args = Bundle()
            args.putSerializable(PICTURE_URL, pictureUrl)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Fills a GridView with square, center-cropped thumbnails. The generic adapter sizes each cell to
 * the grid's column width and asks a caller-supplied function for the image URL at that width. The
 * gallery subclass supplies a resolver for Picture URLs.
 */
package cz.galrirex.ekstraklasa.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import cz.galrirex.ekstraklasa.api.model.response.material.Picture
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper
import cz.galrirex.ekstraklasa.utils.TabletHelper

/** Square thumbnails in a grid; [thumbUrl] gives the image of an item for a cell width. */
open class ThumbGridAdapter<T>(private val activity: FragmentActivity, private val items: List<T>,
                               private val thumbUrl: (T, Float) -> String?) : BaseAdapter() {
    /**
     * One loader, taken from the application context, serves every cell.
     */
    private val imageLoader = ImageLoaderHelper.getImageLoaderInstance(activity.applicationContext)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The parent must be a GridView or the cast throws; its column width sets the cell height
        // and is also the width passed to thumbUrl.
        val width = (parent as GridView).columnWidth
        val imageView = convertView as ImageView? ?: ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Full width and a height equal to the column width make each cell square; for example, a
        // 240 px column gives 240×240 cells.
        imageView.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width)
        imageLoader.displayImage(thumbUrl(items[position], width.toFloat()), imageView, ImageLoaderHelper.getDisplayImageOptions())
        return imageView
    }
}

/**
 * Asks TabletHelper for the download resolution of pictureUrl that fits the cell width.
 */
class GalleryThumbGridAdapter(activity: FragmentActivity, pictures: ArrayList<Picture>) : ThumbGridAdapter<Picture>(
        activity, pictures, { picture, width -> TabletHelper.resolveDownloadedImageResolution(picture.pictureUrl, width) })

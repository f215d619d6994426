/*
 * Binds news items to grid cells that show a title and a picture loaded through Universal Image
 * Loader. When ads are enabled, grid positions are mapped back to list indexes by getRealPosition
 * before galleryList is read. Cells are reused through a GroupHolder kept in the view tag. Each
 * bind clears the old picture, starts an asynchronous load sized to a quarter of the screen width,
 * and fades in only images that were not already in the memory cache.
 */
package cz.galrirex.ekstraklasa.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShort
import cz.galrirex.ekstraklasa.utils.AdHelper
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper
import cz.galrirex.ekstraklasa.utils.TabletHelper

class MainGalleryGridAdapter(private val activity: Activity, private val galleryList: ArrayList<NewsShort>) : BaseAdapter() {

    // zobrazit ad kazdych x, pro realnou novinku je treba odecist
    companion object {
        private val SHOW_ADD_COUNT = 13
        internal val IMAGE_ANIMATION_DELAY: Int = 500
        private val IMAGE_TO_SCREEN_SIZE = 0.25f
    }

    /**
     * Width passed to TabletHelper to pick the image resolution; on a 1080-pixel-wide screen it is
     * 270.
     */
    private val imageWidth: Float = IMAGE_TO_SCREEN_SIZE * TabletHelper.getScreenWidth(activity)
    var imageLoader: ImageLoader? = ImageLoaderHelper.getImageLoaderInstance(activity.applicationContext)

    /**
     * Subtracts one for every 13 slots up to this position: position 13 maps to 12 and 27 maps to
     * 25. Without ads, or when App.BLOCK__NEWS_GALLERY_ADS is set, the position is used as is.
     */
    fun getRealPosition(position: Int, context: Context): Int = if (AdHelper.showAds(context)
            && !App.BLOCK__NEWS_GALLERY_ADS)
        position - position / SHOW_ADD_COUNT
    else
        position


    override fun getCount(): Int {
        return galleryList.size
    }

    override fun getItem(position: Int): Any {
        return galleryList.get(position)
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    class GroupHolder {
        var titleGalleryTextView: TextView? = null
        var imageView: ImageView? = null
        var contentLay: LinearLayout? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var imageUrl: String? = null
        var holder: GroupHolder?
        var convertView: View? = convertView


        if (convertView == null) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.gridview_row_main_gallery, null)
            holder = GroupHolder()
            holder.titleGalleryTextView = convertView!!.findViewById(R.id.titleGalleryTextView) as TextView
            holder.imageView = convertView.findViewById(R.id.imageView) as ImageView
            holder.contentLay = convertView.findViewById(R.id.contentLay) as LinearLayout
            convertView.tag = holder
        } else {
            holder = convertView.tag as GroupHolder
        }
        // Set on every bind so a reused cell does not keep another visibility state.
        holder.contentLay!!.visibility = View.VISIBLE

        val pos = getRealPosition(position, activity)

        // Clears the reused cell's earlier picture so it is not shown while the new one loads or
        // when this item has no picture.
        holder.imageView!!.setImageBitmap(null)

        if (galleryList[pos].picture != null)
            imageUrl = TabletHelper.resolveDownloadedImageResolution(galleryList[pos].picture!!.pictureUrl, imageWidth)

        // No load starts when the item has no picture or the resolved URL is empty, so the cell
        // stays without an image.
        if (imageUrl != null && imageUrl != "") {

            // Read before displayImage so the listener can tell whether the bitmap was already
            // cached and skip the fade-in for it.
            val checkIsBitmapInMemoryCache = ImageLoaderHelper.checkIsBitmapInMemoryCache(imageUrl, imageLoader!!)
            imageLoader!!.displayImage(imageUrl, holder.imageView,
                    ImageLoaderHelper.getDisplayImageOptions(), object : SimpleImageLoadingListener() {
                // FIT_CENTER is used while loading; on completion the view switches to CENTER_CROP
                // so the image fills the cell.
                override fun onLoadingStarted(imageUri: String?, view: View?) {
                    super.onLoadingStarted(imageUri, view)
                    (view as ImageView).scaleType = ImageView.ScaleType.FIT_CENTER
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {

                    if (!checkIsBitmapInMemoryCache) {
                        FadeInBitmapDisplayer.animate(holder.imageView, IMAGE_ANIMATION_DELAY)
                    }
                    (view as ImageView).scaleType = ImageView.ScaleType.CENTER_CROP
                    super.onLoadingComplete(imageUri, view, loadedImage)
                }
            })
        }

        holder.titleGalleryTextView!!.text = galleryList[pos].title
        return convertView
    }
}

/*
 * Feeds a news grid in which, when ads are enabled and not blocked, every seventh cell is an ad
 * banner and the other cells show a news item with a thumbnail, title and publication date.
 * getCount adds the ad cells to the item count. getRealPosition maps a grid position back to a
 * newsList index. getView uses both to build an ad row, a normal row or a larger row for items
 * tagged as hits. Images load asynchronously through the shared ImageLoader, and a placeholder
 * shows until each one arrives.
 */
package cz.galrirex.ekstraklasa.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShort
import cz.galrirex.ekstraklasa.api.model.response.material.PictureUrl
import cz.galrirex.ekstraklasa.utils.AdHelper
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper
import cz.galrirex.ekstraklasa.utils.SharedPreferencesHelper
import cz.galrirex.ekstraklasa.utils.TabletHelper
import cz.galrirex.ekstraklasa.utils.Utils
import cz.galrirex.ekstraklasa.views.TopCropImageView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * The context must be a non-null Activity, because the initializers dereference it and cast it to
 * Activity to measure the screen.
 */
class NewsGridAdapter(private val activity: Context?, private val newsList: ArrayList<NewsShort>?): BaseAdapter() {

    var imageLoader: ImageLoader? = null
    private val simpleDateFormat = SimpleDateFormat(DATE_FORMAT)
    private val mSharedPreferencesHelper: SharedPreferencesHelper = SharedPreferencesHelper.getInstance(activity!!)
    private val imageWidth: Float

    init {
        // Normal rows request a thumbnail a fifth of the screen wide, so a 1080 px wide screen
        // gives 216 px.
        imageWidth = IMAGE_TO_SCREEN_SIZE * TabletHelper.getScreenWidth(activity as Activity)
        imageLoader = ImageLoaderHelper.getImageLoaderInstance(activity.applicationContext)
    }

    override fun getCount(): Int {
        // For example, 7 items give 7 + 6/6 = 8 cells with the ad at position 6, and 13 items give
        // 13 + 12/6 = 15 cells with ads at 6 and 13.
        val size = newsList?.size ?: 0
        // one ad slot after every SHOW_ADD_COUNT - 1 news items (none after the last one)
        if (size > 0 && AdHelper.showAds(activity!!) && !App.BLOCK__NEWS_GALLERY_ADS) return size + (size - 1) / (SHOW_ADD_COUNT - 1)
        return size
    }

    /**
     * Indexes newsList with the raw grid position, without the ad shift that getView applies
     * through getRealPosition.
     */
    override fun getItem(position: Int): Any { return newsList!!.get(position) }

    override fun getItemId(position: Int): Long {
        // Every item reports id 0.
        return 0
    }

    class GroupHolder {
        var titleNewsTextView: TextView? = null
        var dateNewsTextView: TextView? = null
        var imageView: TopCropImageView? = null
        var imageContainer: RelativeLayout? = null
        var contentLay: View? = null
        var adMobView: AdView? = null
        var adLay: FrameLayout? = null
        var adFrameContent: FrameLayout? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: GroupHolder

        // For an ad cell, the real position points at the following news item (grid 6 maps to
        // index 6), so isHit there describes that item, not the ad.
        val isHit = newsList!![getRealPosition(position, activity!!)].tags!!.contains(HIT_TAG)
        var rowView: View

        // Non-hit items, and ad cells in portrait while ads are shown, use the standard layout;
        // otherwise the larger hit layout is used. A fresh row is inflated on every call, and
        // convertView is not reused.
        if (!isHit || (position%SHOW_ADD_COUNT == SHOW_ADD_COUNT-1 && AdHelper.showAds(activity!!) && !Utils.isLandscape(activity))) {
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = inflater.inflate(R.layout.gridview_row_main_news, null)
        } else {
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = inflater.inflate(R.layout.gridview_row_main_news_hit, null)
        }

        holder = GroupHolder()
        holder.titleNewsTextView = (rowView.findViewById(R.id.titleNewsTextView)) as TextView?
        holder.dateNewsTextView = (rowView.findViewById(R.id.dateNewsTextView)) as TextView?
        holder.imageView = (rowView.findViewById(R.id.imageView)) as TopCropImageView?
        holder.imageContainer = (rowView.findViewById(R.id.imageContainer)) as RelativeLayout?
        holder.adFrameContent = (rowView.findViewById(R.id.adBannerFrameContent)) as FrameLayout?
        holder.contentLay = (rowView.findViewById(R.id.contentLay)) as View?
        rowView.tag = holder

        // Content is made visible first and is hidden again only for ad cells.
        holder.contentLay!!.visibility = View.VISIBLE
        // For an ad cell, the news content and image are hidden and a new PublisherAdView is
        // placed in the row's frame. The method then returns without binding any news data.
        if (position % SHOW_ADD_COUNT == SHOW_ADD_COUNT - 1 && AdHelper.showAds(activity!!) && !App.BLOCK__NEWS_GALLERY_ADS) {
            holder.contentLay!!.visibility = View.GONE
            holder.imageContainer!!.visibility = View.GONE
            val adView = PublisherAdView(activity, null)
            holder.adFrameContent!!.addView(adView)
            AdHelper.showAdBanner(holder.adFrameContent!!, adView)
            return rowView
        }
        // From here on, position is the newsList index; for example, grid position 8 becomes 8 -
        // 8/7 = 7.
        val position = getRealPosition(position, activity!!)
        // FIT_XY applies to the placeholder, and a freshly loaded image switches to MATRIX in the
        // listener below.
        holder.imageView!!.scaleType = ImageView.ScaleType.FIT_XY

        var imageUrl: String? = null
        if (!isHit) {
            if (newsList[position].picture != null) {
                imageUrl = TabletHelper.resolveDownloadedImageResolution(newsList[position].picture!!.pictureUrl, imageWidth)
            }

            holder.imageView!!.setImageDrawable(activity.resources.getDrawable(R.drawable.placeholder_small));
        } else {
            if (newsList[position].picture != null) {
                // Hit items request a fixed 600-wide image instead of the screen-based width used
                // for normal rows.
                imageUrl = TabletHelper.resolveDownloadedImageResolution(newsList[position].picture!!.pictureUrl, PictureUrl.IMAGE_WIDTH_600.toFloat())
            }
            holder.imageView!!.setImageDrawable(activity.resources.getDrawable(R.drawable.placeholder_large));
        }

        // A null or empty URL skips loading, and the matching placeholder is set again.
        if (imageUrl != null && imageUrl != "") {
            // This check runs before displayImage, so the fade-in below plays only for images that
            // were not already in the memory cache; cached images appear at once.
            val isInMemory = ImageLoaderHelper.checkIsBitmapInMemoryCache(imageUrl, imageLoader!!);

            var options: DisplayImageOptions
            if (isHit) options = ImageLoaderHelper.getDisplayImageOptionsLarge()
            else options = ImageLoaderHelper.getDisplayImageOptions()

            imageLoader!!.displayImage(imageUrl, holder.imageView, options, object : ImageLoadingListener{
                override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                    if (isInMemory == false) {
                        holder.imageView!!.scaleType = ImageView.ScaleType.MATRIX;
                        FadeInBitmapDisplayer.animate(holder.imageView, IMAGE_ANIMATION_DELAY);
                    }
                }

                override fun onLoadingCancelled(imageUri: String, view: View) {
                }

                override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
                }

                override fun onLoadingStarted(imageUri: String, view: View) {
                }
            });
        } else {
            if(!isHit)
                holder.imageView!!.setImageDrawable(activity.resources.getDrawable(R.drawable.placeholder_small));
            else
                holder.imageView!!.setImageDrawable(activity.resources.getDrawable(R.drawable.placeholder_large));
        }
        holder.titleNewsTextView!!.text = newsList!!.get(position).title
        // publicationDate holds seconds, and it is multiplied by 1000 because Date expects
        // milliseconds.
        holder.dateNewsTextView!!.text = simpleDateFormat.format(Date(newsList!!.get(position).publicationDate!! * 1000L))
        return rowView
    }

    // Every SHOW_ADD_COUNT-th grid slot is reserved for an ad, so shift the data index accordingly.
    fun getRealPosition(position: Int, context: Context): Int{
        // With ads off or blocked, the grid position equals the data index.
        if (AdHelper.showAds(context) && (!App.BLOCK__NEWS_GALLERY_ADS))
            return position - position / SHOW_ADD_COUNT
        else return position
    }

    companion object {
        /**
         * Fade-in duration, in milliseconds, passed to FadeInBitmapDisplayer.animate.
         */
        internal val IMAGE_ANIMATION_DELAY = 500
        private val IMAGE_TO_SCREEN_SIZE = 0.2f
        /**
         * Period of the ad pattern, which puts ads at positions 6, 13, 20 and so on. getCount
         * divides by one less because each ad follows six news items.
         */
        private val SHOW_ADD_COUNT = 7
        private val DATE_FORMAT = "yyyy.MM.dd HH:mm"
        private val HIT_TAG = "hit"
    }
}

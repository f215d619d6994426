/*
 * Hands out the process-wide Universal Image Loader and initialises it with the default
 * configuration on first use. It also builds display option sets for different views, each of
 * which caches in memory and on disk. The option sets are built afresh on every call.
 */
package cz.galrirex.ekstraklasa.utils

import android.content.Context
import android.graphics.Bitmap
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.utils.MemoryCacheUtils

/** Universal Image Loader, set up once, and the display options the lists use. */
object ImageLoaderHelper {

    fun getImageLoaderInstance(context: Context): ImageLoader {
        val imageLoader = ImageLoader.getInstance()
        // The application context is passed so that the long-lived configuration does not refer to
        // an activity.
        if (!imageLoader.isInited) imageLoader.init(ImageLoaderConfiguration.createDefault(context.applicationContext))
        return imageLoader
    }

    private fun cached() = DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)

    /**
     * RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory but drops
     * transparency.
     */
    fun getDisplayImageOptions(): DisplayImageOptions = cached().bitmapConfig(Bitmap.Config.RGB_565).displayer(FadeInBitmapDisplayer(300)).build()

    /**
     * EXACTLY scales the decoded image down to the exact size of the target view, for full-screen
     * pictures.
     */
    fun getDisplayImageOptionsLarge(): DisplayImageOptions = cached().imageScaleType(ImageScaleType.EXACTLY).displayer(FadeInBitmapDisplayer(300)).build()

    fun getDisplayImageTeamOptions(): DisplayImageOptions = cached().resetViewBeforeLoading(true).build()

    fun checkIsBitmapInMemoryCache(url: String, imageLoader: ImageLoader) = MemoryCacheUtils.findCachedBitmapsForImageUri(url, imageLoader.memoryCache).isNotEmpty()
}

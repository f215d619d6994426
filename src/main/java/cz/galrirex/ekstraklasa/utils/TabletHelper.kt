/*
 * Gathers device-dependent helpers: picking an image URL variant for a downloaded width, choosing
 * the live broadcast screen for a tablet or a phone, reading display size, and converting between
 * dp and pixels. Each function keeps no state and reads what it needs from the Context, Activity
 * or PictureUrl passed in.
 */
package cz.galrirex.ekstraklasa.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics

import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.api.model.response.material.PictureUrl
import cz.galrirex.ekstraklasa.ui.activities.LiveBroadcastActivity
import cz.galrirex.ekstraklasa.ui.activities.LiveBroadcastSmartPhoneActivity


object TabletHelper {
    /**
     * Compares the width against the PictureUrl width constants in the listed order and returns
     * the field of the first one it does not exceed, falling back to _1000 past the last. For
     * example, a width above IMAGE_WIDTH_120 but not above IMAGE_WIDTH_200 returns _200. A null
     * pictureUrl gives null.
     */
    fun resolveDownloadedImageResolution(pictureUrl: PictureUrl?, downloadedWidth: Float): String? {
        if (pictureUrl == null) return null

        return when {
            downloadedWidth <= PictureUrl.IMAGE_WIDTH_64 -> pictureUrl._64
            downloadedWidth <= PictureUrl.IMAGE_WIDTH_120 -> pictureUrl._120
            downloadedWidth <= PictureUrl.IMAGE_WIDTH_200 -> pictureUrl._200
            downloadedWidth <= PictureUrl.IMAGE_WIDTH_360 -> pictureUrl._360
            downloadedWidth <= PictureUrl.IMAGE_WIDTH_600 -> pictureUrl._600
            else -> pictureUrl._1000
        }
    }

    /**
     * Each branch stores the match under its own activity's MATCH_SHORT key, so the receiver reads
     * it with the key of the activity that was chosen.
     */
    fun getLiveBroadcastIntent(matchShort: MatchShort, context: Context): Intent {
        return if (Utils.isTablet(context)) {
            Intent(context, LiveBroadcastActivity::class.java).putExtra(LiveBroadcastActivity.MATCH_SHORT, matchShort)
        } else {
            Intent(context, LiveBroadcastSmartPhoneActivity::class.java).putExtra(LiveBroadcastSmartPhoneActivity.MATCH_SHORT, matchShort)
        }
    }

    /**
     * Fills a fresh DisplayMetrics from the activity's default display and returns its pixel
     * width; getScreenHeight does the same for height.
     */
    fun getScreenWidth(activity: Activity): Int {
        val metrics = DisplayMetrics()
        val windowmanager = activity.windowManager
        windowmanager.defaultDisplay.getMetrics(metrics)

        return metrics.widthPixels
    }

    fun getScreenHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        val windowmanager = activity.windowManager
        windowmanager.defaultDisplay.getMetrics(metrics)

        return metrics.heightPixels
    }

    /**
     * Scales by densityDpi over DENSITY_DEFAULT (160): 10 dp at 480 dpi is 30 px.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources = context.resources
        return dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * Inverse of convertDpToPixel: 30 px at 480 dpi gives 10 dp.
     */
    fun convertPixelsToDp(px: Float, context: Context): Float {
        val resources = context.resources
        return px / (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}

/*
 * Sets up the shared grid page for videos: each override supplies the base GridPageFragment with
 * this page's tag, gallery type and endpoint part. Filter dialog results coming from the bus are
 * passed to actionOnFilterDialogFinish.
 */
package cz.galrirex.ekstraklasa.ui.fragments.mainpage

import android.os.Bundle

import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.Tags
import cz.galrirex.ekstraklasa.bus.events.FilterDialogFinishEvent
import cz.galrirex.ekstraklasa.ui.activities.GalleryGridActivity

class VideoPageFragment: GridPageFragment() {

    companion object {
        fun newInstance(): VideoPageFragment {
            val fragment = VideoPageFragment()

            // This page takes no parameters, so it gets an empty Bundle.
            val args = Bundle()
            fragment.setArguments(args)

            return fragment
        }
    }

    override fun getGalleryTag(): String {
        return Tags.VIDEO
    }

    override fun getGalleryType(): Int {
        return GalleryGridActivity.GALLERY_VIDEO
    }

    override fun getApiLinkLastPart(): String {
        // Videos are requested through the news-list endpoint constant rather than a separate
        // video one.
        return ApiConst.NEWS_LIST
    }

    @Subscribe
    override fun onFilterDialogFinish(filterDialogFinishEvent: FilterDialogFinishEvent) {
        actionOnFilterDialogFinish(filterDialogFinishEvent)
    }


}

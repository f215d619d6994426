/*
 * Video variant of the grid list: it supplies the video tag and the news list API path, and on an
 * item click it posts a GalleryListItemSelectEvent carrying that item's id on dataBus.
 */
package cz.galrirex.ekstraklasa.ui.fragments.list

import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.Tags
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.model.response.material.News
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShort
import cz.galrirex.ekstraklasa.bus.events.GalleryListItemSelectEvent

/** Fragment zobrazujici seznam videi.
 */
class VideoListFragment : GridListFragment() {

    override val galleryTag: String get() {
        return Tags.VIDEO
    }

    override val apiLinkLastPart: String get() {
        return ApiConst.NEWS_LIST
    }

    override fun onItemClickEvent(newsShort: NewsShort) {
        dataBus.post(GalleryListItemSelectEvent(newsShort.id))
    }

    companion object {

        /**
         * Builds a fragment whose arguments come from createInitArgs, with the given galleries,
         * league, club, news id and page.
         */
        fun newInstance(galleryList: ArrayList<News>,
                        league: League, club: Club, newsId: String, page: Int): VideoListFragment {
            val fragment = VideoListFragment()
            fragment.arguments = createInitArgs(galleryList, league, club, newsId, page)
            return fragment
        }
    }

}

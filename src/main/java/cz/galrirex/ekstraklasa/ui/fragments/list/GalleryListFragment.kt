/*
 * Gallery version of GridListFragment. Each page it loads uses Tags.GALLERIES as its last tag and
 * the ApiConst.GALLERY_LIST path. Tapping an item posts that item's id on dataBus as a
 * GalleryListItemSelectEvent, so whichever subscriber handles it can open the gallery.
 */
package cz.galrirex.ekstraklasa.ui.fragments.list

import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.Tags
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.model.response.material.News
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShort
import cz.galrirex.ekstraklasa.bus.events.GalleryListItemSelectEvent

class GalleryListFragment : GridListFragment() {

    override val galleryTag: String
        get() = Tags.GALLERIES

    override val apiLinkLastPart: String
        get() = ApiConst.GALLERY_LIST

    override fun onItemClickEvent(newsShort: NewsShort) {
        dataBus.post(GalleryListItemSelectEvent(newsShort.id))
    }

    companion object {

        /**
         * All arguments are non-null here and go through createInitArgs, so every key, page
         * included, ends up in the Bundle.
         */
        fun newInstance(
            galleryList: ArrayList<News>,
            league: League,
            club: Club,
            newsId: String,
            page: Int
        ): GalleryListFragment {
            val fragment = GalleryListFragment()
            fragment.arguments = createInitArgs(galleryList, league, club, newsId, page)
            return fragment
        }

    }
}

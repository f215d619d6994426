/*
 * News variant of GridListFragment. Pages are fetched from ApiConst.NEWS_LIST with Tags.MOBILE as
 * the last tag. A tap posts a NewsListItemSelectEvent with the item's id. This subclass also
 * listens on the Otto bus for requests to clear the highlighted row.
 */
package cz.galrirex.ekstraklasa.ui.fragments.list

import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.Tags
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.model.response.material.News
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShort
import cz.galrirex.ekstraklasa.bus.events.NewsListItemSelectEvent
import cz.galrirex.ekstraklasa.bus.events.NewsListUnselecAlltItemEvent

class NewsListFragment : GridListFragment() {

    override val galleryTag: String
        get() = Tags.MOBILE

    override val apiLinkLastPart: String
        get() = ApiConst.NEWS_LIST

    @Subscribe
    override fun onNewsListUnselecAlltItemEvent(event: NewsListUnselecAlltItemEvent) {
        super.onNewsListUnselecAlltItemEvent(event)

    }

    /**
     * Sends an analytics event only when the item has a title, then posts the item's id so a
     * listener can open that story.
     */
    override fun onItemClickEvent(newsShort: NewsShort) {
        val title = newsShort.title
        if (title != null) {
            sendEvent(
                getString(R.string.analytics_ga_action),
                getString(R.string.analytics_ga_event_news_click_list),
                title
            )
        }
        dataBus.post(NewsListItemSelectEvent(newsShort.id))
    }

    companion object {

        fun newInstance(
            newsList: ArrayList<News>?,
            league: League?,
            club: Club?,
            newsId: String?,
            page: Int?
        ): NewsListFragment {
            val fragment = NewsListFragment()
            fragment.arguments = createInitArgs(newsList, league, club, newsId, page)
            return fragment
        }
    }


}

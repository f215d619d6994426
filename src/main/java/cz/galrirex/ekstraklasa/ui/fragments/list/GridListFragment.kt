/*
 * Shows a paged list of short news items for a league, a club or neither, starting from a first
 * page and a selected id passed in through fragment arguments. onCreateView restores that state
 * and installs a scroll listener that calls getNews when the end of the list is visible. getNews
 * builds a tagged request and runs it through contentManager, and NewsListListener appends the
 * result, advances page and hides the footer. flagPage blocks further loads until the listener
 * answers, and isEndOfList stops loading for good once a page comes back shorter than LIMIT.
 * Subclasses supply the tag, the API path and the click reaction.
 */
package cz.galrirex.ekstraklasa.ui.fragments.list

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.octo.android.robospice.exception.RequestCancelledException
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.adapters.NewsListAdapter
import cz.galrirex.ekstraklasa.api.model.request.material.CommonListReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.model.response.material.News
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShort
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShortList
import cz.galrirex.ekstraklasa.api.requests.material.GetNewsShortList
import cz.galrirex.ekstraklasa.bus.events.NewsListUnselecAlltItemEvent
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment

abstract class GridListFragment : BaseFragment() {

    private lateinit var title: TextView
    private lateinit var listView: ListView
    private lateinit var newsList: ArrayList<NewsShort>
    private lateinit var newsListAdapter: NewsListAdapter

    private var mGetNewsShortList: GetNewsShortList? = null
    /**
     * Set when a page, the initial one included, holds fewer than LIMIT items, or when a response
     * is null; once set, getNews returns at once.
     */
    private var isEndOfList = false
    /**
     * True while a scroll may start a load; getNews clears it, and the listener sets it again on
     * success or on a non-cancelled failure.
     */
    private var flagPage = true
    private var league: League? = null
    private var club: Club? = null
    private var newsId: String? = null
    /**
     * Sent as req.page and incremented after each successful load; getInt yields 0 when the
     * arguments hold no "page" key.
     */
    private var page = 1
    /**
     * Inflated only when the initial list has LIMIT items or more; getNews and the listener reach
     * it only while isEndOfList is false, which means it was initialized.
     */
    private lateinit var footerProgressBar: RelativeLayout

    protected abstract val apiLinkLastPart: String

    protected abstract val galleryTag: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var pos = 0
        val view = inflater.inflate(R.layout.fragment_common_list, container, false)
        if (arguments != null) {
            // These keys are the ones createInitArgs writes.
            newsList = arguments!!.getSerializable("newsList") as ArrayList<NewsShort>
            league = arguments!!.getSerializable("league") as League?
            club = arguments!!.getSerializable("club") as Club?
            newsId = arguments!!.getString("newsId")
            page = arguments!!.getInt("page")

        }
        listView = view.findViewById(R.id.listView) as ListView
        newsListAdapter = NewsListAdapter(activity!!, newsList)

        title = view.findViewById(R.id.title) as TextView
        // The club name is applied after the league name, so the club wins when both are set.
        if (league != null) {
            if (league!!.name != null)
                title.text = league!!.name
        }
        if (club != null) {
            if (club!!.name != null)
                title.text = club!!.name
        }

        // Highlights and scrolls to the item whose id equals newsId; pos stays 0 when nothing
        // matches.
        for (i in newsList.indices) {
            if (newsList[i].id == newsId) {
                pos = i
                newsListAdapter.selectedPosition = pos
                break
            }
        }

        // With 20 items a hidden footer is added and paging stays on; with 7 items the list counts
        // as complete and no footer is created.
        if (newsList.size < LIMIT) {
            isEndOfList = true
        } else {
            footerProgressBar =
                    activity!!.layoutInflater.inflate(R.layout.list_footer, null) as RelativeLayout
            footerProgressBar.visibility = View.GONE
            listView.addFooterView(footerProgressBar)
        }
        listView.adapter = newsListAdapter
        listView.setSelection(pos)
        listView.onItemClickListener = itemClickListener
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Load the next page once the end of the list becomes visible
                if (firstVisibleItem + visibleItemCount >= totalItemCount && flagPage) {
                    // For example, 20 items plus the footer make totalItemCount 21;
                    // firstVisibleItem 12 with 9 visible gives 21 >= 21, which starts a load.
                    getNews(league, club)
                }
            }
        })

        return view
    }

    /**
     * Any exception thrown while handling the click is printed and swallowed, so a bad position
     * does not crash the screen.
     */
    private val itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        try {

            sendEvent(
                getString(R.string.analytics_ga_action),
                getString(R.string.analytics_ga_event_news_click_list),
                newsList[position].title.orEmpty()
            )

            // childCount covers only the rows currently on screen; their backgrounds are reset
            // before the tapped row is colored.
            for (i in 0 until parent.childCount) {
                parent.getChildAt(i).setBackgroundColor(Color.TRANSPARENT)
            }
            newsListAdapter.selectedPosition = position
            view.setBackgroundColor(newsListAdapter.selectionColor)
            onItemClickEvent(newsList[position])

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected abstract fun onItemClickEvent(newsShort: NewsShort)

    private fun getNews(selectedLeague: League?, selectedClub: Club?) {
        if (isEndOfList)
            return

        // Cleared before the request is sent, so repeated onScroll calls do nothing until the
        // listener answers.
        flagPage = false

        footerProgressBar.visibility = View.VISIBLE
        // The replaced request fails with RequestCancelledException, which the listener ignores,
        // so it cannot reset flagPage or the footer for the new one.
        if (mGetNewsShortList != null)
            mGetNewsShortList!!.cancel()

        // A league with a non-empty tagsList and no club gives [tagsList[0], galleryTag].
        // Otherwise a league gives [league name lowercased, galleryTag]. A club named "Club A"
        // gives ["club a", galleryTag]. With no league, only [galleryTag] is sent, even if a club
        // is set.
        val tags: Array<String>
        if (selectedLeague != null) {
            tags = if (selectedClub == null) {
                if (selectedLeague.tagsList != null && selectedLeague.tagsList!!.size > 0) {
                    arrayOf(selectedLeague.tagsList!![0], galleryTag)
                } else {
                    arrayOf(selectedLeague.name!!.lowercase(), galleryTag)
                }

            } else {
                arrayOf(selectedClub.name!!.lowercase(), galleryTag)
            }
        } else {
            tags = arrayOf(galleryTag)
        }

        val req = CommonListReq(tags)
        req.limit = LIMIT
        req.page = page
        mGetNewsShortList = GetNewsShortList(req, apiLinkLastPart)

        contentManager.execute(mGetNewsShortList, NewsListListener())
    }

    /**
     * Drops the highlight and makes the adapter redraw its rows.
     */
    open fun onNewsListUnselecAlltItemEvent(event: NewsListUnselecAlltItemEvent) {
        newsListAdapter.selectedPosition = NewsListAdapter.POSITION_NO_SELECTION
        newsListAdapter.notifyDataSetChanged()
    }

    inner class NewsListListener : RequestListener<NewsShortList> {

        override fun onRequestFailure(e: SpiceException) {
            if (e is RequestCancelledException) {
                return
            }
            flagPage = true
            footerProgressBar.visibility = View.GONE

            if (App.DEVELOPER_MODE)
                Log.i(App.TAG, "News List Failure")
        }

        override fun onRequestSuccess(newsShortListContainer: NewsShortList?) {
            // If the fragment is no longer attached, nothing is updated.
            if (activity == null) return
            if (newsShortListContainer != null) {
                newsList.addAll(newsShortListContainer.newsList)

                newsListAdapter.notifyDataSetChanged()

                // A page shorter than LIMIT means nothing more is available, so paging stops and
                // the footer is removed.
                if (newsShortListContainer.newsList.size < LIMIT) {
                    isEndOfList = true
                    listView.removeFooterView(footerProgressBar)
                }

            } else {
                isEndOfList = true
                listView.removeFooterView(footerProgressBar)
            }
            flagPage = true
            page++
            // the list in the arguments grows with each page: keep its page with it for a recreated view
            arguments?.putInt("page", page)
            footerProgressBar.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Page size for each request, and also the threshold that decides whether the initial list
         * already holds everything.
         */
        private const val LIMIT = 20

        /**
         * Null list, league, club and page are left out of the Bundle; newsId is always put, even
         * when it is null.
         */
        fun createInitArgs(
            newsList: ArrayList<News>?,
            league: League?,
            club: Club?,
            newsId: String?,
            page: Int?
        ): Bundle {
            val bundle = Bundle()
            if (newsList != null) {
                bundle.putSerializable("newsList", newsList)
            }
            if (league != null)
                bundle.putSerializable("league", league)
            if (club != null)
                bundle.putSerializable("club", club)
            bundle.putString("newsId", newsId)
            if (page != null)
                bundle.putInt("page", page)
            return bundle
        }
    }
}

/*
 * Shows news items in a grid, filtered by the chosen league or club, and loads further pages when
 * the user scrolls to the end. getNews builds the request tags from the filter and runs the
 * request through contentManager. NewsListListener appends the results, marks the end of the list
 * when a page comes back short, and advances page. The flagPage and isEndOfList fields decide
 * whether a scroll may start another load, and a filter event resets paging. Tapping an item opens
 * NewsActivity with the loaded list, the item's position and the current page.
 */
package cz.galrirex.ekstraklasa.ui.fragments.mainpage

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener
import com.octo.android.robospice.exception.RequestCancelledException
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.adapters.NewsGridAdapter
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.Tags
import cz.galrirex.ekstraklasa.api.model.request.material.CommonListReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShort
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShortList
import cz.galrirex.ekstraklasa.api.requests.material.GetNewsShortList
import cz.galrirex.ekstraklasa.bus.events.FilterDialogFinishEvent
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import cz.galrirex.ekstraklasa.ui.activities.NewsActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment

class NewsPageFragment : BaseFragment() {
    companion object {
        /**
         * Page size sent with each request; a response with fewer items than this marks the end of
         * the list.
         */
        private const val LIMIT = 20
        private const val REQUEST_CODE = 12321
        fun newInstance(): NewsPageFragment {
            val fragment = NewsPageFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
    private var newsGridAdapter: NewsGridAdapter? = null
    private var progressBar: ProgressBar? = null
    private lateinit var connectionProblemTextView: TextView
    private  var mGetNewsShortList: GetNewsShortList? = null
    private lateinit var gridView: GridView
    private var progressContainer: LinearLayout? = null
    /**
     * True only when a scroll may start the next load; it is cleared when a request starts and on
     * failure, and set again only on success, so scrolling does not retry a failed load.
     */
    private var flagPage = true
    private var isEndOfList = false
    /**
     * Passed to the adapter and changed in place, with each change followed by
     * notifyDataSetChanged.
     */
    private var newsList: ArrayList<NewsShort>? = ArrayList()
    /**
     * One-based number of the next page to request; it is incremented after each successful
     * response.
     */
    private var page = 1
    private var league: League? = null
    private var club: Club? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_news_page, container, false)
        // Restores the filter before the first getNews call, so a recreated view reloads the same
        // selection.
        if (savedInstanceState != null) {
            club = savedInstanceState.getSerializable(EkstraklasaActivity.CLUB_STATE) as Club?
            league =
                savedInstanceState.getSerializable(EkstraklasaActivity.LEAGUE_STATE) as League?
        }
        progressBar = view.findViewById(R.id.progressBar)
        connectionProblemTextView = view.findViewById(R.id.connectionProblemTextView)
        gridView = view.findViewById(R.id.gridView)
        newsGridAdapter = NewsGridAdapter(context, newsList)
        gridView.adapter = newsGridAdapter
        gridView.onItemClickListener = itemClickListener
        progressContainer = view.findViewById(R.id.progressContainer)
        progressContainer!!.visibility = LinearLayout.GONE

        getNews(league, club)
        gridView.setOnScrollListener(object : PauseOnScrollListener(
                newsGridAdapter!!.imageLoader, false, true
        ) {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Fires when the last visible row reaches the item count, e.g. first 12 plus 8
                // visible makes 20 of 20; an empty grid (0 + 0 >= 0) also matches, so flagPage is
                // what prevents repeated loads.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (flagPage) {
                        getNews(league, club)
                    }
                }
                // Calling super keeps the image loader's pause-while-flinging behaviour.
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
            }
        })
        return view
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putSerializable(EkstraklasaActivity.LEAGUE_STATE, league)
        savedInstanceState.putSerializable(EkstraklasaActivity.CLUB_STATE, club)
        super.onSaveInstanceState(savedInstanceState)
    }

    @Subscribe
    fun onFilterDialogFinish(filterDialogFinishEvent: FilterDialogFinishEvent) {
        league = filterDialogFinishEvent.league
        club = filterDialogFinishEvent.club
        // Setting page back to 1 makes getNews clear the list, and the cancel inside getNews drops
        // any request still in progress.
        page = 1
        isEndOfList = false
        getNews(league, club)
    }

    private val itemClickListener = object: AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            sendEvent(
                getString(R.string.analytics_ga_action),
                getString(R.string.analytics_ga_event_news_click_gallery),
                newsList!![newsGridAdapter!!.getRealPosition(position, activity!!)].title.orEmpty()
            )
            val intent = Intent(activity, NewsActivity::class.java)
            intent.putExtra(NewsActivity.NEWS_TYPE, NewsActivity.NEWS_NORMAL)
            intent.putExtra("newsList", newsList as ArrayList<*>)
            intent.putExtra("newsId", newsList!![newsGridAdapter!!.getRealPosition(position, activity!!)].id)
            intent.putExtra("position", newsGridAdapter!!.getRealPosition(position, activity!!))
            intent.putExtra("page", page)
            if (league != null) {
                intent.putExtra("league", league)
            }
            if (club != null) {
                intent.putExtra("club", club)
            }
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private fun getNews(league: League?, club: Club?) {
        // Once a short or null page has arrived, no more requests are made until a filter event
        // resets isEndOfList.
        if (isEndOfList) {
            return
        }
        flagPage = false
        // The first page replaces the contents, so old items are cleared and the grid is refreshed
        // before loading.
        if (page == 1) {
            newsList?.clear()
            newsGridAdapter!!.notifyDataSetChanged()
        }
        progressContainer!!.visibility = LinearLayout.VISIBLE
        connectionProblemTextView.visibility = View.GONE
        // Cancelling makes the older request's listener receive RequestCancelledException, which
        // it ignores.
        if (mGetNewsShortList != null) {
            mGetNewsShortList?.cancel()
        }
        // A club takes priority over a league. A league uses its first tag, or its lowercased name
        // if it has no tags. For example, a club named "Legia" gives ["legia", Tags.MOBILE], and
        // no filter gives just Tags.MOBILE.
        var tags: Array<String>? = null
        if (club != null) {
            tags = arrayOf(club.name!!.lowercase(), Tags.MOBILE)
        } else {
            if (league != null) {
                val tempTags = league.tagsList
                if (tempTags != null && tempTags.size > 0) {
                    tags = arrayOf(tempTags[0], Tags.MOBILE)
                } else {
                    tags = arrayOf(league.name!!.lowercase(), Tags.MOBILE)
                }
            } else {
                tags = arrayOf(Tags.MOBILE)
            }
        }
        val request = CommonListReq(tags)
        request.limit = LIMIT
        request.page = page
        mGetNewsShortList = GetNewsShortList(request, ApiConst.NEWS_LIST)
        contentManager.execute(mGetNewsShortList!!, NewsListListener())
    }
    inner class NewsListListener : RequestListener<NewsShortList> {
        override fun onRequestFailure(spiceException: SpiceException) {
            // The fragment may be detached by the time the callback runs, so the views are left
            // untouched.
            if (activity == null) {
                return
            }
            // A cancelled request was replaced by a newer one, which now controls the progress
            // view and paging.
            if (spiceException is RequestCancelledException) {
                return
            }
            flagPage = false
            progressContainer!!.visibility = LinearLayout.GONE
            connectionProblemTextView.visibility = View.VISIBLE
            connectionProblemTextView.setText(R.string.connection_problem)
            if (App.DEVELOPER_MODE) {
                Log.i(App.TAG, "Clubs List Failure")
            }
        }

        override fun onRequestSuccess(newsShortListContainer: NewsShortList?) {
            if (activity == null) {
                return
            }
            if (newsShortListContainer != null) {
                // Each item gets the first picture whose id matches its mainPicture id. Items
                // without a match are still appended.
                for (i in newsShortListContainer.newsList.indices) {
                    if (newsShortListContainer.newsList[i].mainPicture != null) {
                        for (j in newsShortListContainer.pictureList.indices) {
                            if (newsShortListContainer.newsList[i].mainPicture!!.id == newsShortListContainer.pictureList[j].id) {
                                newsShortListContainer.newsList[i].picture =
                                    newsShortListContainer.pictureList[j]
                                break
                            }
                        }
                    }
                    newsList?.add(newsShortListContainer.newsList[i])
                }
                // A short page means no more data; for example, 13 items against LIMIT 20 ends
                // paging.
                if (newsShortListContainer.newsList.size < LIMIT) {
                    isEndOfList = true
                }
                newsGridAdapter!!.notifyDataSetChanged()
            } else {
                // A null response also ends paging. The empty-news message is shown only when
                // nothing has been loaded.
                isEndOfList = true
                if (newsList!!.size == 0) {
                    connectionProblemTextView.visibility = View.VISIBLE
                    connectionProblemTextView.setText(R.string.emptu_news)
                }
            }
            flagPage = true
            // The page counter advances even when the response was null.
            page++
            progressContainer!!.visibility = LinearLayout.GONE
        }
    }
}

/*
 * Shows a paged grid of news items fetched from the server, leaving the tag, API path and gallery
 * type to subclasses. onCreateView builds the grid and loads page 1, the scroll listener asks for
 * the next page at the bottom, and actionOnFilterDialogFinish restarts from page 1 with a new
 * filter. GalleryListListener appends results to galleryList, which the adapter shares, while
 * flagPage, page and isEndOfList keep paging in order and stop it after a short or empty page.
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
import android.widget.TextView

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener
import com.octo.android.robospice.exception.RequestCancelledException
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.adapters.MainGalleryGridAdapter
import cz.galrirex.ekstraklasa.api.model.request.material.CommonListReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShort
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShortList
import cz.galrirex.ekstraklasa.api.requests.material.GetNewsShortList
import cz.galrirex.ekstraklasa.bus.events.FilterDialogFinishEvent
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import cz.galrirex.ekstraklasa.ui.activities.GalleryGridActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment


/** Fragment obsahuje seznam fotogalerii a videi, které se načítají ze serveru.
 * Slouží jako první krok pro zobrazení galerii
 */
abstract class GridPageFragment : BaseFragment() {
    /**
     * Backing list shared by reference with the adapter, so items are appended here and the grid
     * is refreshed with notifyDataSetChanged.
     */
    private val galleryList: MutableList<NewsShort> = ArrayList()
    /**
     * Last request started, kept so that a newer getGallery call can cancel it.
     */
    private var getGalleryList: GetNewsShortList? = null
    /**
     * True only while no request is running: getGallery clears it and a successful response sets
     * it back, so scroll events do not start duplicate loads.
     */
    private var flagPage: Boolean? = true
    private var gridView: GridView? = null
    private var connectionProblemTextView: TextView? = null
    private var progressContainer: LinearLayout? = null
    /**
     * Number of the next page to request; it starts at 1 and goes up by one after each successful
     * response.
     */
    private var page: Int = 1
    private var league: League? = null
    private var club: Club? = null
    /**
     * Set once a page comes back short or empty, after which getGallery returns at once until a
     * filter change resets it.
     */
    private var isEndOfList: Boolean? = false
    private var mainGalleryGridAdapter: MainGalleryGridAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_grid_page, container, false)

        if (savedInstanceState != null) {
            club = savedInstanceState.getSerializable(EkstraklasaActivity.CLUB_STATE) as Club?
            league = savedInstanceState.getSerializable(EkstraklasaActivity.LEAGUE_STATE) as League?
        }

        connectionProblemTextView = view.findViewById<View>(R.id.connectionProblemTextView) as TextView?

        gridView = view.findViewById<View>(R.id.gridView) as GridView
        mainGalleryGridAdapter = MainGalleryGridAdapter(activity!!, galleryList as ArrayList<NewsShort>)
        gridView!!.adapter = mainGalleryGridAdapter
        gridView!!.onItemClickListener = itemClickListener

        progressContainer = view.findViewById<View>(R.id.progressContainer) as LinearLayout?
        progressContainer!!.visibility = View.GONE

        // Starts the first load before the scroll listener is set; because it clears flagPage, the
        // listener's first callback on the empty grid does not load again.
        getGallery(league, club)

        val imageLoader = mainGalleryGridAdapter!!.imageLoader

        // Pri doscrollovani na konec seznamu se nacte dalsi stranka
        gridView!!.setOnScrollListener(object : PauseOnScrollListener(imageLoader, false, true) {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int,
                                  totalItemCount: Int) {

                // True when the last loaded cell is on screen, e.g. 8 visible from position 12
                // with 20 loaded gives 20 >= 20.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (flagPage!!) {
                        getGallery(league, club)
                    }
                }
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
            }
        })

        return view
    }

    /**
     * Metoda ukládá zvolenou ligu a klub do stavu fragmentu.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putSerializable(EkstraklasaActivity.LEAGUE_STATE, league)
        savedInstanceState.putSerializable(EkstraklasaActivity.CLUB_STATE, club)

        super.onSaveInstanceState(savedInstanceState)
    }

    protected abstract fun getGalleryTag():String
    protected abstract fun getGalleryType(): Int
    protected abstract fun getApiLinkLastPart():String

    private val itemClickListener: AdapterView.OnItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            val intent = Intent(activity, GalleryGridActivity::class.java)

            intent.putExtra("galleryList", galleryList as ArrayList<*>)
            // The grid position is mapped through the adapter's getRealPosition and the result
            // indexes galleryList, so the two numbers may differ.
            intent.putExtra("newsId",
                    galleryList[mainGalleryGridAdapter!!.getRealPosition(position, activity!!)].id)
            intent.putExtra("position", mainGalleryGridAdapter!!.getRealPosition(position, activity!!))
            // Because page is increased after each success, this is the number of the next page
            // not yet loaded.
            intent.putExtra("page", page)
            intent.putExtra(GalleryGridActivity.GALLERY_TYPE, getGalleryType())
            if (league != null) {
                intent.putExtra("league", league)
            }
            if (club != null) {
                intent.putExtra("club", club)
            }

            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Loads the page numbered by page, with tags chosen from the club or the league; a page of 1
     * first empties the grid, and the response goes to GalleryListListener.
     */
    private fun getGallery(selectedLeague: League?, selectedClub: Club?) {

        if (isEndOfList!!) {
            return
        }

        flagPage = false

        if (page == 1) {
            galleryList.clear()
            mainGalleryGridAdapter!!.notifyDataSetChanged()
        }

        progressContainer!!.visibility = View.VISIBLE
        connectionProblemTextView!!.visibility = View.GONE

        // The cancelled request's listener gets a RequestCancelledException, which
        // onRequestFailure ignores without touching the views.
        if (getGalleryList != null) {
            getGalleryList!!.cancel()
        }

        // A club wins over a league and gives its lowercased name plus the gallery tag; a league
        // gives its first tag, or with no tags its lowercased name, e.g. "Liga A" becomes "liga
        // a"; with neither, only the gallery tag is sent.
        var tags: Array<String>
        if (selectedClub == null) {
            if (selectedLeague != null) {
                if (selectedLeague.tagsList != null && selectedLeague.tagsList!!.size > 0) {
                    tags = arrayOf(selectedLeague.tagsList!![0], getGalleryTag())
                } else {
                    tags = arrayOf(selectedLeague.name!!.lowercase(), getGalleryTag())
                }
            } else {
                tags = arrayOf(getGalleryTag())
            }
        } else {
            tags = arrayOf(selectedClub.name!!.lowercase(), getGalleryTag())
        }
        val req = CommonListReq(tags)
        req.limit = LIMIT
        req.page = page
        getGalleryList = GetNewsShortList(req, getApiLinkLastPart())

        contentManager.execute<NewsShortList>(getGalleryList!!, GalleryListListener())
    }

    /**
     * Called from the subclasses' bus handlers: it stores the new filter and restarts paging from
     * page 1, which clears the grid in getGallery.
     */
    protected fun actionOnFilterDialogFinish(filterDialogFinishEvent: FilterDialogFinishEvent) {
        league = filterDialogFinishEvent.league
        club = filterDialogFinishEvent.club
        page = 1
        isEndOfList = false
        getGallery(league, club)
    }

    abstract fun onFilterDialogFinish(filterDialogFinishEvent: FilterDialogFinishEvent)

    /**
     * Listener, ktery vyuziva GetNewsShortList pro zachytavani stavu pri nacitani dat ze serveru.
     */
    inner class GalleryListListener : RequestListener<NewsShortList> {
        override fun onRequestFailure(e: SpiceException) {
            if (activity == null) {
                return
            }

            if (e is RequestCancelledException) {
                return
            }

            // flagPage stays false after a failure, so scrolling does not retry; a new filter
            // still loads, since getGallery does not check flagPage.
            flagPage = false

            progressContainer!!.visibility = View.GONE
            connectionProblemTextView!!.visibility = View.VISIBLE
            connectionProblemTextView!!.setText(R.string.connection_problem)

            if (App.DEVELOPER_MODE) {
                Log.i(App.TAG, "Clubs List Failure")
            }
        }

        override fun onRequestSuccess(galleryContainer: NewsShortList?) {
            if (activity == null) {
                return
            }

            // Each item whose mainPicture id matches an entry in pictureList gets that entry as
            // picture, found by a linear search that stops at the first match; items without a
            // match are still added.
            if (galleryContainer != null) {
                // doplnení Picture.
                var counti = galleryContainer.newsList!!.size
                for (i in 0 until counti) {
                    if (galleryContainer.newsList[i].mainPicture != null) {
                        var countj = galleryContainer.pictureList!!.size
                        for (j in 0 until countj) {
                            if (galleryContainer.newsList[i].mainPicture!!.id
                                    == galleryContainer.pictureList!![j].id) {
                                galleryContainer.newsList[i].picture = galleryContainer.pictureList[j]

                                break
                            }
                        }
                    }

                    galleryList.add(galleryContainer.newsList[i])
                }

                // A short page means the server has no more, e.g. 20 per page with 7 returned ends
                // paging.
                if (galleryContainer.newsList.size < LIMIT) {
                    isEndOfList = true
                }

                mainGalleryGridAdapter!!.notifyDataSetChanged()
            } else {
                // A null body also ends paging, and the empty message shows only when nothing was
                // loaded before.
                isEndOfList = true

                if (galleryList.size == 0) {
                    connectionProblemTextView!!.visibility = View.VISIBLE
                    connectionProblemTextView!!.setText(R.string.empty_grallery)
                }
            }

            // Reopens paging and moves to the next page, on both the filled and the null branch.
            flagPage = true
            page++

            progressContainer!!.visibility = View.GONE
        }


    }




    companion object {
        /**
         * Page size sent with each request, and the threshold for detecting the last page.
         */
        private val LIMIT = 20
        private val REQUEST_CODE = 12321
    }
}

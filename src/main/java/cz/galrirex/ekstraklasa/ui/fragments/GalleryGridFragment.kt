/*
 * Loads one gallery, chosen by a news id passed in the arguments, and shows it as a header (title,
 * author, date, description) above a grid of picture thumbnails. onCreate reads the id.
 * onCreateView builds the views and starts a GetNewsInfo request through contentManager.
 * NewsInfoListener then fills the shared picturesList, refreshes the adapter, turns on sharing and
 * sends a Gemius event. Tapping a thumbnail opens the full-screen gallery, and coming back from it
 * with RESULT_CANCELED sends the event again.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.ShareActionProvider
import androidx.core.view.MenuItemCompat

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.octo.android.robospice.exception.RequestCancelledException
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.adapters.GalleryThumbGridAdapter
import cz.galrirex.ekstraklasa.api.model.request.material.NewsInfoReq
import cz.galrirex.ekstraklasa.api.model.response.material.News
import cz.galrirex.ekstraklasa.api.model.response.material.NewsInfo
import cz.galrirex.ekstraklasa.api.model.response.material.Picture
import cz.galrirex.ekstraklasa.api.requests.material.GetNewsInfo
import cz.galrirex.ekstraklasa.enums.GemiusDataType
import cz.galrirex.ekstraklasa.ui.activities.FullScreenGalleryActivity
import cz.galrirex.ekstraklasa.ui.activities.GalleryGridActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.utils.Utils
import cz.galrirex.ekstraklasa.views.HeaderFooterGridView

import java.text.SimpleDateFormat
import java.util.Date

class GalleryGridFragment : BaseFragment() {
    private lateinit var connectionProblemTextView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var gridView: HeaderFooterGridView
    private lateinit var galleryThumbGridAdapter: GalleryThumbGridAdapter
    private var newsId: String? = null
    private var getNewsInfo: GetNewsInfo? = null

    private var headerView: View? = null
    private lateinit var titleTextView: TextView
    private lateinit var authorTextView: TextView
    private lateinit var dateTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var newsInfoContainer: LinearLayout

    /**
     * This is the list the adapter was built on. It is filled in place with addAll, so the grid
     * shows new items once notifyDataSetChanged is called.
     */
    private val picturesList = ArrayList<Picture>()
    private var shareUrl: String? = null
    private var news: News? = null

    private lateinit var shareItem: MenuItem
    private var mShareActionProvider: ShareActionProvider? = null

    /**
     * Read from the header right after inflation, before any layout pass. It therefore holds the
     * header's width at that moment, which is 0 for a view that has not been measured.
     */
    private var minWidth: Int = 0

    /**
     * Formats in the device's default locale and time zone as year.month.day followed by 24-hour
     * hours:minutes.
     */
    private val simpleDateFormat = SimpleDateFormat(DATE_FORMAT)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_CANCELED is handled, and requestCode is not checked. Any other result code
        // leaves the analytics untouched.
        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                sendGemiusEvent()
            }
        }
    }

    private val itemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val intent = Intent(activity, FullScreenGalleryActivity::class.java)
            // Header rows come before the thumbnails in the adapter positions, so their count is
            // subtracted to make the first picture page 0. For example, with one header, position
            // 3 becomes page 2.
            val selectedPage = position - gridView.headerViewCount
            intent.putExtra("startedFrom", GalleryGridActivity::class.java.simpleName)
            // news is non-null here because thumbnails only exist after onRequestSuccess has set
            // it and filled picturesList.
            intent.putExtra("picturesList", news!!.pictureList as ArrayList<*>)
            intent.putExtra("news", news)
            intent.putExtra("url", shareUrl)
            intent.putExtra("selectedPage", selectedPage)
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_gallery_grid, container, false)
        connectionProblemTextView = rootView.findViewById<View>(R.id.connectionProblemTextView) as TextView
        progressBar = rootView.findViewById<View>(R.id.progressBar) as ProgressBar
        gridView = rootView.findViewById<View>(R.id.gridView) as HeaderFooterGridView

        headerView = inflater.inflate(R.layout.gallery_grid_header, container, false)
        // The header has not been laid out yet, so this captures its width at inflation time. The
        // same value is reapplied on scroll and after loading.
        minWidth = headerView!!.width
        headerView!!.minimumWidth = minWidth

        titleTextView =  headerView?.findViewById(R.id.titleTextView)!!
        authorTextView =  headerView?.findViewById(R.id.authorTextView)!!
        dateTextView =  headerView?.findViewById(R.id.dateTextView)!!
        descriptionTextView =  headerView?.findViewById(R.id.descriptionTextView)!!
        newsInfoContainer =  headerView?.findViewById(R.id.newsInfoContainer)!!

        galleryThumbGridAdapter = GalleryThumbGridAdapter(activity!!, picturesList)
        gridView.onItemClickListener = itemClickListener
        // The header is added before the adapter is set on the grid.
        gridView.addHeaderView(headerView!!, null, false)
        gridView.adapter = galleryThumbGridAdapter

        // In landscape, every scroll event and every scroll-state change reapplies the stored
        // minimum width to the header.
        gridView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

                if (Utils.isLandscape(activity!!)) {
                    headerView!!.minimumWidth = minWidth
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (Utils.isLandscape(activity!!)) {
                    headerView!!.minimumWidth = minWidth
                }
            }
        })

        // Starts a new request each time the view is created. newsId was read in onCreate, which
        // runs earlier.
        getNewsInfo(newsId)

        //Show bottom ad banner
        val adTopBannerFrame: FrameLayout = rootView.findViewById(R.id.adTopBannerFrameContent)
        val adView: PublisherAdView = rootView.findViewById(R.id.publisherAdView)
        showBottomBanner(adTopBannerFrame, adView)

        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        shareItem = menu.findItem(R.id.menu_item_share)
        // The share item stays hidden until setSharedActionData receives a non-empty URL.
        shareItem.isVisible = false
        mShareActionProvider = MenuItemCompat.getActionProvider(shareItem) as ShareActionProvider
        if (mShareActionProvider != null) {
            mShareActionProvider?.setOnShareTargetSelectedListener(object : ShareActionProvider.OnShareTargetSelectedListener {
                    override fun onShareTargetSelected(shareProvider: ShareActionProvider?, shareIntent: Intent?): Boolean {
                        // shareUrl is non-null here because the item only becomes visible after
                        // setSharedActionData has stored a non-empty URL.
                        sendEvent(getString(R.string.analytics_ga_action),
                                getString(R.string.analytics_ga_event_gallery_share), shareUrl!!)
                        return false
                    }
                })
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        basicAnalytics(getString(R.string.analytics_screen_gallery_details))
        setHasOptionsMenu(true)
        if (arguments != null) {
            // The key is the one newInstance writes. Without arguments, newsId stays null.
            newsId = arguments?.getString(EXTRA_NEWS_ID)
        }
    }

    /**
     * Puts the screen into its loading state: info hidden, spinner shown, error text hidden.
     * newsId must be non-null, or the !! below throws. The request is kept in the getNewsInfo
     * field.
     */
    private fun getNewsInfo(newsId: String?) {
        newsInfoContainer.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        connectionProblemTextView.visibility = View.GONE
        val req = NewsInfoReq(newsId!!)
        getNewsInfo = GetNewsInfo(req)
        contentManager.execute(getNewsInfo!!, NewsInfoListener())
    }

    private fun onNewsDownloaded() {
        sendGemiusEvent()
    }

    private fun sendGemiusEvent() {
        // Skipped while the base fragment reports a screen rotation, and until news has been
        // loaded.
        if (!isScreenRotated) {
            if (news != null) {
                sendGemiusEvent(news!!.title!!, news!!.author, news!!.publicationDate, GemiusDataType.GALLERY)
            }
        }
    }

    inner class NewsInfoListener : RequestListener<NewsInfo> {
        override fun onRequestFailure(e: SpiceException) {
            // A null activity means the fragment is no longer attached, so no view is touched.
            if (null == activity) {
                return
            }
            // A cancelled request returns here, leaving the spinner and the error text as they
            // were.
            if (e is RequestCancelledException) {
                return
            }
            progressBar.visibility = View.GONE
            connectionProblemTextView.visibility = View.VISIBLE
            connectionProblemTextView.setText(R.string.connection_problem)
            if (App.DEVELOPER_MODE) {
                Log.i(App.TAG, "Clubs List Failure")
            }
        }

        override fun onRequestSuccess(newsInfo: NewsInfo?) {
            if (null == activity) {
                return
            }
            // When newsInfo is null, only the width reset and the spinner hiding below run, so the
            // header info stays hidden.
            if (newsInfo != null) {
                news = newsInfo.news

                //Set pictures urls - news (without pictures urls) and newsInfo (with pictures urls)
                if (news!!.pictureList != null) {
                    // Each picture in news takes the URL of the first picture in
                    // newsInfo.pictureList with the same id. Pictures with no match keep their old
                    // URL. For example, with news ids a and b and info ids b and c, only b gets a
                    // URL. newsInfo.pictureList must be non-null whenever news has pictures.
                    var i: Int = 0
                    val imax = news?.pictureList!!.size
                    while (i < imax) {
                        var j: Int = 0
                        val jmax = newsInfo.pictureList!!.size
                        while (j < jmax) {
                            if (news?.pictureList!![i].id == newsInfo.pictureList!![j].id) {
                                news?.pictureList!![i].pictureUrl = newsInfo.pictureList!![j].pictureUrl
                                break
                            }
                            j++
                        }
                        i++
                    }
                }

                if (news!!.pictureList != null) {
                    // Appends the merged pictures to the adapter's list. Earlier entries are not
                    // cleared first.
                    picturesList.addAll(news?.pictureList!!)
                }

                galleryThumbGridAdapter.notifyDataSetChanged()

                shareUrl = newsInfo.url
                // This also runs the share-item visibility logic, so onCreateOptionsMenu must
                // already have set shareItem.
                setSharedActionData(shareUrl)

                titleTextView.text = newsInfo.news!!.title
                authorTextView.text = getString(R.string.author_name) + " " + newsInfo.news!!.author
                // publicationDate is in seconds, and Date expects milliseconds. For example, 1,500
                // seconds becomes 1,500,000 ms. The 1000L literal keeps the multiplication in
                // Long.
                val millis = newsInfo.news!!.publicationDate!! * 1000L
                val date = Date(millis)
                dateTextView.text = simpleDateFormat.format(date)
                descriptionTextView.text = newsInfo.news!!.description

                newsInfoContainer.visibility = View.VISIBLE

                // Sends the Gemius event for the first load. Later sends come from
                // onActivityResult.
                onNewsDownloaded()
            }
            if (headerView != null) {
                // Runs whether or not newsInfo was null.
                headerView!!.minimumWidth = minWidth
            }
            progressBar.visibility = View.GONE
        }
    }

    private fun setSharedActionData(url: String?) {
        // Null or empty URLs hide the share item. Otherwise a plain-text ACTION_SEND intent
        // carrying the URL is given to the provider, which must have been set in
        // onCreateOptionsMenu.
        if (url != null && url != "") {
            shareUrl = url
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.intent_subject))
            sharingIntent.putExtra(Intent.EXTRA_TEXT, url)
            sharingIntent.type = "text/plain"
            mShareActionProvider!!.setShareIntent(sharingIntent)
            shareItem.isVisible = true
        } else {
            shareItem.isVisible = false
        }
    }

    companion object {
        private const val EXTRA_NEWS_ID = "newsId"
        /**
         * Passed to startActivityForResult when the full-screen gallery opens.
         */
        private const val REQUEST_CODE = 12321
        private const val DATE_FORMAT = "yyyy.MM.dd HH:mm"

        /**
         * Stores the id under EXTRA_NEWS_ID so that onCreate can read it back after the fragment
         * is created.
         */
        fun newInstance(newsId: String): GalleryGridFragment {
            val fragment = GalleryGridFragment()
            val arguments = Bundle()
            arguments.putString(EXTRA_NEWS_ID, newsId)
            fragment.arguments = arguments
            return fragment
        }
    }
}

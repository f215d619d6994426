/*
 * Shows the videos of one news item in a grid, with the item's title, author, date and description
 * in a header above it. onCreate reads newsId from the arguments, and onCreateView builds the
 * views and starts a GetNewsInfo request through contentManager. NewsInfoListener fills videoList
 * from the article content, fills the header and sets up the share action. Tapping a cell opens a
 * YouTube link in the app or browser, or any other link in VideoActivity, and sends an analytics
 * event. The share menu item starts hidden and is shown only once the response carries a non-empty
 * URL.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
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
import cz.galrirex.ekstraklasa.adapters.VideoThumbGridAdapter
import cz.galrirex.ekstraklasa.api.model.request.material.NewsInfoReq
import cz.galrirex.ekstraklasa.api.model.response.material.News
import cz.galrirex.ekstraklasa.api.model.response.material.NewsInfo
import cz.galrirex.ekstraklasa.api.requests.material.GetNewsInfo
import cz.galrirex.ekstraklasa.enums.GemiusDataType
import cz.galrirex.ekstraklasa.model.VideoModel
import cz.galrirex.ekstraklasa.ui.activities.VideoActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.utils.Utils
import cz.galrirex.ekstraklasa.views.HeaderFooterGridView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class VideoGridFragment : BaseFragment() {

    private val galleryType = -1
    private lateinit var newsId: String
    private lateinit var getNewsInfo: GetNewsInfo
    private lateinit var shareItem: MenuItem

    private var mShareActionProvider: ShareActionProvider? = null
    private var headerView: View? = null
    private var news: News? = null

    /**
     * Filled only in onRequestSuccess, with all YouTube entries first and then all xLink entries,
     * which sets the order of the grid cells.
     */
    private var videoList: ArrayList<VideoModel> = arrayListOf()
    private lateinit var connectionProblemTextView: TextView
    private lateinit var progressBar: ProgressBar

    private lateinit var gridView: HeaderFooterGridView
    private lateinit var titleTextView: TextView
    private lateinit var authorTextView: TextView
    private lateinit var dateTextView: TextView
    private lateinit var descriptionTextView: TextView

    /**
     * Read from the header right after inflation and reapplied to the header on scroll in
     * landscape and after each successful response.
     */
    private var minWidth: Int = 0
    private lateinit var newsInfoContainer: LinearLayout
    private lateinit var videoThumbGridAdapter: VideoThumbGridAdapter

    /**
     * Kept so the share-target listener can report the URL that setSharedActionData last accepted.
     */
    private var shareUrl = ""
    /**
     * Formats with the default locale and time zone, giving text such as 2020.01.31 14:05.
     */
    private val simpleDateFormat = SimpleDateFormat(DATE_FORMAT)

    /**
     * The grid position counts header views first, so they are subtracted to index videoList; with
     * one header, position 1 maps to videoList[0].
     */
    private val itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        val videoModel = videoList[position - gridView.headerViewCount]
        // A YouTube link is checked first, so a model holding both kinds of link opens as YouTube.
        if (videoModel.youTubeLink != null) {
            sendEvent(getString(R.string.analytics_ga_action), getString(R.string.analytics_ga_event_video_player_click), videoModel.youTubeLink!!)
            val id = videoModel.youtubeID
            watchYoutubeVideo(id) // app or browser
        } else if (videoModel.getxLink() != null) {
            sendEvent(getString(R.string.analytics_ga_action), getString(R.string.analytics_ga_event_video_player_click), videoModel.getxLink()!!)
            val intent = Intent(activity, VideoActivity::class.java)
            intent.putExtra("videoUrl", videoModel)
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Checks only resultCode, not requestCode, so any result of RESULT_CANCELED sends the
     * analytics event again for the loaded news.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED)
            sendGemiusEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_video_grid, container, false)

        connectionProblemTextView = view.findViewById<View>(R.id.connectionProblemTextView) as TextView
        progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar

        gridView = view.findViewById<View>(R.id.gridView) as HeaderFooterGridView

        // Inflated with container as the parent for layout params, but not attached, because the
        // grid takes it through addHeaderView.
        headerView = inflater.inflate(R.layout.gallery_grid_header, container, false)

        minWidth = headerView!!.width
        headerView!!.setMinimumWidth(minWidth)

        titleTextView = headerView!!.findViewById<View>(R.id.titleTextView) as TextView
        authorTextView = headerView!!.findViewById<View>(R.id.authorTextView) as TextView
        dateTextView = headerView!!.findViewById<View>(R.id.dateTextView) as TextView
        descriptionTextView = headerView!!.findViewById<View>(R.id.descriptionTextView) as TextView
        newsInfoContainer = headerView!!.findViewById<View>(R.id.newsInfoContainer) as LinearLayout

        // Passing false for isSelectable keeps the header out of item clicks, so itemClickListener
        // only sees video cells.
        gridView.addHeaderView(headerView!!, null, false)

        // Needs the fragment to be attached, because activity is force-unwrapped.
        videoThumbGridAdapter = VideoThumbGridAdapter(activity!!, videoList)
        gridView.adapter = videoThumbGridAdapter
        gridView.onItemClickListener = itemClickListener

        // In landscape, both scroll callbacks reset the header's minimum width on every scroll
        // event.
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

        // Runs after the header views are bound, because getNewsInfo and the listener write into
        // them.
        getNewsInfo(newsId)

        val adTopBannerFrameContent = view.findViewById<FrameLayout>(R.id.adTopBannerFrameContent)
        val publisherAdView = view.findViewById<PublisherAdView>(R.id.publisherAdView)
        showBottomBanner(adTopBannerFrameContent, publisherAdView)

        return view
    }

    /**
     * The share item is hidden until setSharedActionData receives a non-empty URL.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        shareItem = menu.findItem(R.id.menu_item_share)
        shareItem.isVisible = false
        mShareActionProvider = MenuItemCompat.getActionProvider(shareItem) as ShareActionProvider
        // Each chosen share target sends an analytics event carrying the current shareUrl.
        mShareActionProvider!!.setOnShareTargetSelectedListener { _, _ ->
            sendEvent(getString(R.string.analytics_ga_action), getString(R.string.analytics_ga_event_video_share), shareUrl)
            false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * setHasOptionsMenu(true) makes the host call onCreateOptionsMenu, which sets shareItem and
     * mShareActionProvider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        basicAnalytics(getString(R.string.analytics_screen_video_details))
        setHasOptionsMenu(true)

        // newsId is set only when arguments exist, as newInstance provides.
        if (arguments != null)
            newsId = arguments!!.getString("newsId")!!

    }

    /**
     * Tries the vnd.youtube scheme first, and falls back to the web watch URL with the same id
     * when no activity handles that scheme.
     */
    fun watchYoutubeVideo(id: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id)))
        } catch (ex: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id)))
        }

    }

    /**
     * Hides the header info and the error text and shows the progress bar until NewsInfoListener
     * answers.
     */
    private fun getNewsInfo(newsId: String) {
        newsInfoContainer.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        connectionProblemTextView.visibility = View.GONE

        val newsInfoReq = NewsInfoReq(newsId)
        getNewsInfo = GetNewsInfo(newsInfoReq)

        // contentManager comes from BaseFragment, and the request is kept in the getNewsInfo
        // field.
        contentManager.execute(getNewsInfo, NewsInfoListener())
    }

    private fun onNewsDownloaded() {
        sendGemiusEvent()
    }

    /**
     * Skipped when isScreenRotated is set or before any news has loaded, so a rotation does not
     * report the same video view again.
     */
    private fun sendGemiusEvent() {
        if (!isScreenRotated && news != null) {
            sendGemiusEvent(news!!.title!!, news!!.author, news!!.publicationDate, GemiusDataType.VIDEO)
        }
    }

    /**
     * Relies on onCreateOptionsMenu having already set shareItem and mShareActionProvider.
     */
    private fun setSharedActionData(url: String?) {

        // A null or empty URL keeps the share item hidden and leaves shareUrl unchanged.
        if (url == null || url == "") {
            shareItem.isVisible = false
            return
        }

        shareUrl = url
        val shareIntent = Intent(Intent.ACTION_SEND)
        val subject = getString(R.string.intent_subject)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        shareIntent.type = "text/plain"

        // The provider offers this plain-text intent, with the app subject and the URL as its
        // text.
        mShareActionProvider!!.setShareIntent(shareIntent)
        shareItem.isVisible = true

    }

    inner class NewsInfoListener : RequestListener<NewsInfo> {

        /**
         * Leaves the progress bar as it is for a cancelled request, and shows the
         * connection-problem text for any other failure.
         */
        override fun onRequestFailure(spiceException: SpiceException) {
            // A null activity means the fragment is no longer attached, so its views are not
            // touched.
            if (activity == null)
                return
            if (spiceException is RequestCancelledException) {
                return
            }

            progressBar.visibility = View.GONE
            connectionProblemTextView.visibility = View.VISIBLE
            connectionProblemTextView.setText(R.string.connection_problem)

            if (App.DEVELOPER_MODE) Log.i(App.TAG, "Clubs List Failure")
        }

        /**
         * A null response only hides the progress bar, which leaves the header info hidden and the
         * grid as it was.
         */
        override fun onRequestSuccess(newsInfo: NewsInfo?) {
            if (activity == null)
                return

            if (newsInfo != null) {
                // Clearing first means a repeated response replaces the grid instead of adding to
                // it.
                videoList.clear()
                news = newsInfo.news!!
                Log.i("content html: ", newsInfo.news!!.content)

                val youTubeList = Utils.getYouTubeUrl(newsInfo.news!!.content)

                // thumbnails cycle through the article's pictures
                var i = 0
                // With 3 pictures and 5 links, the thumbnails use pictures 0, 1, 2, 0, 1; with no
                // pictures the image is left unset.
                while (youTubeList != null && i < youTubeList.size) {
                    val videoModel = VideoModel()
                    if (newsInfo.pictureList!!.size > 0)
                        videoModel.youTubeImg = newsInfo.pictureList!![i % newsInfo.pictureList!!.size].pictureUrl._360
                    videoModel.youTubeLink = youTubeList[i]
                    videoList.add(videoModel)
                    i++
                }

                val xLinkList = Utils.getXLinkUrl(newsInfo.news!!.content)
                // The counter restarts, so the xLink thumbnails also start from the first picture.
                i = 0
                while (xLinkList != null && i < xLinkList.size) {
                    val videoModel = VideoModel()
                    if (newsInfo.pictureList!!.size > 0)
                        videoModel.setxLinkImg(newsInfo.pictureList!![i % newsInfo.pictureList!!.size].pictureUrl._360!!)
                    videoModel.setxLink(xLinkList[i])
                    videoList.add(videoModel)
                    i++

                }

                // Done before notifying the adapter, and it hides the share item again if the
                // response has no URL.
                setSharedActionData(newsInfo.url)

                videoThumbGridAdapter.notifyDataSetChanged()

                titleTextView!!.text = newsInfo.news!!.title
                authorTextView!!.text = getString(R.string.author_name) + " " + newsInfo.news!!.author
                // publicationDate is in seconds and Date needs milliseconds, so 1000 seconds
                // becomes 1,000,000 ms.
                val publicationDate = newsInfo.news!!.publicationDate!!.toLong()
                val date = Date(publicationDate * 1000)
                dateTextView!!.text = simpleDateFormat.format(date)
                descriptionTextView!!.text = newsInfo.news!!.description
                newsInfoContainer.visibility = View.VISIBLE

                onNewsDownloaded()
            }
            // Runs for both null and non-null responses, together with hiding the progress bar.
            if (headerView != null) headerView!!.minimumWidth = minWidth
            progressBar.visibility = View.GONE
        }

    }

    companion object {
        /**
         * Passed to startActivityForResult for VideoActivity.
         */
        private val REQUEST_CODE = 12321

        /**
         * Stores newsId under the key newsId, which onCreate reads back.
         */
        fun newInstance(newsId: String): VideoGridFragment {
            val f = VideoGridFragment()
            val args = Bundle()
            args.putString("newsId", newsId)
            f.arguments = args
            return f
        }

        private val DATE_FORMAT = "yyyy.MM.dd HH:mm"
    }
}

/*
 * Shows one news article. onCreate reads the news id from the arguments that newInstance stores,
 * and onCreateView binds the views and starts a GetNewsInfo request through contentManager.
 * NewsInfoListener then fills in the title, author, date, description, inline images, HTML body,
 * main picture, caption and gallery badge. The content stays hidden behind the progress bar until
 * the main picture loads or fails, or at once if there is no main picture. The share item stays
 * hidden until a response supplies a URL, and a Gemius event is sent after each download and again
 * when the gallery returns cancelled.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.style.URLSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.ShareActionProvider
import androidx.core.view.MenuItemCompat

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.octo.android.robospice.exception.RequestCancelledException
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.request.material.NewsInfoReq
import cz.galrirex.ekstraklasa.api.model.response.material.NewsInfo
import cz.galrirex.ekstraklasa.api.requests.material.GetNewsInfo
import cz.galrirex.ekstraklasa.enums.GemiusDataType
import cz.galrirex.ekstraklasa.model.IFrameModel
import cz.galrirex.ekstraklasa.ui.activities.FullScreenGalleryActivity
import cz.galrirex.ekstraklasa.ui.activities.NewsActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper
import cz.galrirex.ekstraklasa.utils.ListTagHandler
import cz.galrirex.ekstraklasa.utils.Utils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds the downloaded NewsInfo in mNewsInfo, and the share provider and item found in
 * onCreateOptionsMenu, so the listener callbacks can update them later.
 */
class NewsFragment: BaseFragment() {
    private lateinit var newsId: String
    private var mNewsInfo: NewsInfo? = null
    private var mShareActionProvider: ShareActionProvider? = null
    private var shareItem: MenuItem? = null
    /**
     * Assigned only by setSharedActionData with a non-empty URL, which is also the only place that
     * makes the share item visible, so the share listener cannot read it before it is set.
     */
    private lateinit var shareUrl: String
    private lateinit var getNewsInfo: GetNewsInfo
    private lateinit var titleTextView: TextView
    private lateinit var authorTextView: TextView
    /**
     * The pattern is applied with the device's default locale and time zone when the publication
     * date is formatted.
     */
    private val simpleDateFormat = SimpleDateFormat(DATE_FORMAT)
    private lateinit var descriptionTextView: TextView
    private lateinit var dateTextView: TextView
    private lateinit var imageView: ImageView
    private lateinit var photoAuthorTextView: TextView
    private lateinit var htmlTextView: TextView
    private lateinit var connectionProblemTextView: TextView
    private lateinit var cameraIconContainer: LinearLayout
    private lateinit var photoCountTextView: TextView
    private lateinit var imagesContainer: ViewGroup
    private lateinit var tweetsLinearLayout: LinearLayout
    private lateinit var imageLoader: ImageLoader
    internal lateinit var progressBar: ProgressBar
    internal lateinit var scrollView: ScrollView
    /**
     * Set only in onRequestSuccess, to ARTICLE or ARTICLE_WITH_GALLERY, before onNewsDownloaded
     * reads it.
     */
    private lateinit var mGemiusDataType: GemiusDataType
    internal lateinit var webView: WebView

    /**
     * The request code is not checked, so any cancelled result, including the gallery started with
     * REQUEST_CODE, resends the Gemius event for the current article.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            sendGemiusEvent()
        }
    }

    /**
     * Needs newsId to be set already by onCreate; without the "newsId" argument the lateinit
     * access in getNewsInfo throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_news, container, false)
        imageLoader = ImageLoaderHelper.getImageLoaderInstance(activity!!.applicationContext)!!
        connectionProblemTextView = rootView.findViewById(R.id.connectionProblemTextView)
        progressBar = rootView.findViewById(R.id.progressBar)
        titleTextView = rootView.findViewById(R.id.titleTextView)
        authorTextView = rootView.findViewById(R.id.authorTextView)
        dateTextView = rootView.findViewById(R.id.dateTextView)
        descriptionTextView = rootView.findViewById(R.id.descriptionTextView)
        htmlTextView = rootView.findViewById(R.id.htmlTextView)
        imageView = rootView.findViewById(R.id.imageView)
        cameraIconContainer = rootView.findViewById(R.id.cameraIconContainer)
        photoCountTextView = rootView.findViewById(R.id.photoCountTextView)
        imagesContainer = rootView.findViewById(R.id.imagesContainer)
        webView = rootView.findViewById(R.id.fragment_news_webView)
        photoAuthorTextView = rootView.findViewById(R.id.photoAuthorTextView)
        tweetsLinearLayout = rootView.findViewById(R.id.tweets_holder)
        scrollView = rootView.findViewById(R.id.scrollView)
        getNewsInfo(newsId)
        val adTopBannerFrameContent = rootView.findViewById<FrameLayout>(R.id.adTopBannerFrameContent)
        val publisherAdView = rootView.findViewById<PublisherAdView>(R.id.publisherAdView)
        showBottomBanner(adTopBannerFrameContent, publisherAdView)
        // The gallery opens only when there are two or more pictures; with one or none the tap
        // does nothing. It starts on page 0 with the article's pictures, news and URL as extras.
        imageView.setOnClickListener {
            if (mNewsInfo!!.pictureList != null && mNewsInfo!!.pictureList!!.size > 1) {
                val intent = Intent(activity, FullScreenGalleryActivity::class.java)
                intent.putExtra("startedFrom", NewsActivity::class.java!!.getSimpleName())
                intent.putExtra("picturesList", mNewsInfo!!.pictureList as ArrayList<*>)
                intent.putExtra("news", mNewsInfo!!.news)
                intent.putExtra("url", mNewsInfo!!.url)
                intent.putExtra("selectedPage", 0)
                startActivityForResult(intent, REQUEST_CODE)
            }
        }
        return rootView
    }

    /**
     * The share item starts hidden, and setSharedActionData shows it once a non-empty URL arrives.
     * Picking a share target logs an analytics event with the shared URL.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        shareItem = menu.findItem(R.id.menu_item_share)
        shareItem!!.isVisible = false
        mShareActionProvider = MenuItemCompat.getActionProvider(shareItem) as ShareActionProvider
        if (mShareActionProvider != null) {
            mShareActionProvider!!.setOnShareTargetSelectedListener(object : ShareActionProvider.OnShareTargetSelectedListener {
                override fun onShareTargetSelected(source: ShareActionProvider, intent: Intent): Boolean {
                    sendEvent(getString(R.string.analytics_ga_action), getString(R.string.analytics_ga_event_news_share), shareUrl)
                    return false
                }
            })
        }
        super.onCreateOptionsMenu(menu, inflater)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        basicAnalytics(getString(R.string.analytics_screen_news_details))
        setHasOptionsMenu(true)
        if (arguments != null) {
            newsId = arguments?.getString("newsId")!!
        }
    }
    /**
     * Hides the content and any earlier error and shows the spinner; only the listener callbacks
     * reverse these states.
     */
    private fun getNewsInfo(newsId: String) {
        scrollView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        connectionProblemTextView.visibility = View.GONE
        getNewsInfo = GetNewsInfo(NewsInfoReq(newsId))
        contentManager.execute(getNewsInfo, NewsInfoListener())
    }
    private fun onNewsDownloaded() {
        sendGemiusEvent()
    }

    /**
     * Skips the event after a screen rotation, or before a response with a news object has been
     * stored, so re-creation does not count a view twice.
     */
    private fun sendGemiusEvent() {
        if (!isScreenRotated && mNewsInfo != null && mNewsInfo!!.news != null) {
            sendGemiusEvent(
                    mNewsInfo!!.news!!.title!!,
                    mNewsInfo!!.news!!.author,
                    mNewsInfo!!.news!!.publicationDate,
                    mGemiusDataType)
        }
    }

    /**
     * A null or empty URL hides the share item instead of sharing nothing. Each null check lets
     * this run before or after the options menu exists.
     */
    private fun setSharedActionData(url: String?) {
        if (url != null && url != "") {
            shareUrl = url
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.intent_subject))
            sendIntent.putExtra(Intent.EXTRA_TEXT, url)
            sendIntent.type = "text/plain"
            if (mShareActionProvider != null) {
                mShareActionProvider!!.setShareIntent(sendIntent)
            }
            if (shareItem != null) {
                shareItem!!.isVisible = true
            }
        } else {
            if (shareItem != null) {
                shareItem!!.isVisible = false
            }
        }
    }
    /**
     * Clears earlier images first, so repeated calls do not stack them. Then it adds one ImageView
     * per URL in list order and loads each one asynchronously.
     */
    private fun showImages(images: List<String>) {
        imagesContainer.removeAllViews()
        for (image in images) {
            val imageView = ImageView(activity)
            imagesContainer.addView(imageView)
            imageLoader.displayImage(image, imageView)
        }
    }

    private fun createTweet(tweetIds: List<Long>) {
    }

    inner class NewsInfoListener : RequestListener<NewsInfo> {
        val fragment get() = this@NewsFragment
        /**
         * Returns without touching views when the fragment is detached or the request was
         * cancelled.
         */
        override fun onRequestFailure(e: SpiceException) {
            if (activity == null) {
                return
            }
            if (e is RequestCancelledException) {
                return
            }
            progressBar.visibility = View.GONE
            connectionProblemTextView.visibility = View.VISIBLE
            connectionProblemTextView.setText(R.string.connection_problem)
            if (App.DEVELOPER_MODE)
                Log.i(App.TAG, "Clubs List Failure")
        }
        override fun onRequestSuccess(newsInfo: NewsInfo?) {
            if (activity == null) {
                return
            }

            if (newsInfo != null) {
                // For each picture in the news object's list, copies pictureUrl from the first
                // top-level picture with the same id. For example, news pictures with ids 1 and 2
                // and a top-level list holding only id 2 with URL X: picture 2 gets X and picture
                // 1 keeps its own URL.
                if (newsInfo.pictureList != null && newsInfo!!.news!!.pictureList != null) {
                    for (i in 0 until newsInfo!!.news!!.pictureList!!.size)
                        for (j in 0 until newsInfo!!.pictureList!!.size) {
                            if (newsInfo!!.news!!.pictureList!![i].id == newsInfo!!.pictureList!![j].id) {
                                newsInfo!!.news!!.pictureList!![i].pictureUrl = newsInfo!!.pictureList!![j].pictureUrl
                                break
                            }
                        }
                }

                // Replaces the top-level list with the news object's list even when the merge was
                // skipped, so a null news list makes pictureList null.
                newsInfo!!.pictureList = newsInfo!!.news!!.pictureList

                titleTextView.text = newsInfo!!.news!!.title
                authorTextView.text = getString(R.string.author_name) + " " + newsInfo!!.news!!.author
                mNewsInfo = newsInfo
                // publicationDate is taken as seconds and scaled to milliseconds, so 60 becomes
                // 60000.
                val date = Date(newsInfo!!.news!!.publicationDate!!.toLong() * 1000)
                dateTextView.text = simpleDateFormat.format(date)
                descriptionTextView.text = newsInfo!!.news!!.description
                setSharedActionData(newsInfo!!.url)
                val extractedImagesModel = Utils.extractPictureUrlFromHtml(newsInfo!!.news!!.content)
                showImages(extractedImagesModel.imageUrls)
                if (Utils.getMatchWidget(newsInfo!!.news!!.content) != null && Utils.getMatchWidget(newsInfo!!.news!!.content)!!.src != null) {
                    showMatchWidget(Utils.getMatchWidget(newsInfo!!.news!!.content)!!)
                }

                tweetsLinearLayout.removeAllViews()
                val twitterIds = Utils.getTwitterIds(newsInfo!!.news!!.content)

                if (twitterIds != null && !twitterIds.isEmpty()) {
                    createTweet(twitterIds)
                }
                newsInfo!!.news!!.content = extractedImagesModel.removedImagesHtmlText
                Log.i("content html: ", newsInfo!!.news!!.content)
                // findIFrameLink rewrites the stripped HTML with the activity context, and
                // ListTagHandler handles list tags that Html.fromHtml leaves alone.
                htmlTextView.text = Html.fromHtml(Utils.findIFrameLink(activity!!, newsInfo!!.news!!.content), null, ListTagHandler())
                // Opens a tapped link in the article text
                htmlTextView.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        val textView = v as TextView
                        val text = textView.text
                        if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) && text is Spanned) {
                            val layout = textView.layout ?: return false
                            // Moves the touch point into the text layout's coordinates. For
                            // example, a touch at x 120 with left padding 16 and no scroll becomes
                            // x 104, which gives the line and character offset used to look up
                            // URLSpans.
                            val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
                            val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
                            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                            val links = text.getSpans(offset, offset, URLSpan::class.java)
                            if (links.isNotEmpty()) {
                                // the down claims the touch so that its up comes here too; the up opens the link
                                if (event.action == MotionEvent.ACTION_UP) watchYoutubeVideo(null, links[0].url)
                                return true
                            }
                        }
                        // Touches that do not land on a link return false, so normal scrolling and
                        // selection still work.
                        return false
                    }
                })
                // Stays empty unless the main picture exists and its id is in pictureList. In that
                // case the else branch has already revealed the content and no picture is loaded
                // into imageView.
                var mainPictureId: String? = ""
                if (newsInfo!!.news!!.mainPicture != null && newsInfo!!.pictureList.orEmpty().any { it.id == newsInfo!!.news!!.mainPicture!!.id }) {
                    mainPictureId = newsInfo!!.news!!.mainPicture!!.id
                } else {
                    progressBar.visibility = View.GONE
                    scrollView.visibility = View.VISIBLE
                }

                for (pictureIndex in 0 until (newsInfo!!.pictureList?.size ?: 0)) {
                    if (newsInfo!!.pictureList!![pictureIndex].id == mainPictureId) {
                        try {
                            // Loads the 600-size URL of the matching picture. The content is
                            // revealed in both the complete and failed callbacks, so the spinner
                            // stays up until the load ends either way.
                            imageLoader.displayImage(newsInfo!!.pictureList!![pictureIndex].pictureUrl._600, imageView, object : SimpleImageLoadingListener() {
                                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                                    progressBar.visibility = View.GONE
                                    scrollView.visibility = View.VISIBLE
                                }

                                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                                    progressBar.visibility = View.GONE
                                    scrollView.visibility = View.VISIBLE
                                }
                            })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        break
                    }
                }
                mGemiusDataType = GemiusDataType.ARTICLE
                // The caption comes from the first picture: description "D" and author "A" give
                // "D, fot. A", an empty description gives "fot. A", and an empty author gives "D".
                // When both are empty the view stays hidden. An empty list throws on index 0, and
                // the catch leaves the caption hidden because it was set to GONE first.
                if (newsInfo!!.pictureList != null) {
                    try {
                        photoAuthorTextView.visibility = View.GONE
                        var photoDescription = ""
                        if (newsInfo!!.pictureList!![0].description.length > 0) {
                            photoAuthorTextView.visibility = View.VISIBLE
                            photoDescription = newsInfo!!.pictureList!![0].description
                            if (newsInfo!!.pictureList!![0].author.length > 0) {
                                photoDescription += ", fot. "
                            }
                        } else {
                            photoDescription += "fot. "
                        }
                        if (newsInfo!!.pictureList!![0].author.length > 0) {
                            photoAuthorTextView.visibility = View.VISIBLE
                            photoDescription += newsInfo!!.pictureList!![0].author
                        }
                        photoAuthorTextView.text = Html.fromHtml(photoDescription)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Two or more pictures mark the article as a gallery and show the camera badge
                    // with the picture count.
                    if (newsInfo!!.pictureList!!.size > 1) {
                        mGemiusDataType = GemiusDataType.ARTICLE_WITH_GALLERY
                        cameraIconContainer.visibility = View.VISIBLE
                        photoCountTextView.text = "" + newsInfo!!.pictureList!!.size.toString()
                    }
                }
                // Runs last, so mGemiusDataType already has its final value when the event is
                // sent.
                onNewsDownloaded()
            }

        }

        /**
         * With an id, it tries the vnd.youtube scheme and falls back to the web watch URL if no
         * app handles it. With a null id, as the link handler passes, it opens the URL twice at
         * most and shows a short toast when both attempts fail.
         */
        fun watchYoutubeVideo(id: String?, url: String) {
            try {
                if (id != null) {
                    if (App.DEVELOPER_MODE)
                        Log.v(TAG, Uri.parse("1 vnd.youtube:" + id).toString())
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id))
                    activity!!.startActivity(intent)
                } else {
                    if (App.DEVELOPER_MODE)
                        Log.v(TAG, "2 " + Uri.parse(url).toString())
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity!!.startActivity(intent)
                }
            } catch (ex: ActivityNotFoundException) {
                if (id != null) {
                    if (App.DEVELOPER_MODE)
                        Log.v(TAG, Uri.parse("http://www.youtube.com/watch?v=" + id).toString())
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id))
                    activity!!.startActivity(intent)
                } else {
                    if (App.DEVELOPER_MODE)
                        Log.v(TAG, "3 " + Uri.parse(url).toString())
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        activity!!.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(activity!!.applicationContext, "Nie udało się wyświetlić materiału wideo.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        private fun showMatchWidget(iFrameModel: IFrameModel) {
        }

        /**
         * resize is reached from page JavaScript on a non-UI thread, so the layout change is
         * posted to the UI thread. The height is multiplied by the screen density, so 200 at
         * density 2.0 becomes 400 pixels.
         */
        inner class JSInterface {
            val listener get() = this@NewsInfoListener
            @JavascriptInterface
            fun resize(height: Float) {
                activity!!.runOnUiThread {
                    val params = webView.layoutParams
                    params.height = (height * resources.displayMetrics.density).toInt()
                    webView.layoutParams = params
                }
            }
        }
    }

    companion object {
        private val DATE_FORMAT = "yyyy.MM.dd HH:mm"
        private val TAG = "NewsFragment"
        /**
         * Passed to startActivityForResult when the gallery opens.
         */
        internal val REQUEST_CODE = 12321

        /**
         * Stores the id under "newsId", the key onCreate reads, so the id survives fragment
         * re-creation.
         */
        fun newInstance(newsId: String): NewsFragment {
            val newsFragment = NewsFragment()
            val bundle = Bundle()
            bundle.putString("newsId", newsId)
            newsFragment.arguments = bundle
            return newsFragment
        }
    }
}

/*
 * Shows a swipeable full-screen gallery of pictures passed in through fragment arguments and, when
 * ads are enabled, inserts an ad page after every six pictures. onCreate reads the arguments and
 * shifts the requested start picture to its page position. onCreateView wires the pager, adapter
 * and indicator. The page-change listener keeps the indicator and the caption in step. Whenever
 * ads show, page positions and picture indexes differ, so onCreate, updateCurrentPicture,
 * updatePhotoDescription and the adapter each convert between them with the same SHOW_ADD_COUNT
 * arithmetic.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.material.News
import cz.galrirex.ekstraklasa.api.model.response.material.Picture
import cz.galrirex.ekstraklasa.enums.GemiusDataType
import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.utils.AdHelper
import cz.galrirex.ekstraklasa.views.CirclePageIndicator

import org.springframework.util.CollectionUtils

class FullScreenGalleryFragment : BaseFragment() {

    private var picturesList: ArrayList<Picture>? = null
    private var news: News? = null
    private var selectedPage: Int = 0
    private var mCurrentPicture: Picture? = null
    /**
     * Last page position that went through updatePhotoDescription. It starts at -1, so the first
     * real page always counts as a change and can send an event.
     */
    private var mCurrentPosition = -1

    private lateinit var galleryFragmentAdapter: GalleryFragmentAdapter
    private var viewPager: ViewPager? = null
    private lateinit var photoAuthorTextView: TextView
    private lateinit var circlePageIndicator: CirclePageIndicator


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        basicAnalytics(getString(R.string.analytics_screen_picture))

        val arguments = arguments
        if (arguments != null) {
            // Both casts need their keys present, because casting a missing (null) value to these
            // non-null types throws.
            picturesList = arguments.getSerializable("picturesList") as ArrayList<Picture>
            news = arguments.getSerializable("news") as News
            selectedPage = arguments.getInt("selectedPage")
            if (selectedPage < 0) {
                selectedPage = 0
            } else if (showInterstitial()) {
                // Turns a picture index into a page position by adding the ad pages before it. For
                // example, picture 13 becomes 13 + 13 / 6 = 15, because ads sit at positions 6 and
                // 13.
                selectedPage += selectedPage / (SHOW_ADD_COUNT - 1)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_full_screen_gallery, container, false)

        (activity as BaseActivity).supportActionBar!!.setTitle(R.string.title_activity_gallery_grid)

        photoAuthorTextView = view.findViewById<View>(R.id.photoAuthorTextView) as TextView

        galleryFragmentAdapter = GalleryFragmentAdapter(fragmentManager!!)

        viewPager = view.findViewById<View>(R.id.viewPager) as ViewPager

        if (picturesList != null) {
            val adapterSize = galleryFragmentAdapter.count
            viewPager!!.adapter = galleryFragmentAdapter

            // A start position past the end, or a list that grew shorter, is clamped to the last
            // page. updateCurrentPicture is called by hand because the listener is only attached
            // below.
            if (selectedPage < adapterSize) {
                viewPager!!.currentItem = selectedPage
                updateCurrentPicture(selectedPage)
            } else {
                viewPager!!.currentItem = adapterSize - 1
                updateCurrentPicture(adapterSize - 1)
            }
        }
        viewPager!!.offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
        circlePageIndicator = view.findViewById<View>(R.id.indicator) as CirclePageIndicator
        circlePageIndicator.setViewPager(viewPager!!)
        viewPager!!.setOnPageChangeListener(onPageChangeListener)

        return view
    }

    /**
     * Queried again on every call. The adapter count and all position mapping assume the answer
     * does not change while the gallery is open.
     */
    private fun showInterstitial(): Boolean {
        return AdHelper.showAds(activity!!)
    }

    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            circlePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            circlePageIndicator.onPageSelected(position)
            updateCurrentPicture(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            circlePageIndicator.onPageScrollStateChanged(state)
        }
    }

    private fun updateCurrentPicture(position: Int) {
        if (!CollectionUtils.isEmpty(picturesList)) {
            if (showInterstitial()) {
                // Inverse of the onCreate shift. Position 15 gives 15 - 15 / 7 = 13. If the result
                // falls beyond the list, the last picture is used instead.
                val pos = position - position / SHOW_ADD_COUNT
                mCurrentPicture = if (pos < picturesList!!.size) picturesList!![pos] else picturesList!![picturesList!!.size - 1]
            } else {
                mCurrentPicture = picturesList!![position]
            }
        }
        updatePhotoDescription(position)
    }

    private fun updatePhotoDescription(position: Int) {
        // Positions 6, 13, 20 and so on are ad pages. For these the caption is cleared and hidden,
        // and no event is sent; mCurrentPosition is left unchanged.
        if (showInterstitial() && position % SHOW_ADD_COUNT == SHOW_ADD_COUNT - 1) {
            photoAuthorTextView.text = STRING_EMPTY
            photoAuthorTextView.visibility = View.INVISIBLE
            return
        }

        if (mCurrentPicture != null) {
            photoAuthorTextView.text = mCurrentPicture!!.description + PHOTO_DESCRIPTION_SEPARATOR + mCurrentPicture!!.author
        }
        photoAuthorTextView.visibility = View.VISIBLE

        // Sends the photo event only when the page actually changed, so the same position is not
        // reported twice in a row.
        if (news != null && mCurrentPosition != position) {
            sendGemiusEvent(news!!.title!!, mCurrentPicture!!.author, null, GemiusDataType.PHOTO)
        }
        mCurrentPosition = position
    }

    private inner class GalleryFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Ad positions get InterstitialFragment. Every other position maps to a picture index with
         * the same formula as updateCurrentPicture.
         */
        override fun getItem(position: Int): Fragment {
            if (showInterstitial()) {
                if (position % SHOW_ADD_COUNT == SHOW_ADD_COUNT - 1) {
                    return InterstitialFragment.newInstance()
                } else {
                    return PictureFragment.newInstance(picturesList!![position - position / SHOW_ADD_COUNT].pictureUrl)
                }
            }
            return PictureFragment.newInstance(picturesList!![position].pictureUrl)
        }

        /**
         * With ads, 13 pictures give 13 + 2 = 15 pages, with ads at 6 and 13 and picture 12 at 14.
         * Twelve pictures give 14 pages, the last being an ad.
         */
        override fun getCount(): Int {
            if (showInterstitial()) {
                // one interstitial page after every SHOW_ADD_COUNT - 1 pictures
                return picturesList!!.size + picturesList!!.size / (SHOW_ADD_COUNT - 1)
            } else {
                return picturesList!!.size
            }
        }
    }

    companion object {

        private val SHOW_ADD_COUNT = 7
        private val STRING_EMPTY = ""
        private val PHOTO_DESCRIPTION_SEPARATOR = ", fot. "
        private val OFFSCREEN_PAGE_LIMIT = 3

        /**
         * The bundle must use the keys written by the other factory, since onCreate reads exactly
         * those.
         */
        fun newInstance(bundle: Bundle): FullScreenGalleryFragment {
            val f = FullScreenGalleryFragment()
            f.arguments = bundle
            return f
        }

        fun newInstance(picturesList: ArrayList<Picture>, news: News, selectedPage: Int, startedFrom: String): FullScreenGalleryFragment {
            val f = FullScreenGalleryFragment()

            val bundle = Bundle()
            // Stored in the bundle but never read in this class.
            bundle.putString("startedFrom", startedFrom)
            bundle.putSerializable("picturesList", picturesList)
            bundle.putSerializable("news", news)
            bundle.putInt("selectedPage", selectedPage)

            f.arguments = bundle

            return f
        }
    }
}

/*
 * Shows one gallery or video article in the main container, picking the fragment from the
 * GALLERY_TYPE extra, and on tablets also a list fragment beside it. A GalleryListItemSelectEvent
 * from the bus replaces the main fragment with the selected article. The menu adds share, and Up
 * goes back.
 */
package cz.galrirex.ekstraklasa.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.model.response.material.News
import cz.galrirex.ekstraklasa.bus.events.GalleryListItemSelectEvent
import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.ui.fragments.GalleryGridFragment
import cz.galrirex.ekstraklasa.ui.fragments.VideoGridFragment
import cz.galrirex.ekstraklasa.ui.fragments.list.GalleryListFragment
import cz.galrirex.ekstraklasa.ui.fragments.list.GridListFragment
import cz.galrirex.ekstraklasa.ui.fragments.list.VideoListFragment
import cz.galrirex.ekstraklasa.utils.Utils

/** Gallery or video article screen (by GALLERY_TYPE); on tablets the gallery/video list is shown beside it. */
class GalleryGridActivity : BaseActivity() {
    /**
     * Decides between the gallery and video fragments both at creation and on list selection.
     */
    private var isImage = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A missing extra defaults to image, so only GALLERY_VIDEO selects the video fragment.
        isImage = intent.getIntExtra(GALLERY_TYPE, GALLERY_IMAGE) == GALLERY_IMAGE
        // The layout is shared with NewsActivity; the list container is hidden unless the device
        // is a tablet.
        val showList = Utils.isTablet(this)
        findViewById<View>(R.id.containerNewsList).visibility = if (showList) View.VISIBLE else View.GONE
        // Fragments are added only on first creation, and after rotation the restored ones stay.
        if (savedInstanceState == null) {
            // newsId is required, and the !! throws if the intent lacks it.
            val newsId = intent.getStringExtra("newsId")!!
            val t = supportFragmentManager.beginTransaction().replace(R.id.containerNews, gridFragment(newsId))
            if (showList) {
                // the list fragments' newInstance takes a non-null league and club, which are optional extras
                val list = if (isImage) GalleryListFragment() else VideoListFragment()
                // A missing page defaults to 1, and a missing list, league or club is passed on as
                // null.
                list.arguments = GridListFragment.createInitArgs(intent.getSerializableExtra("galleryList") as ArrayList<News>?,
                        intent.getSerializableExtra("league") as League?, intent.getSerializableExtra("club") as Club?,
                        newsId, intent.getIntExtra("page", 1))
                // The list fragment is added in the same transaction, so both panes appear
                // together.
                t.replace(R.id.containerNewsList, list)
            }
            t.commit()
        }
    }

    private fun gridFragment(newsId: String) =
            if (isImage) GalleryGridFragment.newInstance(newsId) else VideoGridFragment.newInstance(newsId)

    @Subscribe
    fun onGalleryListItemSelect(event: GalleryListItemSelectEvent) {
        // Replace keeps a single article fragment in the container; the event's newsId must be
        // non-null.
        supportFragmentManager.beginTransaction().replace(R.id.containerNews, gridFragment(event.newsId!!)).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.news_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }

    companion object {
        const val GALLERY_TYPE = "GALLERY_TYPE"
        const val GALLERY_IMAGE = 0
        const val GALLERY_VIDEO = 1
    }
}

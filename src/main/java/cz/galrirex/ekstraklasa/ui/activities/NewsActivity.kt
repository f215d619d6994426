/*
 * Shows one article, chosen by the newsId extra, in the main container. On tablets, and only for
 * NEWS_NORMAL articles, it also shows the article list beside it. A NewsListItemSelectEvent from
 * the bus replaces the article with the selected one. The menu adds share, and Up goes back.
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
import cz.galrirex.ekstraklasa.bus.events.NewsListItemSelectEvent
import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.ui.fragments.NewsFragment
import cz.galrirex.ekstraklasa.ui.fragments.list.NewsListFragment
import cz.galrirex.ekstraklasa.utils.Utils

/** Article screen; on tablets the article list is shown beside it. */
class NewsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A missing NEWS_TYPE counts as normal; any other value, such as NEWS_LIVE, hides the list
        // even on tablets.
        val showList = Utils.isTablet(this) && intent.getIntExtra(NEWS_TYPE, NEWS_NORMAL) == NEWS_NORMAL
        findViewById<View>(R.id.containerNewsList).visibility = if (showList) View.VISIBLE else View.GONE
        // Fragments are added only on first creation, and after rotation the restored ones stay.
        if (savedInstanceState == null) {
            val newsId = intent.getStringExtra("newsId")
            // newsId must be present or the !! throws; it is also passed to the list.
            val t = supportFragmentManager.beginTransaction().replace(R.id.containerNews, NewsFragment.newInstance(newsId!!))
            // A missing page defaults to 1, and a missing list, league or club is passed as null.
            if (showList) t.replace(R.id.containerNewsList, NewsListFragment.newInstance(
                    intent.getSerializableExtra("newsList") as ArrayList<News>?, intent.getSerializableExtra("league") as League?,
                    intent.getSerializableExtra("club") as Club?, newsId, intent.getIntExtra("page", 1)))
            t.commit()
        }
    }

    @Subscribe
    fun onNewsListItemSelect(event: NewsListItemSelectEvent) {
        // The event's newsId must be non-null; replace keeps a single article fragment.
        supportFragmentManager.beginTransaction().replace(R.id.containerNews, NewsFragment.newInstance(event.newsId!!)).commit()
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
        const val NEWS_TYPE = "NEWS_TYPE"
        const val NEWS_NORMAL = 0
        const val NEWS_LIVE = 1
    }
}

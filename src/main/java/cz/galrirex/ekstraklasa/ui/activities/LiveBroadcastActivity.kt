/*
 * Shows a live match from the MatchShort in its intent: a header built from that object, three or
 * four fragments side by side, and a status and score line filled from a match info request. Each
 * successful response updates the share intent and the header, then posts UpdateMatchInfoEvent on
 * the bus. The activity also subscribes to that event and requests the info again only when the
 * event carries none. Refresh posts RefreshLiveStreamEvent and requests the info again.
 */
package cz.galrirex.ekstraklasa.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.ShareActionProvider
import androidx.core.view.MenuItemCompat

import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.request.futbol.MatchInfoReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchInfo
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.api.requests.futbol.GetMatchInfo
import cz.galrirex.ekstraklasa.bus.events.RefreshLiveStreamEvent
import cz.galrirex.ekstraklasa.bus.events.UpdateMatchInfoEvent
import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.ui.fragments.LiveBroadcastFragment
import cz.galrirex.ekstraklasa.ui.fragments.MatchInfoFragment
import cz.galrirex.ekstraklasa.ui.fragments.TableLiveFragment
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper
import cz.galrirex.ekstraklasa.utils.StatusHelper

/** Tablet live-match screen: header, team A info, live relation, team B info and the league table side by side. */
class LiveBroadcastActivity : BaseActivity() {
    /**
     * Set in onCreate before getMatchInfo reads its id; lateinit throws if it is read earlier.
     */
    private lateinit var matchShort: MatchShort
    /**
     * The menu item and the share URL can arrive in either order, so both are kept, and
     * setSharedActionData runs after each arrives.
     */
    private var shareItem: MenuItem? = null
    private var shareUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        basicAnalytics(getString(R.string.analytics_screen_match_info))
        setContentView(R.layout.activity_live_broadcast)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The cast throws if the MATCH_SHORT extra is missing.
        val m = intent.getSerializableExtra(MATCH_SHORT) as MatchShort
        matchShort = m
        sendEvent(getString(R.string.analytics_ga_action), getString(R.string.analytics_ga_event_live), m.clubAName + " vs " + m.clubBName)

        text(R.id.activity_live_brodcast_teamA, m.clubAName)
        text(R.id.activity_live_brodcast_teamB, m.clubBName)
        val imageLoader = ImageLoaderHelper.getImageLoaderInstance(applicationContext)
        // A null club or shield passes a null URL to the loader.
        imageLoader.displayImage(m.clubA?.shield?.url, findViewById<ImageView>(R.id.activity_live_brodcast_teamA_image))
        imageLoader.displayImage(m.clubB?.shield?.url, findViewById<ImageView>(R.id.activity_live_brodcast_teamB_image))

        // league must be non-null; without a table, the table pane is hidden and its fragment is
        // not added.
        val hasTable = m.league!!.hasTable()
        findViewById<View>(R.id.liveTable).visibility = if (hasTable) View.VISIBLE else View.GONE
        // Fragments are added only on first creation, and restored ones keep their places after
        // rotation.
        if (savedInstanceState == null) {
            val t = supportFragmentManager.beginTransaction()
                    .add(R.id.liveMatchInfoLeft, MatchInfoFragment.newInstance(m, LEFT))
                    .add(R.id.liveRelation, LiveBroadcastFragment.newInstance(m))
                    .add(R.id.liveMatchInfoRight, MatchInfoFragment.newInstance(m, RIGHT))
            if (hasTable) t.add(R.id.liveTable, TableLiveFragment.newInstance(m.leagueId))
            t.commit()
        }
        // Info is requested on every creation, rotation included.
        getMatchInfo()

        // The bottom banner shows only when both the global setting and the relation setting allow
        // bottom ads; missing settings make the !! throw.
        val adsShowStatus = mSharedPreferencesHelper.getAdsShowStatus()!!
        showBottomBanner(this, findViewById(R.id.adTopBannerFrameContent),
                adsShowStatus.getAdsShowAllStatus()!!.showBottomAds && adsShowStatus.getAdsShowRelationStatus()!!.showBottomAds,
                findViewById(R.id.publisherAdView))
    }

    private fun text(id: Int, s: CharSequence) {
        findViewById<TextView>(id).text = s
    }

    private fun getMatchInfo() {
        contentManager.execute(GetMatchInfo(MatchInfoReq(matchShort.id)), MatchInfoListener())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.live_broadcast_smartphone, menu)
        shareItem = menu.findItem(R.id.menu_item_share)
        setSharedActionData()
        return super.onCreateOptionsMenu(menu)
    }

    private fun setSharedActionData() {
        // Before the menu exists there is nothing to update; onCreateOptionsMenu calls this again
        // later.
        val item = shareItem ?: return
        // A null or empty URL hides the share item.
        item.isVisible = shareUrl != null && shareUrl != ""
        if (item.isVisible) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.intent_subject))
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            shareIntent.type = "text/plain"
            (MenuItemCompat.getActionProvider(item) as ShareActionProvider).setShareIntent(shareIntent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_refresh -> {
                sendEvent(getString(R.string.analytics_ga_action), getString(R.string.analytics_ga_event_refresh_live), null)
                // The bus event asks listeners to reload the live stream, and the header info is
                // requested again alongside it.
                dataBus!!.post(RefreshLiveStreamEvent())
                getMatchInfo()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    @Subscribe
    fun onUpdateMatchInfoEvent(updateMatchInfoEvent: UpdateMatchInfoEvent) {
        // Only events without info trigger a request, so the events this activity posts itself,
        // which always carry info, cause no loop.
        if (updateMatchInfoEvent.matchInfo == null) getMatchInfo()
    }

    inner class MatchInfoListener : RequestListener<MatchInfo> {
        /**
         * Failures are dropped, and the header keeps its previous values.
         */
        override fun onRequestFailure(spiceException: SpiceException) {}

        override fun onRequestSuccess(matchInfo: MatchInfo) {
            val match = matchInfo.match!!
            shareUrl = matchInfo.url
            setSharedActionData()
            text(R.id.activity_live_brodcast_status, StatusHelper.getStatus(this@LiveBroadcastActivity, match.status))
            // Status "przd" shows -:-; any other status shows scoreA:scoreB, for example 2:1.
            text(R.id.activity_live_brodcast_score, if (match.status != "przd") "" + match.scoreA + ":" + match.scoreB else "-:-")
            // A period is listed only when both of its scores are present, and the listed periods
            // are joined by " | ". For example, halftime 1,0 and 90-minute 2,1 with the rest null
            // give "do przerwy 1:0 | po 90 minutach 2:1".
            text(R.id.activity_live_brodcast_score_before_break, listOf(
                    "do przerwy " to listOf(match.scoreHalftimeA, match.scoreHalftimeB),
                    "po 90 minutach " to listOf(match.scoreSecondHalfA, match.scoreSecondHalfB),
                    "po pierwszej połowie dogrywki " to listOf(match.scoreExtraTimeHalftimeA, match.scoreExtraTimeHalftimeB),
                    "po drugiej połowie dogrywki " to listOf(match.scoreExtraTimeA, match.scoreExtraTimeB),
                    "rzuty karne " to listOf(match.scorePenaltyA, match.scorePenaltyB))
                    .filter { !it.second.contains(null) }
                    .joinToString(" | ") { it.first + it.second.joinToString(":") })
            // Shares the fresh info with other bus subscribers; onUpdateMatchInfoEvent ignores
            // this event because matchInfo is set.
            dataBus!!.post(UpdateMatchInfoEvent(matchInfo))
        }
    }

    companion object {
        const val MATCH_SHORT = "MATCH_SHORT"
        const val TEAM_POSITION = "TEAM_POSITION"
        /**
         * Side values passed to MatchInfoFragment for the left and right panes.
         */
        const val LEFT = 0
        const val RIGHT = 1
    }
}

/*
 * Shows the live screen for one match handed in through the intent: a header with team names,
 * crests, score and status, and a view pager of live broadcast, match info and, when the league
 * has a table, the league table. The radio group and the pager keep each other's selection in
 * step. Match info is fetched through the content manager when the screen is created, on manual
 * refresh and on bus events. A successful fetch rewrites the header, sets the share target and
 * posts the result on the bus for the fragments. The share menu item stays hidden until a fetch
 * returns a non-empty URL.
 */
package cz.galrirex.ekstraklasa.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.ShareActionProvider
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.nostra13.universalimageloader.core.ImageLoader
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.request.futbol.MatchInfoReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchInfo
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.api.requests.futbol.GetMatchInfo
import cz.galrirex.ekstraklasa.bus.events.ChangedScoreEvent
import cz.galrirex.ekstraklasa.bus.events.RefreshLiveStreamEvent
import cz.galrirex.ekstraklasa.bus.events.UpdateMatchInfoEvent
import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.ui.fragments.LiveBroadcastFragment
import cz.galrirex.ekstraklasa.ui.fragments.MatchInfoSmartphoneFragment
import cz.galrirex.ekstraklasa.ui.fragments.TableLiveFragment
import cz.galrirex.ekstraklasa.ui.fragments.mainpage.NewsPageFragment
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper
import cz.galrirex.ekstraklasa.utils.StatusHelper
import cz.galrirex.ekstraklasa.views.MainViewPager

class LiveBroadcastSmartPhoneActivity : BaseActivity() {
    /**
     * Set to this in onCreate; MatchInfoListener checks it before touching any view.
     */
    private var context: Context? = null

    private var matchShort: MatchShort? = null
    private var imageLoader: ImageLoader? = null
    private var score: TextView? = null
    private var scoreBeforeBreak: TextView? = null
    private var status: TextView? = null
    private var teamA: TextView? = null
    private var teamB: TextView? = null
    private var teamAImage: ImageView? = null
    private var teamBImage: ImageView? = null
    private var bottomLay: RelativeLayout? = null
    private var topLay: LinearLayout? = null
    private var radioGroup: RadioGroup? = null

    private var liveBrodcastFragment: LiveBroadcastFragment? = null
    private var mShareActionProvider: ShareActionProvider? = null

    private var shareItem: MenuItem? = null
    private var livePageRadio2: RadioButton? = null
    private var mViewPager: MainViewPager? = null

    /**
     * Full page count including the table page; leagues without a table get TAB_COUNT-1, that is 2
     * pages.
     */
    private val TAB_COUNT: Int = 3

    /**
     * Stores the current match under the same key that onCreate reads from the intent extras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(MATCH_SHORT, matchShort)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        basicAnalytics(getString(R.string.analytics_screen_match_info))

        setContentView(R.layout.activity_live_broadcast_smartphone)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        context = this

        val extras = intent.extras
        if (extras != null) {
            // Expects the extras to hold a MatchShort under MATCH_SHORT; the cast is to a non-null
            // type, so a missing entry throws here.
            matchShort = extras.get(MATCH_SHORT) as MatchShort

            // The event label joins the two club names, for example "A vs B".
            sendEvent(getString(R.string.analytics_ga_action),
                    getString(R.string.analytics_ga_event_live),
                    matchShort!!.clubAName + " vs " + matchShort!!.clubBName)

            val getMatchInfo = GetMatchInfo(MatchInfoReq(matchShort!!.id))
            contentManager.execute(getMatchInfo, MatchInfoListener())

        }

        teamA = findViewById<View>(R.id.activity_live_brodcast_teamA) as TextView?
        teamB = findViewById<View>(R.id.activity_live_brodcast_teamB) as TextView?
        teamAImage = findViewById<View>(R.id.activity_live_brodcast_teamA_image) as ImageView?
        teamBImage = findViewById<View>(R.id.activity_live_brodcast_teamB_image) as ImageView?

        score = findViewById<View>(R.id.activity_live_brodcast_score) as TextView?
        scoreBeforeBreak = findViewById<View>(R.id.activity_live_brodcast_score_before_break) as TextView?
        status = findViewById<View>(R.id.activity_live_brodcast_status) as TextView?

        radioGroup = findViewById<RadioGroup>(R.id.live_brodcast_page_radiogroup)
        livePageRadio2 = findViewById<RadioButton>(R.id.live_page_radio2)

        // Checks the first button before the listener is attached, so this does not call the
        // listener, whose body needs mViewPager, which is only assigned further down.
        radioGroup!!.check(radioGroup!!.getChildAt(0).id)
        // Radio buttons drive the pager: buttons 0, 1 and 2 select pages 0, 1 and 2 with the same
        // indices.
        radioGroup!!.setOnCheckedChangeListener(object: RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                val ft = supportFragmentManager.beginTransaction()
                when(checkedId) {
                        R.id.live_page_radio0 -> mViewPager!!.setCurrentItem(0)
                        R.id.live_page_radio1 -> mViewPager!!.setCurrentItem(1)
                        R.id.live_page_radio2 -> mViewPager!!.setCurrentItem(2)
                }
                ft.commit()
            }
        })

        val mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        mViewPager = findViewById<View>(R.id.pager) as MainViewPager
        mViewPager!!.setFirstPageEnable(true)
        mViewPager!!.setAdapter(mSectionsPagerAdapter)
        // A limit of 4 is above the largest page count of 3, so every page stays alive while the
        // user swipes.
        mViewPager!!.setOffscreenPageLimit(4)

        mViewPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Pager drives the radio group in return; checking an already checked button leaves
            // the selection as it is.
            override fun onPageSelected(position: Int) {
                // Guards against pages that have no matching radio button.
                if(radioGroup != null && position < radioGroup!!.childCount){
                    radioGroup!!.check(radioGroup!!.getChildAt(position).id)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        imageLoader = ImageLoaderHelper.getImageLoaderInstance(applicationContext)
        topLay = findViewById<LinearLayout>(R.id.activity_live_brodcast_top_lay)
        bottomLay = findViewById<RelativeLayout>(R.id.activity_live_brodcast_bottom_lay)

        // Header and page count are set up only when a match came in; without one the adapter
        // keeps its default of 3 pages.
        if (matchShort != null) {
            teamA!!.text = "" + matchShort!!.clubAName
            teamB!!.text = "" + matchShort!!.clubBName

            if (matchShort!!.clubA != null) {
                if (matchShort!!.clubA?.shield != null) {
                    imageLoader!!.displayImage(matchShort!!.clubA?.shield!!.url,
                            teamAImage)
                }
            }
            if (matchShort!!.clubB != null) {
                if (matchShort!!.clubB?.shield != null) {
                    imageLoader!!.displayImage(matchShort!!.clubB?.shield!!.url,
                            teamBImage)
                }
            }
            // Requires every match to carry a league; a null league throws here.
            val league= matchShort!!.league!!
            // With a table, 3 pages and the third radio button are shown; without one, the third
            // button is gone and the adapter reports 2 pages.
            if(league.hasTable()) {
                mViewPager!!.setLastPageEnable(true, TAB_COUNT)
                livePageRadio2!!.visibility = View.VISIBLE
                mSectionsPagerAdapter.setTabCount(TAB_COUNT)
            } else {
                mViewPager!!.setLastPageEnable(false, TAB_COUNT)
                livePageRadio2!!.visibility = View.GONE
                mSectionsPagerAdapter.setTabCount(TAB_COUNT-1)
            }
            // Needed so the pager picks up the changed count from setTabCount.
            mSectionsPagerAdapter.notifyDataSetChanged()


            val getMatchInfo = GetMatchInfo(MatchInfoReq(matchShort!!.id))
            contentManager.execute(getMatchInfo, MatchInfoListener())
        }

        val adsShowStatus = mSharedPreferencesHelper.getAdsShowStatus()

        // The bottom banner is shown only when both the global and the relation ad statuses allow
        // bottom ads.
        showBottomBanner(this,
                findViewById<FrameLayout>(R.id.adTopBannerFrameContent),
                adsShowStatus!!.getAdsShowAllStatus()!!.showBottomAds && adsShowStatus.getAdsShowRelationStatus()!!.showBottomAds,
                findViewById<PublisherAdView>(R.id.publisherAdView))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.live_broadcast_smartphone, menu)

        shareItem = menu.findItem(R.id.menu_item_share)
        shareItem!!.isVisible = false

        // Keeps the provider so setSharedActionData can set its intent; the item starts hidden
        // until a URL arrives.
        mShareActionProvider = MenuItemCompat.getActionProvider(shareItem) as ShareActionProvider

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A null or empty URL hides the item again if the menu exists; a real URL becomes a plain-text
     * ACTION_SEND intent and shows the item. It uses mShareActionProvider, which is set in
     * onCreateOptionsMenu.
     */
    private fun setSharedActionData(url: String?) {
        if (url != null && url != "") {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.intent_subject))
            shareIntent.putExtra(Intent.EXTRA_TEXT, url)
            shareIntent.type = "text/plain"
            mShareActionProvider!!.setShareIntent(shareIntent)
            shareItem!!.isVisible = true
        } else {
            if (shareItem != null) {
                shareItem!!.isVisible = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId){
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // Refresh does two things: the bus event makes the broadcast fragment reload its
            // stream, and a new match info request updates the header texts.
            R.id.action_refresh -> {
                // Google Analytics
                sendEvent(getString(R.string.analytics_ga_action),
                        getString(R.string.analytics_ga_event_refresh_live), null)

                // Refresh stream in LiveBroadcastFragment
                dataBus!!.post(RefreshLiveStreamEvent())

                // Refresh top texts
                val getMatchInfo = GetMatchInfo(MatchInfoReq(matchShort!!.id))
                // Uses matchShort!!, so this path expects the activity to have been opened with a
                // match.
                contentManager.execute(getMatchInfo, MatchInfoListener())

                return true
            }
            // Consumed without any action.
            R.id.action_settings -> {
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * A score change on the bus triggers a new match info fetch, whose result then refreshes the
     * header.
     */
    @Subscribe
    fun onChangedScoreEvent(changedScoreEvent: ChangedScoreEvent) {
        if (matchShort != null) {
            val getMatchInfo = GetMatchInfo(MatchInfoReq(matchShort!!.id))
            contentManager.execute(getMatchInfo, MatchInfoListener())
        }
    }

    /**
     * Only an event without match info starts a fetch. The events this activity posts itself
     * always carry the fetched result, so handling them does not start another request.
     */
    @Subscribe
    fun onUpdateMatchInfoEvent(updateMatchInfoEvent: UpdateMatchInfoEvent) {
        if (matchShort != null) {
            if (updateMatchInfoEvent.matchInfo == null) {
                val getMatchInfo = GetMatchInfo(MatchInfoReq(matchShort!!.id))
                contentManager.execute(getMatchInfo, MatchInfoListener())
            }
        }
    }

    /**
     * One instance is created per request; results arrive through the RequestListener callbacks.
     */
    inner class MatchInfoListener : RequestListener<MatchInfo> {
        /**
         * A failed request is only logged in developer mode; the header keeps whatever it showed
         * before.
         */
        override fun onRequestFailure(spiceException: SpiceException) {
            if (App.DEVELOPER_MODE) {
                Log.i(App.TAG, "MatchesWithBroadcastReq List Failure")
            }
        }

        override fun onRequestSuccess(matchInfo: MatchInfo) {
            var scoreTxt: String
            // Views are written only when context has been set.
            if (context != null) {
                setSharedActionData(matchInfo.url)
                status!!.text = StatusHelper.getStatus(context!!, matchInfo.match!!.status!!)

                scoreTxt = ""

                // When the status equals "przd", the score shows "-:-" instead of the two numbers.
                if (matchInfo.match!!.status != "przd") {
                    score!!.text = "" + matchInfo.match!!.scoreA + ":" + matchInfo.match!!.scoreB
                } else {
                    score!!.text = "-:-"
                }

                // Builds a second score line from the phase scores that have both sides set,
                // joined by " | ". For example, halftime 1:0 and second half 2:1 give "do przerwy
                // 1:0 | po 90 minutach 2:1". If the halftime pair is missing, the text starts with
                // " | ".
                if (matchInfo.match!!.scoreHalftimeA != null && matchInfo.match!!.scoreHalftimeB != null) {
                    scoreTxt = scoreTxt + "do przerwy " + matchInfo.match!!.scoreHalftimeA + ":" + matchInfo.match!!.scoreHalftimeB
                }

                if (matchInfo.match!!.scoreSecondHalfA != null && matchInfo.match!!.scoreSecondHalfB != null) {
                    scoreTxt = scoreTxt + " | po 90 minutach " + matchInfo.match!!.scoreSecondHalfA + ":" + matchInfo.match!!.scoreSecondHalfB
                }

                if (matchInfo.match!!.scoreExtraTimeHalftimeA != null && matchInfo.match!!.scoreExtraTimeHalftimeB != null) {
                    scoreTxt = scoreTxt + " | po pierwszej połowie dogrywki " + matchInfo.match!!.scoreExtraTimeHalftimeA + ":" + matchInfo.match!!.scoreExtraTimeHalftimeB
                }

                if (matchInfo.match!!.scoreExtraTimeA != null && matchInfo.match!!.scoreExtraTimeB != null) {
                    scoreTxt = scoreTxt + " | po drugiej połowie dogrywki " + matchInfo.match!!.scoreExtraTimeA + ":" + matchInfo.match!!.scoreExtraTimeB
                }

                if (matchInfo.match!!.scorePenaltyA != null && matchInfo.match!!.scorePenaltyB != null) {
                    scoreTxt = scoreTxt + " | rzuty karne " + matchInfo.match!!.scorePenaltyA + ":" + matchInfo.match!!.scorePenaltyB
                }

                scoreBeforeBreak!!.text = scoreTxt

                // Passes the fetched info to the subscribers on the bus, such as the fragments.
                dataBus!!.post(UpdateMatchInfoEvent(matchInfo))
            }
        }
    }

    /**
     * Builds the pager pages from matchShort. The count starts at TAB_COUNT and can be lowered by
     * setTabCount, which must be followed by notifyDataSetChanged.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private var tabCount: Int

        init {
            this.tabCount = TAB_COUNT
        }

        fun setTabCount(tabCount: Int) {
            this.tabCount = tabCount
        }

        /**
         * Positions 0 to 2 map to broadcast, match info and table; any other position gets a news
         * page. The table page needs a non-null matchShort.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return LiveBroadcastFragment.newInstance(matchShort)
                1 -> return MatchInfoSmartphoneFragment.newInstance(matchShort)
                2 -> return TableLiveFragment.newInstance(matchShort!!.leagueId)
            }
            return NewsPageFragment.newInstance()
        }

        override fun getCount(): Int {
            return tabCount
        }

        /**
         * Removes the page's fragment from its manager instead of keeping it.
         * commitAllowingStateLoss lets the removal run even after state has been saved, and any
         * exception from the transaction is ignored.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val manager = (`object` as Fragment).fragmentManager
            if (manager != null) {
                val trans = manager.beginTransaction()
                try {
                    trans.remove(`object`)
                    trans.commitAllowingStateLoss()
                } catch (e: Exception) {
                }

            }
        }

    }

    companion object {
        /**
         * Key for the MatchShort in the intent extras and in the saved state.
         */
        val MATCH_SHORT = "MATCH_SHORT"
        val TEAM_POSITION = "TEAM_POSITION"
        val LEFT = 0
        val RIGHT = 1
    }
}

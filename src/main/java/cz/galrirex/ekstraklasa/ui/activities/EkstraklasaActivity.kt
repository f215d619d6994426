/*
 * Runs the app's main screen: a six-page ViewPager whose pages mirror a RadioGroup of fake tabs.
 * Checking a radio moves the pager, selecting a page checks the matching radio, and page analytics
 * are sent once the pager settles on a new page. The current league/club filter drives three steps
 * that run in order: updateView sets the title and fields, tabManager decides which end tabs are
 * usable, and setMatchesFragment fills the match container. The filter comes from
 * FilterDialogFinishEvent on the bus or from saved state. Creation also requests ad flags through
 * GetClubsInLeague, stores the parsed AdsShowStatus in preferences and shows the bottom banner,
 * while the options menu hosts an alarm spinner rebuilt from stored alarms.
 */
package cz.galrirex.ekstraklasa.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.adapters.AlarmsListAdapter
import cz.galrirex.ekstraklasa.api.model.request.futbol.ClubsInLeagueReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.ClubsInLeague
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.requests.futbol.GetClubsInLeague
import cz.galrirex.ekstraklasa.bus.events.AddDisableEvent
import cz.galrirex.ekstraklasa.bus.events.AlarmSelectedEvent
import cz.galrirex.ekstraklasa.bus.events.FilterDialogFinishEvent
import cz.galrirex.ekstraklasa.bus.events.ShowClubTabEvent
import cz.galrirex.ekstraklasa.bus.events.TableClubEvent
import cz.galrirex.ekstraklasa.bus.events.TableLeagueEvent
import cz.galrirex.ekstraklasa.controllers.SubscriptionController
import cz.galrirex.ekstraklasa.enums.InterstitialPlacement
import cz.galrirex.ekstraklasa.model.AlarmModel
import cz.galrirex.ekstraklasa.model.ClubContainer
import cz.galrirex.ekstraklasa.services.NotificationService
import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.ui.fragments.MenuFragment
import cz.galrirex.ekstraklasa.ui.fragments.mainpage.GalleryPageFragment
import cz.galrirex.ekstraklasa.ui.fragments.mainpage.MatchContainerPageFragment
import cz.galrirex.ekstraklasa.ui.fragments.mainpage.MatchesPageFragment
import cz.galrirex.ekstraklasa.ui.fragments.mainpage.NewsPageFragment
import cz.galrirex.ekstraklasa.ui.fragments.mainpage.SchedulePageFragment
import cz.galrirex.ekstraklasa.ui.fragments.mainpage.TablePageTeamFragment
import cz.galrirex.ekstraklasa.ui.fragments.mainpage.TablePageTeamTableFragment
import cz.galrirex.ekstraklasa.ui.fragments.mainpage.VideoPageFragment
import cz.galrirex.ekstraklasa.utils.AdHelper
import cz.galrirex.ekstraklasa.utils.AdsShowStatus
import cz.galrirex.ekstraklasa.utils.GemiusHelper
import cz.galrirex.ekstraklasa.utils.Utils
import cz.galrirex.ekstraklasa.views.ClickableItemsSpinner
import cz.galrirex.ekstraklasa.views.MainViewPager

import io.didomi.sdk.Didomi

import java.util.Locale

class EkstraklasaActivity : BaseActivity() {

    // Adapter for the tabs.
    internal var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    /**
     * Passed to setOffscreenPageLimit in onCreate. Any page is at most TAB_COUNT - 1 = 5 positions
     * from the current one, so a limit of 6 keeps every page's fragment alive and switching tabs
     * never recreates one.
     */
    private val OFFSCREEN_PAGE_LIMIT = 6
    /**
     * The adapter always reports this many pages, even when tabs are hidden. Which pages are
     * actually reachable is tracked by tabRealCount and enforced by MainViewPager's first/last
     * page switches.
     */
    private val TAB_COUNT = 6

    /**
     * The scroller around the radio strip. It is scrolled so that the checked radio sits in the
     * middle of the screen.
     */
    private var mTabScroll: HorizontalScrollView? = null
    /**
     * Radios 0 to 5 sit in the RadioGroup in page order, so child index equals pager position.
     * Only radios 0 and 5 are shown or hidden by the tab logic below.
     */
    private var mainPageRadio0: RadioButton? = null
    private var mainPageRadio1: RadioButton? = null
    private var mainPageRadio2: RadioButton? = null
    private var mainPageRadio3: RadioButton? = null
    private var mainPageRadio4: RadioButton? = null
    private var mainPageRadio5: RadioButton? = null

    /**
     * The same manager as supportFragmentManager. It is used for the radio listener transaction
     * and for replacing the fragment in matchContainer.
     */
    private var fManager: FragmentManager? = null

    private var radioGroup: RadioGroup? = null

    private var mDrawerToggle: ActionBarDrawerToggle? = null
    private var adContainer: RelativeLayout? = null

    // The ViewPager that hosts the section pages
    private var mViewPager: MainViewPager? = null
    /**
     * The page title last sent through GemiusHelper, used to suppress duplicate sends. It is saved
     * in state, and onActivityResult resets it to null to force a resend.
     */
    private var mGemiusTitle: String? = null
    /**
     * The pager position last reported to analytics. It defaults to 1, so a fresh start opens on
     * the matches page. It is saved under POSITION and read in onCreate to pick the initial radio
     * and page.
     */
    private var lastIndex = 1

    // spinner for Alarm dropdown
    internal var alarmSpinner: ClickableItemsSpinner? = null
    /**
     * Stored alarms read from preferences by reloadAlarmsList. It is null or empty when there are
     * none, which hides the alarm menu item.
     */
    internal var alarmsList: ArrayList<AlarmModel>? = null
    private var alarmItem: MenuItem? = null
    private var refreshItem: MenuItem? = null
    internal var context: Context? = null
    private var schedulePageFragment: SchedulePageFragment? = null
    /**
     * The schedule fragment's selector index, where -1 means none. It is refreshed from the live
     * fragment when state is saved and handed back to SchedulePageFragment.newInstance when a
     * schedule is shown.
     */
    private var selectorIndex: Int? = -1

    lateinit var mDrawerLayout: DrawerLayout

    /**
     * Number of tabs currently usable: 5 when an end tab is hidden, TAB_COUNT when the league or
     * club table tab is shown. It is passed to setLastPageEnable and used to step back from page
     * 5.
     */
    private var tabRealCount = 5

    /**
     * @return the club
     */
    /**
     * @param club the club to set
     */
    var club: Club? = null

    /**
     * Set by onPageSelected whenever ignoreSwype was not already set. It marks a page change that
     * was not announced in advance through ignoreSwype.
     */
    var ignoreCheck: Boolean = false

    /**
     * A one-shot flag. The next onPageSelected consumes it by resetting it to false instead of
     * setting ignoreCheck.
     */
    var ignoreSwype: Boolean = false

    var league: League? = null
    var leaguePosition = -1
    /**
     * Set to true by ShowClubTabEvent, saved under HAS_TABLE, and on restore passed to tabManager.
     * It must stay non-null because onSaveInstanceState unwraps it with !!.
     */
    private var clubHasTeamTable: Boolean? = false
    private var favClubContainerList: List<ClubContainer>? = null
    /**
     * Stays null unless AdHelper.showAds allowed ads in onCreate; onInterstitialAction then
     * returns immediately.
     */
    private var interstitialAd: PublisherInterstitialAd? = null

    /**
     * Always serves six pages. Hiding tabs is done through radio visibility and MainViewPager's
     * page switches, never by changing the adapter's count.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return TAB_COUNT
        }

        /**
         * Page 0 is the league table and page 5 the club table. Any position outside 0 to 5 falls
         * back to a news page.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return TablePageTeamTableFragment.newInstance()
                1 -> return MatchContainerPageFragment.newInstance()
                2 -> return NewsPageFragment.newInstance()
                3 -> return GalleryPageFragment.newInstance()
                4 -> return VideoPageFragment.newInstance()
            // club table
                5 -> return TablePageTeamFragment.newInstance()
            }

            return NewsPageFragment.newInstance()
        }

        /**
         * Removes the page fragment through its own fragment manager. commitAllowingStateLoss lets
         * this run even after state has been saved; any exception is swallowed, and super is not
         * called.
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


        /**
         * Titles are uppercased with the default locale. Position 0 reuses title_section5 and
         * position 5 uses the club variant; positions outside 0 to 5 get null.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            val l = Locale.getDefault()

            var title: String? = null

            when (position) {
                0 -> title = getString(R.string.title_section5).uppercase(l)
                1 -> title = getString(R.string.title_section1).uppercase(l)
                2 -> title = getString(R.string.title_section2).uppercase(l)
                3 -> title = getString(R.string.title_section3).uppercase(l)
                4 -> title = getString(R.string.title_section4).uppercase(l)
                5 -> title = getString(R.string.title_section5_club).uppercase(l)
            }

            return title
        }

    }

    /**
     * Save current instance state
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // League and club are stored as Serializable and read back in onRestoreInstanceState,
        // which rebuilds the title and tabs from them.
        savedInstanceState.putSerializable(LEAGUE_STATE, league)
        savedInstanceState.putSerializable(CLUB_STATE, club)
        savedInstanceState.putBoolean(HAS_TABLE, clubHasTeamTable!!)
        savedInstanceState.putString(GEMIUS_PAGE_TITLE, mGemiusTitle)
        savedInstanceState.putInt(POSITION, lastIndex)
        // Copies the live fragment's selector index so that a recreated schedule reopens on the
        // same selector.
        if (schedulePageFragment != null) {
            selectorIndex = schedulePageFragment!!.selectorIndex
        }

        savedInstanceState.putInt(SchedulePageFragment.SELECTOR_INDEX, selectorIndex!!)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prepares the subscription state before the menu and the ad handlers query isSubscribed.
        SubscriptionController.getInstance(this).prepare()

        startSession()
        setContentView(R.layout.activity_ekstraklasa)
        this.context = this
        mSharedPreferencesHelper.gemiusCategoryName = resources.getString(R.string.menu_main_page)
        // The menu fragment is added only on a first creation. After recreation the
        // FragmentManager restores the existing one itself.
        if (savedInstanceState == null) {
            val fragment = MenuFragment()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.drawerContainer, fragment).commit()

        } else {
            mGemiusTitle = savedInstanceState.getString(GEMIUS_PAGE_TITLE, null)
            // lastIndex is read here, not in onRestoreInstanceState, because
            // onRestoreInstanceState runs after onCreate, and the radio and pager set up below
            // already need the position.
            lastIndex = savedInstanceState.getInt(POSITION, 0)
        }

        // handle first open from manta
        val isFirstInstance = mSharedPreferencesHelper.firstAppOpen!!
        // Sent only once per install: the preference is cleared right after the event, whose label
        // is the device manufacturer, a space, then the model.
        if (isFirstInstance && Utils.isManta()) {
            val model = Build.MANUFACTURER + " " + Build.MODEL
            sendEvent(
                    getString(R.string.analytics_ga_action),
                    getString(R.string.analytics_ga_event_first_manta_open),
                    model
            )
            mSharedPreferencesHelper.firstAppOpen = false
        }

        val fm = supportFragmentManager

        // Create the adapter that will return a fragment for each of the tabs.
        mSectionsPagerAdapter = SectionsPagerAdapter(fm)

        // Set up ActionBar.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_TITLE or ActionBar.DISPLAY_SHOW_HOME
        supportActionBar!!.setIcon(R.drawable.ic_actionbar)
        // An empty title leaves only the icon until updateView sets the club or league name.
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayUseLogoEnabled(true)

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById<View>(R.id.pager) as MainViewPager
        mViewPager!!.setAdapter(mSectionsPagerAdapter)

        mTabScroll = findViewById(R.id.fakeTabsScroll)
        mainPageRadio0 = findViewById(R.id.main_page_radio0)
        mainPageRadio1 = findViewById(R.id.main_page_radio1)
        mainPageRadio2 = findViewById(R.id.main_page_radio2)
        mainPageRadio3 = findViewById(R.id.main_page_radio3)
        mainPageRadio4 = findViewById(R.id.main_page_radio4)
        mainPageRadio5 = findViewById(R.id.main_page_radio5)
        fManager = supportFragmentManager

        radioGroup = findViewById<View>(R.id.main_page_radiogroup) as RadioGroup
        // The radio is checked and the page is set before either listener is attached, so this
        // initial selection neither moves the pager through the radio listener nor reports a page
        // change.
        radioGroup!!.check(radioGroup!!.getChildAt(lastIndex).id)

        mViewPager!!.currentItem = lastIndex
        // update ads
        getAdsStatus()
        // Maps each radio id to its page, re-centres the strip, and sends the Gemius event for the
        // newly checked tab's text.
        radioGroup!!.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
                Log.d("Navigation", "onCheckedChanged: $checkedId")
                moveScrollToCheckedItem()
                val ft = fManager!!.beginTransaction()
                when (checkedId) {
                    R.id.main_page_radio0 -> {
                        mViewPager!!.currentItem = 0
                    }
                    R.id.main_page_radio1 -> {
                        mViewPager!!.currentItem = 1
                    }
                    R.id.main_page_radio2 -> {
                        mViewPager!!.currentItem = 2
                    }
                    R.id.main_page_radio3 -> {
                        mViewPager!!.currentItem = 3
                    }
                    R.id.main_page_radio4 -> {
                        mViewPager!!.currentItem = 4
                    }
                    R.id.main_page_radio5 -> {
                        mViewPager!!.currentItem = 5
                    }
                }
                sendGemiusEvent()
                ft.commit()
            }

            private fun moveScrollToCheckedItem() {
                val child = radioGroup!!.findViewById<View>(radioGroup!!.checkedRadioButtonId)
                // Centres the checked radio: scroll = x - screenWidth / 2 + width / 2. For x =
                // 600, width 200 and screen 1080, that gives 600 - 540 + 100 = 160. Negative
                // results for early tabs are clamped by the scroll view, which leaves the strip at
                // its start.
                mTabScroll?.smoothScrollTo(child.x.toInt() - Utils.getScreenWidth(this@EkstraklasaActivity) / 2 + child.measuredWidth / 2, 0)
            }
        })

        mViewPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Checking the radio here fires the radio listener. That listener sets the pager to
            // the page it is already on and sends the Gemius event, so swipes and taps are
            // reported the same way.
            override fun onPageSelected(position: Int) {
                Log.d("Navigation", "onPageSelected: $position")
                if (ignoreSwype) {
                    ignoreSwype = false
                } else {
                    ignoreCheck = true
                }
                // Guards against a position that has no matching radio child.
                if (radioGroup != null && position < radioGroup!!.childCount) {
                    radioGroup!!.check(radioGroup!!.getChildAt(position).id)
                    moveScrollToCheckedItem()
                }

            }

            // Runs for every scroll state (dragging, settling, idle). Comparing with lastIndex
            // reports each new page only once. For example, moving from page 2 to 3 reports the
            // gallery screen and sets lastIndex to 3; the later callbacks on page 3 leave event
            // null, and null is what basicAnalytics receives.
            override fun onPageScrollStateChanged(state: Int) {

                var event: String? = null

                if (mViewPager!!.currentItem == 0 && lastIndex != 0) {
                    event = getString(R.string.analytics_screen_team)
                    lastIndex = 0
                }

                if (mViewPager!!.currentItem == 1 && lastIndex != 1) {
                    // Page 1 hosts either general matches or a schedule, depending on whether a
                    // filter is active, so it reports different screens.
                    event = if (club == null && league == null)
                        getString(R.string.analytics_screen_match)
                    else
                        getString(R.string.analytics_screen_schedule)
                    lastIndex = 1
                }

                if (mViewPager!!.currentItem == 2 && lastIndex != 2) {
                    lastIndex = 2
                    event = getString(R.string.analytics_screen_page_news)
                }

                if (mViewPager!!.currentItem == 3 && lastIndex != 3) {
                    lastIndex = 3
                    event = getString(R.string.analytics_screen_page_gallery)
                }

                if (mViewPager!!.currentItem == 4 && lastIndex != 4) {
                    lastIndex = 4
                    event = getString(R.string.analytics_screen_page_video)
                }

                if (mViewPager!!.currentItem == 5 && lastIndex != 5) {
                    lastIndex = 5
                    event = getString(R.string.analytics_screen_table)
                }

                basicAnalytics(event)
            }

            private fun moveScrollToCheckedItem() {
                val child = radioGroup!!.findViewById<View>(radioGroup!!.checkedRadioButtonId)
                mTabScroll?.smoothScrollTo(child.x.toInt() - Utils.getScreenWidth(this@EkstraklasaActivity) / 2 + child.measuredWidth / 2, 0)
            }
        })

        // Set off-screen limit to the number of tabs, so all pages stay loaded
        mViewPager!!.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT)

        // create notification service
        startService(Intent(context, NotificationService::class.java))

        mDrawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout

        // Opening or closing the drawer invalidates the options menu, so onCreateOptionsMenu runs
        // again and rebuilds the alarm spinner and the subscription item.
        mDrawerToggle = object : ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.app_name, R.string.app_name) {
            /**
             * Called when a drawer has settled in a completely open
             * state.
             */
            override fun onDrawerOpened(drawerView: View) {
                sendEvent(getString(R.string.analytics_ga_action), getString(R.string.analytics_ga_event_menu_open), null)
                invalidateOptionsMenu()
            }

            /**
             * Called when a drawer has settled in a completely closed
             * state.
             */
            override fun onDrawerClosed(view: View) {
                invalidateOptionsMenu()
            }
        }
        mDrawerLayout.setDrawerListener(mDrawerToggle)

        // Skipped when isScreenRotated, so a rotation does not log the current tab again.
        if (!isScreenRotated) {
            sendGemiusEvent()
        }

        if (AdHelper.showAds(this)) {
            initInterstitialAd()
        }

        try {
            // Consent UI setup waits until the SDK signals ready. Any exception is printed and
            // creation continues.
            Didomi.getInstance().onReady({
                Didomi.getInstance().setupUI(this)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both About and Subscription are started with REQUEST_CODE, and the request code is not
        // checked here. Any cancelled result clears mGemiusTitle so that sendGemiusEvent's
        // duplicate check passes and the current tab is logged again.
        if (resultCode == Activity.RESULT_CANCELED) {
            mGemiusTitle = null
            sendGemiusEvent()
        }
    }

    override fun onStop() {
        // Flushes buffered GemiusHelper events before the activity stops.
        GemiusHelper.flushBuffer(this)
        super.onStop()
    }

    /**
     * Handle memory free
     */
    override fun onDestroy() {
        super.onDestroy()

        mViewPager = null
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle!!.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards the change so the drawer toggle can update its indicator for the new
        // configuration.
        mDrawerToggle!!.onConfigurationChanged(newConfig)

    }

    /**
     * Runs after onCreate, so the pager and radios already exist. The filter is restored first,
     * because updateView and tabManager read the fields; the saved HAS_TABLE value is passed to
     * tabManager.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        club = savedInstanceState.getSerializable(CLUB_STATE) as Club?
        league = savedInstanceState.getSerializable(LEAGUE_STATE) as League?
        clubHasTeamTable = savedInstanceState.getBoolean(HAS_TABLE, false)
        selectorIndex = savedInstanceState.getInt(SchedulePageFragment.SELECTOR_INDEX, -1)
        updateView(league, club)
        tabManager(clubHasTeamTable)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.ekstraklasa, menu)

        // find alarm spinner
        alarmItem = menu.findItem(R.id.action_alarm)
        refreshItem = menu.findItem(R.id.action_refresh)

        // The alarm item uses a custom action view that holds both the spinner and an image
        // button; tapping the button opens the spinner.
        val alarmLayout = alarmItem!!.actionView
        alarmSpinner = alarmLayout.findViewById(R.id.spinnerAlarm)
        alarmSpinner!!.post(AlarmSpinnerRunnable(this))

        val imgBtn = alarmLayout.findViewById<View>(R.id.alarmImageBtn) as ImageButton
        imgBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                alarmSpinner!!.performClick()
            }
        })

        // The subscription entry is shown only to users who are not subscribed. It is re-evaluated
        // every time the menu is invalidated.
        if(!SubscriptionController.getInstance(context!!).isSubscribed) {
            val menuItemSub = menu.findItem(R.id.action_sub)
            menuItemSub.isVisible = true
        } else {
            val menuItemSub = menu.findItem(R.id.action_sub)
            menuItemSub.isVisible = false
        }

        // Must run after alarmItem and alarmSpinner are assigned above, because reloadAlarmsList
        // unwraps both with !!.
        reloadAlarmsList()

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The drawer toggle gets the first chance, so the home button opens and closes the drawer.
        if (mDrawerToggle!!.onOptionsItemSelected(item)) {
            return true
        }
        val id = item.itemId

        // handle refresh event
        if (id == R.id.action_refresh) {
            sendEvent(getString(R.string.analytics_ga_action), getString(R.string.analytics_ga_event_refresh_live), null)
            // Reposts the current filter as a FilterDialogFinishEvent. If this activity is
            // subscribed on dataBus, it also rebuilds its own view through onFilterDialogFinish.
            dataBus!!.post(FilterDialogFinishEvent(league, club))
            return true
        }

        // Consumed with no action, since clicks are handled by the spinner in the action view.
        if (id == R.id.action_alarm) {
            return true
        }

        if (id == R.id.action_settings) {
            val i = Intent(this, AboutActivity::class.java)

            startActivityForResult(i, REQUEST_CODE)
            return true
        }

        if(id == R.id.action_sub) {
            val i = Intent(this, SubscriptionActivity::class.java)

            startActivityForResult(i, REQUEST_CODE)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun onAddDisable(event: AddDisableEvent) {
        // Hides the ad container only for subscribed users.
        if(SubscriptionController.getInstance(context!!).isSubscribed && adContainer != null) {
            adContainer?.visibility = View.GONE
        }
    }

    @Subscribe
    fun onAlarmSelectedEvent(event: AlarmSelectedEvent) {
        // Re-reads stored alarms so the spinner reflects the changed selection.
        reloadAlarmsList()
    }

    @Subscribe
    fun onFilterDialogFinish(filterDialogFinishEvent: FilterDialogFinishEvent) {

        try {
            // handle only when the context is set
            if (context != null) {

                // The order matters. updateView stores league and club first, because tabManager
                // and setMatchesFragment read those fields. The schedule selector is cleared so a
                // new filter starts at its default.
                updateView(filterDialogFinishEvent.league, filterDialogFinishEvent.club)

                // clear selector index
                if (schedulePageFragment != null) {
                    schedulePageFragment!!.clearSelectorIndex()
                }

                tabManager(false)
                setMatchesFragment()
                if (mSectionsPagerAdapter != null) {
                    mSectionsPagerAdapter!!.notifyDataSetChanged()
                }

                val showStatus = mSharedPreferencesHelper.adsShowStatus
                // On a filter change, the banner needs both the global bottom flag and the
                // homepage bottom flag; the startup path in showAds checks only the global one.
                showBottomBanner(this, findViewById<View>(R.id.adTopBannerFrameContent) as FrameLayout, (showStatus!!.adsShowAllStatus!!.showBottomAds && showStatus.adsShowHomepageStatus!!.showBottomAds), findViewById<View>(R.id.publisherAdView) as PublisherAdView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Subscribe
    fun onShowClubTabEvent(event: ShowClubTabEvent) {
        clubHasTeamTable = true
        if (club != null) {
            val l = Locale.getDefault()
            mainPageRadio1!!.text = getString(R.string.title_section1_league_club).uppercase(l)
            tabRealCount = TAB_COUNT
            mainPageRadio5!!.visibility = View.VISIBLE
            mainPageRadio5!!.text = getString(R.string.title_section5_club).uppercase(l)
            mViewPager!!.setLastPageEnable(true, tabRealCount)
            mSectionsPagerAdapter!!.notifyDataSetChanged()
        }

    }

    /**
     * Ads status controller
     */
    internal inner class AdsStatusListener : RequestListener<ClubsInLeague> {
        override fun onRequestFailure(spiceException: SpiceException) {

        }

        override fun onRequestSuccess(clubs: ClubsInLeague?) {

            if (clubs == null) return

            // An empty or null list stores nothing and leaves the banner unchanged.
            if (clubs.clubsList != null && !clubs.clubsList!!.isEmpty()) {

                // A fresh status object replaces the stored one completely, so any flag missing
                // from the response falls back to AdsShowStatus's defaults.
                val showStatus = AdsShowStatus()

                for (club in clubs.clubsList!!) {

                    val name = club.name
                    var statusIn: AdsShowStatus.AdShowStatus? = AdsShowStatus.AdShowStatus()

                    if (name != null) {

                        // The AdMob category is checked before the generic "all" category, so a
                        // name that matches it is never treated as another category. In that
                        // branch statusIn stays a new detached object, as it also does for names
                        // matching no category, so setStatuses writes into an object that is not
                        // kept.
                        if (name.contains(getString(R.string.ads_status_category_all_admob))) {
                            showStatus.showAllAdMobAds = club.trainer != null && club.trainer == "1"
                        } else if (name.contains(getString(R.string.ads_status_category_all))) {
                            statusIn = showStatus.adsShowAllStatus
                        } else if (name.contains(getString(R.string.ads_status_category_homepage))) {
                            statusIn = showStatus.adsShowHomepageStatus
                        } else if (name.contains(getString(R.string.ads_status_category_article))) {
                            statusIn = showStatus.adsShowArticleStatus
                        } else if (name.contains(getString(R.string.ads_status_category_gallery))) {
                            statusIn = showStatus.adsShowGalleryStatus
                        } else if (name.contains(getString(R.string.ads_status_category_news))) {
                            statusIn = showStatus.adsShowNewsStatus
                        } else if (name.contains(getString(R.string.ads_status_category_relation))) {
                            statusIn = showStatus.adsShowRelationStatus
                        } else if (name.contains(getString(R.string.ads_status_category_table))) {
                            statusIn = showStatus.adsShowTableStatus
                        } else if (name.contains(getString(R.string.ads_status_category_schedule))) {
                            statusIn = showStatus.adsShowScheduleStatus
                        } else if (name.contains(getString(R.string.ads_status_category_video))) {
                            statusIn = showStatus.adsShowVideoStatus
                        }
                    }

                    // For example, a record whose name contains the homepage category and the
                    // bottom position, with trainer "1", sets adsShowHomepageStatus.showBottomAds
                    // to true.
                    setStatuses(
                        statusIn!!,
                        club.name.toString(),
                        (club.trainer != null && club.trainer == "1")
                    )
                }

                mSharedPreferencesHelper.adsShowStatus = showStatus
                showAds()
            }

        }

        /**
         * The first matching position wins, tested in the order bottom, middle, overlay, top. A
         * name matching none of them changes nothing.
         */
        private fun setStatuses(adShowStatus: AdsShowStatus.AdShowStatus, positionName: String,
                                status: Boolean) {
            when {
                positionName.contains(getString(R.string.ads_position_bottom)) -> adShowStatus.showBottomAds = status
                positionName.contains(getString(R.string.ads_position_middle)) -> adShowStatus.showMiddleAds = status
                positionName.contains(getString(R.string.ads_position_overlay)) -> adShowStatus.showOverlayAds = status
                positionName.contains(getString(R.string.ads_position_top)) -> adShowStatus.showTopAds = status
            }
        }

        private fun showAds() {
            val showStatus = mSharedPreferencesHelper.adsShowStatus
            // At startup only the global bottom flag decides whether the banner is shown.
            showBottomBanner(this@EkstraklasaActivity, findViewById<View>(R.id.adTopBannerFrameContent) as FrameLayout, showStatus!!.adsShowAllStatus!!.showBottomAds, findViewById<View>(R.id.publisherAdView) as PublisherAdView)
        }
    }

    /**
     * Get top ad statuses
     */
    private fun getAdsStatus() {
        // execute request
        val request = GetClubsInLeague(ClubsInLeagueReq(getString(R.string.main_app_league_id)))
        // Ad flags come through the clubs-in-league request for the league id in
        // main_app_league_id. The result is handled by AdsStatusListener.
        contentManager.execute(request, AdsStatusListener())
    }

    private fun reloadAlarmsList() {
        // Requires onCreateOptionsMenu to have set alarmItem and alarmSpinner. The item is visible
        // only for a non-empty list.
        this.alarmsList = mSharedPreferencesHelper.alarmList as ArrayList<AlarmModel>?

        val spinnerItemsAdapter = if (alarmsList != null) AlarmsListAdapter(this, alarmsList!!, dataBus!!) else null


        // Clears any previous selection listener before the adapter is swapped.
        alarmSpinner!!.onItemSelectedListener = null

        if (alarmsList != null) {

            if (alarmsList!!.size > 0) {
                alarmItem!!.isVisible = true
                alarmSpinner!!.adapter = spinnerItemsAdapter

            } else {
                alarmItem!!.isVisible = false
            }
        } else {
            alarmItem!!.isVisible = false
        }
        if (spinnerItemsAdapter != null) spinnerItemsAdapter.notifyDataSetChanged()
        // Requests layout after the pending layout pass, so the spinner is measured again for its
        // new content.
        alarmSpinner!!.post(object : Runnable {
            override fun run() {
                alarmSpinner?.requestLayout()
            }
        })
    }

    /**
     * checkedRadioButtonId is -1 when nothing is checked, so the id > 0 test skips that case. An
     * event is sent only when the checked tab's text differs from the last sent title, so
     * rechecking the same tab sends nothing.
     */
    private fun sendGemiusEvent() {
        if (radioGroup != null) {
            val id = radioGroup!!.checkedRadioButtonId
            if (id > 0) {
                val rb = radioGroup!!.findViewById<RadioButton>(id)
                val rbText = rb?.text.toString()
                if (rb != null && mGemiusTitle != rbText) {
                    mGemiusTitle = rbText
                    GemiusHelper.sendGemiusEvent(this, mGemiusTitle!!, null, null, null, null)
                }
            }
        }
    }

    /**
     * set selected fragment
     */
    private fun setMatchesFragment() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mycustomview = inflater.inflate(R.layout.fragment_match_container_page, null)
        if (mycustomview == null) {
            return
        }

        // With no filter, general matches are shown. Any club, with or without a league, gives
        // that club's matches. A league alone gives a schedule, restored at selectorIndex.
        if (club == null && league == null) {
            // set matches
            fManager!!.beginTransaction().replace(R.id.matchContainer, MatchesPageFragment.newInstance(club, league)).commit()
        } else if (club != null) {
            // else matches for specific club
            fManager!!.beginTransaction().replace(R.id.matchContainer, MatchesPageFragment.newInstance(club!!, league)).commit()
        } else {
            // set schedule
            schedulePageFragment = SchedulePageFragment.newInstance(league, club, selectorIndex)
            // The schedule fragment is kept in a field so onSaveInstanceState and
            // onFilterDialogFinish can reach its selector index.
            fManager!!.beginTransaction().replace(R.id.matchContainer, schedulePageFragment!!).commit()
        }
    }

    private fun showClubTab(scrollToOnTop: Boolean?) {

        if (club != null) {
            // Asks listeners on the bus to load the table for the selected club's id.
            dataBus!!.post(TableClubEvent(club!!.id))
        }

    }

    /**
     * Applies to a selected club: tab 5 stays hidden and the pager is stepped back from page 5 to
     * 4, until ShowClubTabEvent enables it. Then the club table is requested.
     */
    private fun showLastFragment(scrollToOnTop: Boolean?) {
        if (club != null) {
            tabRealCount = 5
            mSectionsPagerAdapter!!.notifyDataSetChanged()
            mainPageRadio5!!.visibility = View.GONE
            if (mViewPager!!.currentItem == 5) {
                mViewPager!!.currentItem = tabRealCount - 1
            }

            mViewPager!!.setLastPageEnable(false, tabRealCount)
            showClubTab(scrollToOnTop)
        }
    }

    /**
     * Applies to a league without a club. If the league has a table, tab 0 is shown and checked;
     * through the radio listener this moves the pager to page 0, and the league table is
     * requested. Otherwise tab 0 stays hidden.
     */
    private fun showTeamTableFragment() {
        if (league != null && mViewPager != null && radioGroup != null) {
            val l = Locale.getDefault()
            mainPageRadio1!!.text = getString(R.string.title_section1_league_club).uppercase(l)
            if (league!!.hasTable()) {

                tabRealCount = TAB_COUNT
                mSectionsPagerAdapter!!.notifyDataSetChanged()
                mainPageRadio0!!.visibility = View.VISIBLE
                mViewPager!!.setFirstPageEnable(true)
                radioGroup!!.check(radioGroup!!.getChildAt(0).id)

                // post event
                dataBus!!.post(TableLeagueEvent(league!!.id))
            } else {
                tabRealCount = 5
                mSectionsPagerAdapter!!.notifyDataSetChanged()
                mainPageRadio0!!.visibility = View.GONE
                if (mViewPager!!.currentItem == 5) {
                    mViewPager!!.currentItem = tabRealCount - 1
                }

                mViewPager!!.setFirstPageEnable(false)
            }
        }
    }

    /**
     * First resets to the default five tabs with both end tabs hidden and disabled, then
     * re-enables an end tab depending on the filter. Only the club path receives scrollToOnTop.
     */
    private fun tabManager(scrollToOnTop: Boolean?) {
        mViewPager!!.setFirstPageEnable(false)
        mViewPager!!.setLastPageEnable(false, tabRealCount)
        mainPageRadio5!!.visibility = View.GONE
        mainPageRadio0!!.visibility = View.GONE
        tabRealCount = 5

        if (club == null && league == null) {
            val l = Locale.getDefault()
            mainPageRadio1!!.text = getString(R.string.title_section1).uppercase(l)
        } else if (club != null) {
            showLastFragment(scrollToOnTop)
        } else if (league != null) {
            showTeamTableFragment()
        }
    }

    /**
     * A null league with a null club clears both fields. A league without a club clears the club.
     * A club without a league keeps the previous league. The title prefers the club name, then the
     * league name; for example, a league alone titles the bar with its name.
     */
    private fun updateView(league: League?, club: Club?) {

        // set club
        var title: String? = ""
        if (league != null) {
            this.league = league
            if (club != null) {
                title = club.name
                this.club = club
            } else {
                title = league.name
                this.club = null
            }
        } else if (club != null) {
            title = club.name
            this.club = club
        } else {
            this.league = null
            this.club = null
        }
        // An empty title makes the Gemius category fall back to the main page string.
        mSharedPreferencesHelper.gemiusCategoryName = if (TextUtils.isEmpty(title)) resources.getString(R.string.menu_main_page) else title

        supportActionBar!!.title = title
        supportActionBar!!.setIcon(R.drawable.ic_actionbar)
    }

    private fun initInterstitialAd() {
        interstitialAd = AdHelper.prepareInterstitial(
            InterstitialPlacement.MAIN_ACTIVITY,
            this)

        // After each interstitial is closed, the next one is loaded, so a later
        // onInterstitialAction can show it.
        interstitialAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                loadNextAd()
            }
        }
    }

    private fun loadNextAd() {
        interstitialAd!!.loadAd(AdHelper.buildInterstitialAdRequest())
    }

    /**
     * Finishes and relaunches with the same intent. The new instance starts with no saved state
     * and therefore no filter. It returns true so menu handlers can return its result directly.
     */
    fun goToMainPage(): Boolean {
        finish()
        startActivity(intent)

        return true
    }

    fun onInterstitialAction() {
        if (interstitialAd == null) {
            return
        }

        // Every call counts an action for this placement. If the ad is not loaded yet when
        // AdHelper allows a show, the action is counted but nothing is displayed.
        AdHelper.onInterstitialAction(InterstitialPlacement.MAIN_ACTIVITY)
        if (AdHelper.shouldShowInterstitial(
                InterstitialPlacement.MAIN_ACTIVITY)) {
            if (interstitialAd != null) {
                if (interstitialAd!!.isLoaded) {
                    interstitialAd!!.show()
                    AdHelper.onInterstitialShown(
                        InterstitialPlacement.MAIN_ACTIVITY)
                }
            }
        }
    }

    companion object {

        /**
         * Keys for extras and saved state. POSITION and GEMIUS_PAGE_TITLE are used only inside
         * this class.
         */
        val LEAGUE_ID = "LEAGUE_ID"
        val CLUB_ID = "CLUB_ID"
        private val POSITION = "POSITION"
        val CLUB_STATE = "CLUB_STATE"
        val LEAGUE_STATE = "LEAGUE_STATE"
        val HAS_TABLE = "HAS_TABLE"
        private val GEMIUS_PAGE_TITLE = "GEMIUS_PAGE_TITLE"

        /**
         * Shared by the About and Subscription launches; onActivityResult does not tell them
         * apart.
         */
        internal const val REQUEST_CODE = 12321
    }
}

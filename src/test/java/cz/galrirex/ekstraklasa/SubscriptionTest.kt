/*
 * Robolectric tests that drive EkstraklasaActivity as a user would, through subscription offers,
 * favourite limits, ad switches and analytics hits. Before each test, start() resets the
 * SubscriptionController singleton, starts Host and builds a fresh activity. The private helpers
 * open the Ekstraklasa club list in the menu fragment, read whether the Subscribe item is visible,
 * look up dialogs by fragment tag, pick a plan and confirm it, and tap a club's star. The tests
 * read the results from the UI, from stored preferences and from the static lists
 * GoogleAnalytics.hits and Audience.buffer; the tests that need those lists empty clear them
 * first.
 */
package cz.galrirex.ekstraklasa

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.fragment.app.DialogFragment
import com.android.vending.billing.PlayBillingService
import com.gemius.sdk.Audience
import com.google.android.gms.analytics.GoogleAnalytics
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.ClubsInLeague
import cz.galrirex.ekstraklasa.controllers.SubscriptionController
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import cz.galrirex.ekstraklasa.ui.activities.SubscriptionActivity
import cz.galrirex.ekstraklasa.ui.dialogs.SubscriptionDialog
import cz.galrirex.ekstraklasa.ui.fragments.MenuFragment
import cz.galrirex.ekstraklasa.utils.AdHelper
import cz.galrirex.ekstraklasa.utils.SharedPreferencesHelper
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper.getMainLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    /**
     * Rebuilt before each test; firstStartWithAdMobSwitchOn replaces it with an activity started
     * on cleared preferences.
     */
    lateinit var a: EkstraklasaActivity

    @Before
    fun start() {
        // Nulls the controller's static instance field by reflection, so a status set by an
        // earlier test through setSubscriptionStatus(true) does not carry over.
        SubscriptionController::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Host.start()
        a = Robolectric.buildActivity(EkstraklasaActivity::class.java).setup().get()
    }

    private fun clubs(): ListView {
        // single() fails unless exactly one MenuFragment is attached.
        val m = a.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        val leagues = m.view!!.findViewById<ViewGroup>(R.id.leagueContainer)
        // League rows arrive asynchronously, so the helper waits for at least one before it
        // searches for the Ekstraklasa row and clicks its arrow.
        Host.runUntil { leagues.childCount > 0 }
        (0 until leagues.childCount).map { leagues.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.leagueNameTextView).text == "Ekstraklasa" }.findViewById<View>(R.id.league_arrow).performClick()
        // Waits for more than one club, since the tests tap rows 0, 1 and 2.
        Host.runUntil { m.clubListView.count > 1 }
        return m.clubListView
    }

    private fun subItem(): Boolean {
        // The menu is rebuilt on the main looper, so the helper invalidates it and idles the
        // looper before reading the item.
        a.invalidateOptionsMenu()
        shadowOf(getMainLooper()).idle()
        // A depth-first search of the view tree for the first ActionMenuView; the !! below fails
        // if there is none.
        fun find(v: View): ActionMenuView? = v as? ActionMenuView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(a.window.decorView)!!.menu.findItem(R.id.action_sub).isVisible
    }

    /**
     * Gives null both when no fragment has the tag and when that fragment has no dialog yet, so a
     * wait condition can compare it with null.
     */
    private fun dialog(tag: String) = (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog

    /**
     * option is the id of a plan radio button inside the dialog; every dialog used here confirms
     * with the same button id.
     */
    private fun buy(d: android.app.Dialog, option: Int) {
        d.findViewById<RadioButton>(option).performClick()
        d.findViewById<View>(R.id.dialog_confirm__confirm).performClick()
    }

    /**
     * getChildAt takes the index of a visible row, not an adapter position, so this works only
     * while the list is not scrolled.
     */
    private fun star(list: ListView, i: Int) = list.getChildAt(i).findViewById<View>(R.id.favImageButton).performClick()

    // Subscribe item and club-content dialog open the subscription choice; the purchase comes back unpaid and all stays locked.
    @Test
    fun unpaidPurchase() {
        val list = clubs()
        assertTrue(subItem())
        shadowOf(a).clickMenuItem(R.id.action_sub)
        // Starts SubscriptionActivity from the intent that the menu click recorded.
        val s = Robolectric.buildActivity(SubscriptionActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        assertTrue(Host.texts(s).containsAll(listOf("Miesięczna", "Roczna", "Kup")))
        // The billing stub answers every buy request with RESPONSE_CODE 1, so this purchase is
        // never completed, yet the activity is expected to finish.
        buy(s.supportFragmentManager.fragments.filterIsInstance<SubscriptionDialog>().single().dialog!!, R.id.subscription_monthly)
        assertTrue(Host.runUntil { s.isFinishing })
        // For an unpaid user, tapping a club opens the all-content offer instead of the club;
        // confirming the offer brings up the plan choice tagged saveDialog.
        list.performItemClick(list.getChildAt(0), 0, 0)
        Host.runUntil { dialog("all_content_dialog") != null }
        dialog("all_content_dialog")!!.findViewById<View>(R.id.dialog_confirm__confirm).performClick()
        assertTrue(Host.runUntil { dialog("saveDialog") != null })
        buy(dialog("saveDialog")!!, R.id.subscription_yearly)
        assertTrue(Host.runUntil { dialog("saveDialog") == null })
        // The first star shows add_info_dialog; after it is confirmed, a second star brings
        // add_more_dialog and only one favourite is stored.
        star(list, 0)
        Host.runUntil { dialog("add_info_dialog") != null }
        dialog("add_info_dialog")!!.findViewById<View>(R.id.dialog_confirm__confirm).performClick()
        star(list, 1)
        assertTrue(Host.runUntil { dialog("add_more_dialog") != null })
        assertEquals(1, SharedPreferencesHelper.getInstance(a).favouriteClubsList.size)
        assertTrue(subItem())
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    // A subscription Play reports with a signature that fails the app's key check leaves the user unpaid.
    @Test
    fun unverifiedPurchaseStaysUnpaid() {
        // Play reports an owned yearly subscription whose signature fails the app's key check; the
        // Subscribe item staying visible shows the controller rejected it.
        PlayBillingService.ownSubscription(SubscriptionController.SUBSCRIPTION_ID_YEAR, "{\"productId\":\"subskrypcjarok\",\"purchaseTime\":1}", "c2lnbmF0dXJl")
        SubscriptionController.getInstance(a).prepare()
        shadowOf(getMainLooper()).idle()
        // owned is a static map, so it is emptied before it can reach other tests.
        PlayBillingService.clearOwned()
        assertTrue(subItem())
    }

    // A subscribed user: no Subscribe item, clubs open without the subscription offer, favourites free.
    @Test
    fun subscribedUnlocks() {
        val list = clubs()
        SubscriptionController.getInstance(a).setSubscriptionStatus(true)
        assertFalse(subItem())
        // The second club opens at once: the action bar title becomes its name and no offer dialog
        // appears.
        list.performItemClick(list.getChildAt(1), 1, 0)
        assertTrue(Host.runUntil { a.supportActionBar!!.title == (list.adapter.getItem(1) as Club).name })
        assertNull(dialog("all_content_dialog"))
        star(list, 0)
        // Two favourites are accepted, more than the single one an unpaid user gets.
        star(list, 2)
        assertTrue(Host.runUntil { SharedPreferencesHelper.getInstance(a).favouriteClubsList.size == 2 })
    }

    /**
     * Builds a server switch as the listener reads it: the switch's key follows "reklama " in the
     * name, and trainer holds "1" for on or "0" for off.
     */
    private fun switch(name: String, on: Boolean) = Club().apply { this.name = "reklama $name"; trainer = if (on) "1" else "0" }

    // Ads: the server's switches (league 99) turn the banner on and off; a subscription turns ads off.
    @Test
    fun adsBySwitchesAndSubscription() {
        val banner = a.findViewById<View>(R.id.adTopBannerFrameContent)
        assertTrue(Host.runUntil { SharedPreferencesHelper.getInstance(a).adsShowStatus.adsShowAllStatus!!.showBottomAds })
        val status = SharedPreferencesHelper.getInstance(a).adsShowStatus
        assertTrue(status.adsShowArticleStatus!!.showMiddleAds && status.adsShowRelationStatus!!.showBottomAds && !status.adsShowHomepageStatus!!.showTopAds)
        // Even with those switches stored, showAds stays false and the banner hidden until the
        // AdMob switch is on.
        assertFalse(AdHelper.showAds(a) || banner.visibility == View.VISIBLE)
        // After the listener gets "wszystkie_admob" and "wszystkie dol" switched on, showAds must
        // be true and the banner visible.
        a.AdsStatusListener().onRequestSuccess(ClubsInLeague().apply { clubsList = listOf(switch("wszystkie_admob", true), switch("wszystkie dol", true)) })
        assertTrue(AdHelper.showAds(a) && banner.visibility == View.VISIBLE)
        // A main screen opened while ads show prepares its interstitial
        Robolectric.buildActivity(EkstraklasaActivity::class.java).setup()
        SubscriptionController.getInstance(a).setSubscriptionStatus(true)
        assertFalse(AdHelper.showAds(a))
    }

    // A screen view (the news tab) reaches Google Analytics and Gemius.
    @Test
    fun screenViewAnalytics() {
        // Both lists are static, so they are cleared and only this test's hits are counted.
        GoogleAnalytics.hits.clear()
        Audience.buffer.clear()
        a.findViewById<View>(R.id.main_page_radio2).performClick()
        assertTrue(Host.runUntil { GoogleAnalytics.hits.any { it["screen"] == "Aktualności" && it["tracker"] == "UA-00000000-1" } })
        // Checked without waiting, once the Analytics hit is in; the Gemius hit must still be in
        // Audience.buffer, not yet flushed.
        assertTrue(Audience.buffer.any { it.params["kat_glowna"] == "Aktualności" })
    }

    // First start with the server's AdMob switch on: the banner shows once the switches arrive; a tab change, a league
    // and a refresh run, their hits reaching the ads tracker too; a subscriber's refresh reaches only the app's trackers.
    @Test
    fun firstStartWithAdMobSwitchOn() {
        Host.runUntil { SharedPreferencesHelper.getInstance(a).adsShowStatus.adsShowAllStatus!!.showBottomAds }
        // After the first activity has stored its switches, clearing the ekstraklasa preferences
        // makes the next activity start as on a first launch; commit writes synchronously.
        a.getSharedPreferences("ekstraklasa", 0).edit().clear().commit()
        Host.withAdMob {
            a = Robolectric.buildActivity(EkstraklasaActivity::class.java).setup().get()
            assertTrue(Host.runUntil { a.findViewById<View>(R.id.adTopBannerFrameContent).isShown })
            GoogleAnalytics.hits.clear()
            a.findViewById<View>(R.id.main_page_radio2).performClick()
            assertTrue(Host.runUntil { GoogleAnalytics.hits.any { it["screen"] == "Aktualności" && it["tracker"] == "UA-00000000-2" } })
            val leagues = a.findViewById<ViewGroup>(R.id.leagueContainer)
            // Waits for exactly three league rows, then opens the second one.
            Host.runUntil { leagues.childCount == 3 }
            leagues.getChildAt(1).performClick()
            val ads = { GoogleAnalytics.hits.filter { it["tracker"] == "UA-00000000-2" } }
            assertTrue(Host.runUntil { ads().any { it["screen"] == "Terminarz" } })
            val refresh = { tracker: String -> GoogleAnalytics.hits.any { it["tracker"] == tracker && it["action"] == "Odświeżenie" } }
            shadowOf(a).clickMenuItem(R.id.action_refresh)
            // Checked without waiting, so the refresh event must be recorded as soon as the menu
            // item is clicked.
            assertTrue(refresh("UA-00000000-2"))
            SubscriptionController.getInstance(a).setSubscriptionStatus(true)
            GoogleAnalytics.hits.clear()
            shadowOf(a).clickMenuItem(R.id.action_refresh)
            // Once the user subscribes, a refresh reaches UA-00000000-1 and nothing reaches
            // UA-00000000-2.
            assertTrue(refresh("UA-00000000-1") && ads().isEmpty())
        }
    }
}

package cz.galrirex.ekstraklasa

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import cz.galrirex.ekstraklasa.controllers.SubscriptionController
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import cz.galrirex.ekstraklasa.ui.fragments.mainpage.SchedulePageFragment
import cz.galrirex.ekstraklasa.utils.Colors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.InetSocketAddress
import java.net.ProxySelector
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Set by open(). After recreate, it must be replaced with the new activity.
     */
    private lateinit var a: EkstraklasaActivity
    private lateinit var ctl: ActivityController<EkstraklasaActivity>

    private fun open(): ViewGroup {
        val app = Host.start()
        ctl = Robolectric.buildActivity(EkstraklasaActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        a = ctl.get()
        val leagues = a.findViewById<ViewGroup>(R.id.leagueContainer)
        // The server's answer has three leagues.
        assertTrue(Host.runUntil { leagues.childCount == 3 })
        return leagues
    }

    /**
     * All the texts must show at the same time.
     */
    private fun see(vararg s: String) = Host.runUntil { Host.texts(a).containsAll(s.asList()) }

    private fun matches() = a.findViewById<ListView>(R.id.fragment_matches_page_listview)

    // Job 1: scrolling to the end of the match list asks for no next page after a short (last) one.
    @Test
    fun matchListStopsPagingAfterShortPage() {
        open()
        val list = matches()
        assertTrue(Host.runUntil { list.count > 0 })
        val n = list.count
        list.setSelection(n - 1)
        assertTrue(Host.runUntil { list.lastVisiblePosition == n - 1 })
        // With no progress shown and the count unchanged, no next page was requested.
        assertEquals(View.GONE, (list.parent as View).findViewById<View>(R.id.progressContainer).visibility)
        assertEquals(n, list.count)
    }

    // Job 2: the drawer lists the leagues; a league shows its schedule on the round before the next one, else the last.
    @Test
    fun leagueShowsScheduleByRound() {
        val leagues = open()
        assertEquals(listOf("Ekstraklasa", "I liga", "Puchar Polski"),
            (0..2).map { leagues.getChildAt(it).findViewById<TextView>(R.id.leagueNameTextView).text.toString() })
        leagues.getChildAt(1).performClick()
        assertEquals("I liga", a.supportActionBar!!.title)
        // Round 2 shows 0:1. 2:0 is in round 1 and must not show.
        assertTrue(see("TERMINARZ", "2. kolejka", "Wisła Kraków", "0:1", "Ruch Chorzów"))
        assertFalse(Host.texts(a).contains("2:0"))
        leagues.getChildAt(0).performClick()
        assertTrue(see("5. kolejka", "Legia Warszawa", "NA ŻYWO"))
    }

    // Job 2: the league's schedule stays when the screen is created again (rotation).
    @Test
    fun scheduleStaysOnRecreate() {
        open().getChildAt(1).performClick()
        assertTrue(see("2. kolejka", "0:1"))
        // recreate builds a new activity instance; the old reference would see stale views.
        a = ctl.recreate().get()
        assertTrue(Host.runUntil { a.findViewById<View>(R.id.queueSelector)?.isShown == true } && see("2. kolejka", "0:1"))
    }

    // Job 2: a league's clubs open in the drawer; a club (subscribers only) shows its matches and squad; "main page" restarts.
    @Test
    fun clubShowsMatchesAndSquad() {
        val leagues = open()
        leagues.getChildAt(1).performClick()
        assertTrue(see("2. kolejka"))
        // The arrow opens the club list instead of the schedule.
        leagues.getChildAt(1).findViewById<View>(R.id.league_arrow).performClick()
        val clubs = a.findViewById<ListView>(R.id.clubListView)
        assertTrue(Host.runUntil { clubs.count == 4 })
        // performItemClick needs a view, so one is made from the adapter. The same tap is repeated
        // after subscribing.
        val tap = { clubs.performItemClick(clubs.adapter.getView(1, null, clubs), 1, 0) }
        tap()
        assertTrue(see("Treści klubów są dostępne w subskrypcji."))
        SubscriptionController.getInstance(a).setSubscriptionStatus(true)
        tap()
        assertEquals("Arka Gdynia", a.supportActionBar!!.title)
        assertTrue(see("KADRA", "Sebastian Król"))
        assertTrue(Host.runUntil { matches()?.count == 3 })
        assertTrue(a.findViewById<RadioButton>(R.id.main_page_radio1).isChecked)
        // Puchar Polski's last club has a player the answer gives neither name: his row is drawn with the others
        leagues.getChildAt(2).findViewById<View>(R.id.league_arrow).performClick()
        // Puchar Polski has five clubs; index 4 is the last.
        assertTrue(Host.runUntil { clubs.count == 5 })
        clubs.performItemClick(clubs.adapter.getView(4, null, clubs), 4, 0)
        assertTrue(see("Bramkarze", "Obrońcy", "Marcin Lis"))
        a.findViewById<View>(R.id.main_menu).performClick()
        assertTrue(a.isFinishing)
        // filterEquals compares action, data, type, component and categories, not extras.
        assertTrue(a.intent.filterEquals(shadowOf(a).nextStartedActivity))
    }

    // Job 3: the table tab shows the league's tables with legend colours and switches between several; no table hides it.
    @Test
    fun leagueTablesAndNoTable() {
        val leagues = open()
        val table = a.findViewById<ListView>(R.id.fragment_table_page_team_table_list)
        val selector = a.findViewById<View>(R.id.tableSelector)
        leagues.getChildAt(2).performClick()
        assertTrue(see("Ćwierćfinał"))
        leagues.getChildAt(1).performClick()
        assertTrue(Host.runUntil { table.count == 5 } && see("2. kolejka"))
        assertEquals(View.GONE, selector.visibility)
        leagues.getChildAt(0).performClick()
        assertTrue(Host.runUntil { table.count == 9 } && see("5. kolejka"))
        assertTrue(a.findViewById<RadioButton>(R.id.main_page_radio0).isChecked)
        // Colours of the first six positions, looked up by key in Colors.COLORS_MAP. A key that is
        // not in the map counts as 0.
        assertEquals(listOf("mistrz", "puchary", "puchary", "", "", "spadek").map { Colors.COLORS_MAP[it] ?: 0 }, (0..5).map {
            (table.adapter.getView(it, null, table).findViewById<View>(R.id.item_fragment_table_page_team_table_position).background as GradientDrawable).color!!.defaultColor
        })
        // Moves to the second table, which has four rows.
        selector.findViewById<View>(R.id.selector_next).performClick()
        assertTrue(Host.runUntil { table.count == 4 })
        assertTrue(see("Grupa mistrzowska", "Mistrz Polski"))
        leagues.getChildAt(2).performClick()
        // Puchar Polski has no table: the table tab is hidden and the next tab is checked.
        assertFalse(a.findViewById<View>(R.id.main_page_radio0).isShown)
        assertTrue(a.findViewById<RadioButton>(R.id.main_page_radio1).isChecked)
    }

    // Job 4: refresh reloads the current filter (the league's schedule, back on its default round).
    @Test
    fun refreshReloadsFilter() {
        val leagues = open()
        leagues.getChildAt(1).performClick()
        assertTrue(see("2. kolejka", "0:1"))
        a.findViewById<View>(R.id.queueSelector).findViewById<View>(R.id.selector_prev).performClick()
        assertTrue(see("1. kolejka", "2:0"))
        // Refresh returns to the default round 2, not round 1.
        shadowOf(a).clickMenuItem(R.id.action_refresh)
        assertTrue(see("2. kolejka", "0:1"))
        assertEquals("I liga", a.supportActionBar!!.title)
    }

    // Job 4: a refresh without a connection shows the problem on the table tab; the next one shows the table without it.
    @Test
    fun tableRefreshAfterConnectionProblem() {
        val leagues = open()
        val table = a.findViewById<ListView>(R.id.fragment_table_page_team_table_list)
        val page = table.parent as View
        leagues.getChildAt(0).performClick()
        assertTrue(see("5. kolejka"))
        shadowOf(a).clickMenuItem(R.id.action_refresh)
        assertTrue(Host.runUntil { table.count == 9 })
        val net = ProxySelector.getDefault()
        // A port that was free and is closed again, so every connection is refused.
        ProxySelector.setDefault(ProxySelector.of(InetSocketAddress("127.0.0.1", ServerSocket(0).use { it.localPort })))
        try {
            shadowOf(a).clickMenuItem(R.id.action_refresh)
            // The schedule gives up too before the next refresh replaces it (RoboSpice drops pending answers then)
            val schedule = { a.supportFragmentManager.fragments.filterIsInstance<SchedulePageFragment>().single().view!! }
            // Allows 30 s for both pages to give up.
            assertTrue(Host.runUntil(30) { listOf(page, schedule()).all { it.findViewById<View>(R.id.connectionProblemTextView).isShown } })
        } finally {
            ProxySelector.setDefault(net)
        }
        shadowOf(a).clickMenuItem(R.id.action_refresh)
        // The next refresh succeeds and clears the problem text.
        assertTrue(Host.runUntil { !page.findViewById<View>(R.id.progressContainer).isShown && table.count == 9 } && see("5. kolejka"))
        assertFalse(page.findViewById<View>(R.id.connectionProblemTextView).isShown)
    }
}

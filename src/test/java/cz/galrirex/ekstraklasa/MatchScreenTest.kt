/*
 * Opens match screens the way a user does, from a row of the main match list, and checks what each
 * tab shows. launch builds EkstraklasaActivity once per test, finds the row whose MatchShort has
 * the given id and taps it. It builds the activity named by the started intent inside Host.held,
 * so that screen's own setup ends before any network answer lands. Checks poll Host.texts. New
 * relay lines go onto the server with addRelayLine, and poll() moves the main looper's clock on so
 * the screen's periodic reload picks them up.
 */
package cz.galrirex.ekstraklasa

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.viewpager.widget.ViewPager
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.ui.activities.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MatchScreenTest {
    /**
     * Null until the first launch of a test; JUnit makes a new instance per test, so each test
     * calls Host.start once and then opens every match from the same list.
     */
    private var main: Activity? = null

    private fun open(id: String): Activity = launch(id).get()

    /**
     * Returns the controller, not the activity, so the tablet test can recreate the screen it
     * opened.
     */
    private fun launch(id: String): ActivityController<Activity> {
        if (main == null) { Host.start(); main = Robolectric.buildActivity(EkstraklasaActivity::class.java).setup().get() }
        val list = main!!.findViewById<ListView>(R.id.fragment_matches_page_listview)
        assertTrue(Host.runUntil { list.count > 0 })
        // first throws NoSuchElementException when no row carries the id, which fails the test at
        // once.
        val row = (0 until list.count).first { (list.adapter.getItem(it) as MatchShort).id == id }
        // getView builds a fresh row for the position instead of using the list's laid-out
        // children, so rows outside the visible part can be tapped too.
        list.adapter.getView(row, null, list).findViewById<View>(R.id.item_matches_page_list_left_lay).performClick()
        // nextStartedActivity hands out each captured intent once, so repeated launches in one
        // test each read the intent of their own tap.
        val intent = shadowOf(main).nextStartedActivity
        // The class comes from the intent, so the same code gets the phone or the tablet activity,
        // whichever the app picked for the current configuration.
        @Suppress("UNCHECKED_CAST")
        return Host.held { Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup() }
    }

    /**
     * True once every string is among the visible texts; false after Host.runUntil's 15 seconds,
     * which the callers' assertTrue turns into a failure.
     */
    private fun shows(a: Activity, vararg s: String) = Host.runUntil { Host.texts(a).containsAll(s.toList()) }
    /**
     * Lazy pre-order walk of a view and all its descendants, hidden ones included unlike
     * Host.texts, so a row yields its TextViews in tree order.
     */
    private fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    /**
     * Runs every main-looper task due in the next 30 seconds of looper time, so a reload scheduled
     * 30 seconds ahead fires once without waiting in real time.
     */
    private fun poll() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
    /**
     * Finds the first TextView whose whole text equals text and lifts a touch one pixel left of
     * its first line's right end, where each caller's link word sits; returns the intent that
     * touch started.
     */
    private fun tapLinkAtEnd(a: Activity, text: String): Intent {
        val tv = views(a.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }
        val l = tv.layout
        tv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, l.getLineRight(0) - 1, 1f, 0))
        return shadowOf(a).nextStartedActivity
    }

    // Job 1: a tapped row opens the phone match screen with the header of that match (finished, live, penalties).
    @Test
    fun headerShowsTheTappedMatch() {
        val a = open("1010")
        assertTrue(a is LiveBroadcastSmartPhoneActivity)
        assertTrue(shows(a, "Legia Warszawa", "Śląsk Wrocław", "2:1", "do przerwy 1:0 | po 90 minutach 2:1", "Koniec meczu"))
        assertTrue(shows(open("1013"), "Górnik Zabrze", "1:1", "Na żywo"))
        val cup = open("3001")
        assertTrue(shows(cup, "Wisła Kraków", "1:1"))
        assertTrue(Host.texts(cup).any { it.endsWith("po drugiej połowie dogrywki 1:1 | rzuty karne 4:3") })
        // The cup match's table tab button is GONE, not just unchecked.
        assertEquals(View.GONE, cup.findViewById<View>(R.id.live_page_radio2).visibility)
        assertTrue(shows(open("1014"), "-:-", "Przed meczem"))
    }

    // Job 2: the live commentary shows the events with icons and merges relay lines every 30 s (u=1 deletes; a goal reloads the header; links open).
    @Test
    fun commentaryMergesTheRelay() {
        val a = open("1013")
        val list = a.findViewById<ListView>(R.id.liveListView)
        // Waits for both the six events and laid-out rows, because the next line reads the icon of
        // child 1.
        assertTrue(Host.runUntil { list.count == 6 && list.childCount > 1 })
        assertEquals(R.drawable.live_owngoal, shadowOf(list.getChildAt(1).findViewById<ImageView>(R.id.liveRowIcon).drawable).createdFromResId)
        // The HTML anchor is shown as its plain text, which is why the check below looks for
        // "wideo" without markup.
        Host.server.addRelayLine("7013", """{"id":"n1","typ":"waz","op":"Strzał w poprzeczkę, <a href=\"http://football.example/artykul/501\">wideo</a>","min":"30'"}""")
        poll()
        assertTrue(shows(a, "Strzał w poprzeczkę, wideo"))
        assertEquals("http://football.example/artykul/501", tapLinkAtEnd(a, "Strzał w poprzeczkę, wideo").dataString)
        // A line reusing id n1 with u=1 removes that event; n2 and n3 arrive in the same reload as
        // it.
        Host.server.addRelayLine("7013", """{"id":"n1","typ":"waz","u":1}""")
        Host.server.addRelayLine("7013", """{"id":"n2","typ":"gol","op":"Gol! <a href=\"http://football.example/?material_id=502\">Wideo</a>","min":"33'"}""")
        Host.server.addRelayLine("7013", """{"id":"n3","typ":"waz","op":"Rzut rożny (drugi z rzędu).","min":"34'"}""")
        // Blanking the score proves the goal reloads the header: "1:1" can only come back if the
        // header is filled again.
        a.findViewById<TextView>(R.id.activity_live_brodcast_score).text = ""
        poll()
        assertTrue(shows(a, "Gol! Wideo", "1:1", "Rzut rożny (drugi z rzędu)."))
        assertFalse(Host.texts(a).contains("Strzał w poprzeczkę, wideo"))
        val news = tapLinkAtEnd(a, "Gol! Wideo")
        // A link carrying material_id opens the news screen in live mode with newsId 502, while
        // the article link above gave an intent whose data is the URL itself.
        assertEquals(NewsActivity.NEWS_LIVE, news.getIntExtra(NewsActivity.NEWS_TYPE, -1))
        assertEquals("502", news.getStringExtra("newsId"))
    }

    // Job 2: before kick-off the match has no events; the relay's first lines show when they come.
    @Test
    fun commentaryStartsFromTheRelay() {
        val a = open("1014")
        assertTrue(shows(a, "Relacja na żywo nie jest dostępna dla tego meczu"))
        Host.server.addRelayLine("7014", """{"id":"p1","typ":"km","op":"Składy już znane.","min":"0'"}""")
        poll()
        assertTrue(shows(a, "Składy już znane."))
    }

    // Job 3: the info tab lists line-ups, scorers, cards, substitutions, coaches, referee, stadium and attendance.
    @Test
    fun infoTabShowsLineUpsAndFacts() {
        val a = open("1010")
        a.findViewById<RadioButton>(R.id.live_page_radio1).performClick()
        assertEquals(1, a.findViewById<ViewPager>(R.id.pager).currentItem)
        assertTrue(shows(a, "•\tBartosz Kaczmarek", "•\tJan Olszewski", "81'", "Rafał Zając", "31'", "Dawid Malinowski", "65'", "Dawid Wójcik",
            "•\tRoman Sowa", "•\tJerzy Wilk", "Paweł Raczek", "Stadion Wojska Polskiego", "24 150", "4. kolejka"))
        // players missing from the clubs' squads (in both line-ups, scorers, cards, substitutions) show as "-"
        val cup = open("3003")
        cup.findViewById<RadioButton>(R.id.live_page_radio1).performClick()
        assertTrue(shows(cup, "•\tFilip Jabłoński", "•\tSzymon Pawlak", "Jan Pietrzak", "Bartosz Kaczmarek", "•\tRyszard Gil", "•\tPiotr Kruk"))
        // Exact counts: two line-up rows read bullet, tab, dash and six other cells read a bare
        // dash.
        assertEquals(listOf(2, 6), listOf("•\t-", "-").map { s -> Host.texts(cup).count { it == s } })
    }

    // Job 4: the table tab shows the league's tables.
    @Test
    fun tableTabShowsLeagueTable() {
        val a = open("1013")
        a.findViewById<RadioButton>(R.id.live_page_radio2).performClick()
        assertEquals(2, a.findViewById<ViewPager>(R.id.pager).currentItem)
        val table = a.findViewById<ListView>(R.id.fragment_table_page_team_table_list)
        assertTrue(Host.runUntil { table.count == 9 && table.childCount > 0 })
        // views walks the first row in tree order, hidden TextViews too, so every text cell of the
        // row must match in order.
        assertEquals(listOf("1", "Legia Warszawa", "4", "2", "2", "0", "6-3", "8"), views(table.getChildAt(0)).filterIsInstance<TextView>().map { it.text.toString() }.toList())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tableSelector).visibility)
    }

    // Job 5: Refresh reloads the header; Share sends the match URL to the chosen app.
    @Test
    fun refreshAndShare() {
        val a = open("1010")
        assertTrue(shows(a, "2:1"))
        // Registers one app for text/plain ACTION_SEND, so the share submenu has an entry at index
        // 0 to choose.
        shadowOf(a.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "x.mail"; name = "x.mail.Send"; applicationInfo = a.applicationInfo } })
        a.findViewById<TextView>(R.id.activity_live_brodcast_score).text = ""
        a.onOptionsItemSelected(RoboMenuItem(R.id.action_refresh))
        assertTrue(shows(a, "2:1"))
        val menu = views(a.window.decorView).filterIsInstance<ActionMenuView>().first().menu as MenuBuilder
        val share = menu.findItem(R.id.menu_item_share)
        assertTrue(share.isVisible)
        // Acting on the share item opens its submenu; acting on that submenu's first entry starts
        // the send intent checked below.
        menu.performItemAction(share, 0)
        (share.subMenu as MenuBuilder).performItemAction(share.subMenu!!.getItem(0), 0)
        assertEquals("http://football.example/mecz/1010", shadowOf(a).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
    }

    // Jobs 1-4 on a tablet: header, both teams' info, the commentary and the table side by side; again once recreated (rotation).
    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletShowsAllPanels() {
        val c = launch("1010")
        val a = c.get()
        assertTrue(a is LiveBroadcastActivity)
        assertTrue(shows(a, "2:1", "Koniec meczu", "do przerwy 1:0 | po 90 minutach 2:1", "•\tRoman Sowa", "•\tJerzy Wilk",
            "Gol na 2:1! Rafał Zając głową.", "Pogoń Szczecin"))
        assertTrue(shows(c.recreate().get(), "•\tRoman Sowa", "•\tJerzy Wilk", "•\tBartosz Kaczmarek", "•\tJan Olszewski"))
        // players missing from the clubs' squads show as "-"
        val cup = open("3003")
        assertTrue(shows(cup, "•\tFilip Jabłoński", "•\tSzymon Pawlak", "Jan Pietrzak", "Bartosz Kaczmarek", "•\tRyszard Gil", "•\tPiotr Kruk"))
        assertEquals(listOf(2, 6), listOf("•\t-", "-").map { s -> Host.texts(cup).count { it == s } })
    }
}

/*
 * Robolectric tests of app helpers, each taken on its own: favourite clubs and alarms stored by
 * SharedPreferencesHelper and read back through a second helper, DateTimeHelper formats and
 * StatusHelper labels, image extraction from HTML in Utils, both league comparators, and
 * Utils.dpToPx. Each test builds its own input, so the tests share only the Robolectric
 * application and the two fixture builders.
 */
package cz.galrirex.ekstraklasa

import android.content.ContextWrapper
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.model.AlarmModel
import cz.galrirex.ekstraklasa.model.ClubContainer
import cz.galrirex.ekstraklasa.ui.fragments.LeagueShortcutComparator
import cz.galrirex.ekstraklasa.ui.fragments.MenuFragmentLeaguesListListenerOnRequestSuccessClosure
import cz.galrirex.ekstraklasa.utils.DateTimeHelper
import cz.galrirex.ekstraklasa.utils.SharedPreferencesHelper
import cz.galrirex.ekstraklasa.utils.StatusHelper
import cz.galrirex.ekstraklasa.utils.Utils
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val league = League().apply { id = "1" }
    /**
     * Names are "Klub " plus the id, so club("15") gives "Klub 15" and the read-back check can
     * compare names.
     */
    private fun club(id: String) = Club().apply { this.id = id; name = "Klub $id" }

    // Favourites and alarms: kept in the app's preferences, read back by a new helper, found by MenuFragment's indexOf
    @Test
    fun favouritesAndAlarmsKept() {
        val prefs = SharedPreferencesHelper.getInstance(app)
        // A store with no alarms saved yet gives null, not an empty list.
        assertNull(prefs.alarmList)
        listOf("11", "15", "16").forEach { prefs.addFavouriteClub(league, club(it)) }
        // Removal uses a new Club instance, so it must match by content; clubs 15 and 16 stay, in
        // the order they were added.
        prefs.removeFavouriteClub(club("11"))
        val match = MatchShort().apply { id = "1014"; clubAName = "Lech Poznań"; date = 1700000000 }
        prefs.alarmList = mutableListOf(AlarmModel(match, 1700000000L).apply { timeToEvent = 900; alarmId = 7 })
        // The second helper is built from a wrapper that reports itself as its application
        // context, so what it returns must come from the stored preferences rather than from
        // objects held by prefs.
        val other = SharedPreferencesHelper.getInstance(object : ContextWrapper(app) { override fun getApplicationContext() = this })
        val favs = other.getFavouriteClubsList()
        assertEquals(listOf("Klub 15", "Klub 16"), favs.map { it.club!!.name })
        // A fresh League and Club with equal ids must still be found, at index 1 after "Klub 15",
        // so ClubContainer equality must go by content.
        assertEquals(1, favs.indexOf(ClubContainer(League().apply { id = "1" }, club("16"))))
        // The list read back must be an ArrayList with exactly one alarm, since single() fails on
        // any other count.
        val alarm = (other.alarmList as ArrayList<AlarmModel>).single()
        assertEquals(listOf("1014", "Lech Poznań", 1700000000L, 900, 7), listOf(alarm.matchShort!!.id, alarm.matchShort!!.clubAName, alarm.time, alarm.timeToEvent, alarm.alarmId))
        other.removeAllFavouriteClub()
        // Clearing through the second helper empties what the first one reads, so both use one
        // store.
        assertEquals(0, prefs.favouriteClubsList.size)
    }

    // Match dates (API seconds, friendly-string millis), "00:00" = no kick-off hour, and the status label of each branch
    @Test
    fun datesAndStatuses() {
        // Month 0 is January; this is the local-time instant of 17 Jan 2024 at 18:30, in whole
        // seconds.
        val s = (GregorianCalendar(2024, 0, 17, 18, 30).timeInMillis / 1000).toInt()
        // An Int passed to getDate is read as seconds and a Long as milliseconds, so s and s *
        // 1000 give the same day; getDateNormal takes seconds and gives an empty string for null.
        assertEquals(listOf("17.01.2024", "18:30", "17.01.2024", "17.01.2024", ""), listOf(DateTimeHelper.getDate(s),
            DateTimeHelper.getTime(s), DateTimeHelper.getDate(s * 1000L), DateTimeHelper.getDateNormal(s.toLong()), DateTimeHelper.getDateNormal(null)))
        // Local midnight comes out as "00:00", the value treated as having no kick-off hour.
        assertEquals("00:00", DateTimeHelper.getTime((GregorianCalendar(2024, 0, 17).timeInMillis / 1000).toInt()))
        // Five codes, each expected to give its own label from getStatus.
        assertEquals(listOf("Przed meczem", "Koniec meczu", "Mecz przerwany", "Walkower", "Na żywo"),
            listOf("przd", "po", "przr", "wo", "1pol").map { StatusHelper.getStatus(app, it) })
    }

    // Relation and article HTML: images taken out (with their URLs) and quotes unwrapped; text without images kept
    @Test
    fun imagesExtractedFromHtml() {
        // Both quote styles and a self-closing tag are matched; each img tag is removed with
        // nothing in its place and the blockquote wrapper is dropped, which leaves two spaces
        // between "Doping" and "i".
        Utils.extractPictureUrlFromHtml("<blockquote>Doping <img src=\"http://x/a.jpg\"> i <img alt='' src='http://x/b.jpg'/></blockquote>").run {
            assertEquals(listOf("http://x/a.jpg", "http://x/b.jpg"), imageUrls)
            assertEquals("Doping  i ", removedImagesHtmlText)
        }
        // With no images the list is empty and the HTML comes back unchanged, paragraph tags
        // included.
        Utils.extractPictureUrlFromHtml("<p>Gol!</p>").run { assertEquals(listOf<String>() to "<p>Gol!</p>", imageUrls to removedImagesHtmlText) }
    }

    // The drawer's league order: by shortcut, case aside; a league without one goes first whatever the order given
    @Test
    fun leaguesSortedByShortcut() {
        // The same three shortcuts in three orders, with the null in each position once.
        val given = listOf(listOf("b", null, "A"), listOf("A", "b", null), listOf(null, "b", "A"))
        // Both comparators must give the same order for every input.
        for (c in listOf(MenuFragmentLeaguesListListenerOnRequestSuccessClosure, LeagueShortcutComparator))
            for (g in given) assertEquals(listOf(null, "A", "b"), g.map { s -> League().apply { shortcut = s } }.sortedWith(c).map { it.shortcut })
    }

    // dp are pixels at 160 dpi by the screen's density bucket, whatever its measured horizontal density
    @Test
    fun dpToPixels() {
        val metrics = app.resources.displayMetrics
        val xdpi = metrics.xdpi
        // xdpi is set 30% away from the density bucket, so a result computed from xdpi would fail
        // the check.
        metrics.xdpi = metrics.densityDpi * 1.3f
        try {
            // Integer arithmetic on the bucket: at 160 dpi, 10 dp gives 10 px; at 480 dpi it gives
            // 30.
            assertEquals(metrics.densityDpi * 10 / 160, Utils.dpToPx(app, 10))
        } finally {
            // Puts the shared metrics back even when the assertion fails.
            metrics.xdpi = xdpi
        }
    }
}

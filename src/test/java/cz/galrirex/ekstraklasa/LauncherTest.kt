/*
 * Checks the app's launcher entry. The package's launch intent must name EkstraklasaActivity. The
 * activity built from that intent shows its four tab buttons with the first one checked. It then
 * fills its match list from the server through the Spice service that Host.start bound.
 */
package cz.galrirex.ekstraklasa

import android.widget.ListView
import android.widget.RadioButton
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    // The launcher opens on the match tab with the tabs of the main page and the match list from the server.
    @Test
    fun launcherShowsTabsAndMatches() {
        val app = Host.start()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(EkstraklasaActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(EkstraklasaActivity::class.java, launch).setup().get()
        val tabs = listOf(R.id.main_page_radio1, R.id.main_page_radio2, R.id.main_page_radio3, R.id.main_page_radio4)
            .map { activity.findViewById<RadioButton>(it) }
        assertTrue(tabs.all { it.isShown })
        assertTrue(tabs[0].isChecked)
        val list = activity.findViewById<ListView>(R.id.fragment_matches_page_listview)
        // The list fills only after the request's answer reaches the main looper, so it is polled
        // for up to 15 seconds instead of read at once.
        assertTrue(Host.runUntil { list.count > 0 })
        assertTrue(Host.texts(activity).contains("Legia Warszawa"))
    }
}

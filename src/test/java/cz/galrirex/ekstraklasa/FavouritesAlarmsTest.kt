/*
 * Robolectric tests of favourite clubs and match alarms on the main activity. The helpers open the
 * first league's club list, star clubs, read the favourites bar, and find a match's bell by id
 * after scrolling its row into view; alarms are set through the notification dialog's number
 * picker. The test takes the NotificationService start from the app's started services and replays
 * it on a service it built itself, so it controls when the service runs. The AlarmManager and
 * NotificationManager shadows show what was scheduled and what was posted.
 */
package cz.galrirex.ekstraklasa

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.controllers.SubscriptionController
import cz.galrirex.ekstraklasa.services.NotificationService
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import cz.galrirex.ekstraklasa.ui.activities.LiveBroadcastSmartPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FavouritesAlarmsTest {
    /**
     * JUnit creates a new instance for each test, so Host.start() runs before each test builds any
     * activity.
     */
    private val app: Application = Host.start()

    /**
     * The launcher intent starts the activity as it would start from the home screen.
     */
    private fun launch() = Robolectric.buildActivity(EkstraklasaActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Leagues load asynchronously. The first league's arrow opens its club list, which counts as
     * ready once it has at least two rows, the number the star tests use.
     */
    private fun clubs(a: Activity): ListView {
        val leagues = a.findViewById<ViewGroup>(R.id.leagueContainer)
        Host.runUntil { leagues.childCount > 0 }
        leagues.getChildAt(0).findViewById<View>(R.id.league_arrow).performClick()
        return a.findViewById<ListView>(R.id.clubListView).also { l -> Host.runUntil { l.childCount > 1 } }
    }

    /**
     * Idling the main looper lets dialogs and the favourites bar update before the next step.
     */
    private fun star(clubs: ListView, i: Int) = clubs.getChildAt(i).findViewById<View>(R.id.favImageButton).performClick().also { idle() }

    /**
     * Names in the order in which favContainer holds them.
     */
    private fun favs(a: Activity) = a.findViewById<ViewGroup>(R.id.favContainer).let { f ->
        (0 until f.childCount).map { f.getChildAt(it).findViewById<TextView>(R.id.clubNameTextView).text.toString() } }

    /**
     * With no fragment under the tag, the cast throws and the test fails.
     */
    private fun confirm(a: EkstraklasaActivity, tag: String) =
        (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
            .findViewById<View>(R.id.dialog_confirm__confirm).performClick().also { idle() }

    // Job 20: a subscriber stars two clubs, deletes one; the other survives a restart and shows its matches.
    @Test
    fun favouriteClubs() {
        val ctl = launch()
        val c = clubs(ctl.get())
        // The subscription is switched on once the club list is shown, so both stars below are
        // added without the one-favourite limit.
        SubscriptionController.getInstance(app).setSubscriptionStatus(true)
        star(c, 0)
        star(c, 1)
        // The favourites keep the order in which they were starred.
        assertEquals(listOf("Legia Warszawa", "Lech Poznań"), favs(ctl.get()))
        ctl.get().findViewById<ViewGroup>(R.id.favContainer).getChildAt(0).findViewById<View>(R.id.deleteImageButton).performClick()
        // The activity is destroyed and launched again, which checks that the deletion and the
        // remaining favourite were stored.
        ctl.pause().stop().destroy()
        val a = launch().get()
        assertEquals(listOf("Lech Poznań"), favs(a))
        a.findViewById<ViewGroup>(R.id.favContainer).getChildAt(0).performClick()
        // Tapping the favourite opens its matches; every listed match must name the club as one of
        // its two teams, checked on the joined team names.
        assertTrue(Host.runUntil { a.findViewById<ListView>(R.id.fragment_matches_page_listview).adapter?.let { l -> l.count > 0 && (0 until l.count).all { "Lech Poznań" in (l.getItem(it) as MatchShort).let { m -> m.clubAName + m.clubBName } } } == true })
    }

    // Job 20: without a subscription the first star goes through the info dialog, a second one only offers the subscription.
    @Test
    fun unsubscribedKeepsOneFavourite() {
        val a = launch().get()
        val c = clubs(a)
        star(c, 0)
        // Without a subscription the first star has to be confirmed in add_info_dialog.
        confirm(a, "add_info_dialog")
        star(c, 1)
        assertTrue(Host.texts(a).contains("Aby dodać więcej ulubionych klubów, wykup subskrypcję."))
        confirm(a, "add_more_dialog")
        // Confirming the second dialog leads to the dialog tagged saveDialog, not to a second
        // favourite.
        assertTrue(a.supportFragmentManager.findFragmentByTag("saveDialog") != null)
        a.findViewById<ViewGroup>(R.id.favContainer).getChildAt(0).findViewById<View>(R.id.deleteImageButton).performClick()
        // After the only favourite is deleted, the first club can be starred again without
        // confirming another dialog.
        star(c, 0)
        assertEquals(listOf("Legia Warszawa"), favs(a))
        // The star of a favourite club's row is shown as selected.
        assertTrue(c.getChildAt(0).findViewById<View>(R.id.favImageButton).isSelected)
    }

    /**
     * Takes started services in turn until it reaches NotificationService, skipping any others.
     * Each call uses up the queue, so a later call finds a later start, and if none is left,
     * first() throws.
     */
    private fun notificationService(): Intent = generateSequence { shadowOf(app).nextStartedService }
        .first { it.component?.className == NotificationService::class.java.name }

    private fun matches(a: Activity) = a.findViewById<ListView>(R.id.fragment_matches_page_listview).also { l -> Host.runUntil { l.count > 0 } }

    /**
     * The index in the list's data of the match with that id; throws if the match is absent.
     */
    private fun match(l: ListView, id: String) = (0 until l.count).first { (l.getItemAtPosition(it) as MatchShort).id == id }

    /**
     * ListView only has children for the visible rows, so the row is scrolled into view and its
     * child taken at its offset from firstVisiblePosition.
     */
    private fun bell(a: Activity, id: String): ImageView {
        val l = matches(a)
        val p = match(l, id)
        l.setSelection(p)
        Host.runUntil { l.firstVisiblePosition <= p && p <= l.lastVisiblePosition }
        return l.getChildAt(p - l.firstVisiblePosition).findViewById(R.id.item_matches_page_list_alarm_left)
    }

    /**
     * minutesIndex is the picker's value, not minutes; matchAlarms shows that value 1 schedules
     * the alarm 15 minutes before kick-off.
     */
    private fun setAlarm(a: EkstraklasaActivity, id: String, minutesIndex: Int) {
        bell(a, id).performClick()
        idle()
        val d = (a.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).dialog!!
        d.findViewById<NumberPicker>(R.id.numberPicker).value = minutesIndex
        d.findViewById<View>(R.id.dialog_notification_button).performClick()
        idle()
    }

    /**
     * The action-bar alarm button opens a popup list of the set alarms, and the shadow gives the
     * newest popup.
     */
    private fun alarmChoices(a: Activity): ListView {
        a.findViewById<View>(R.id.alarmImageBtn).performClick()
        idle()
        return ShadowListPopupWindow.getLatestListPopupWindow().listView!!
    }

    // Job 21: an alarm is set and cancelled from the bell, listed in the action bar after a restart, opens its match and notifies.
    @Test
    fun matchAlarms() {
        val ctl = launch()
        // svc is kept so that the later NotificationService starts can be delivered to it by hand.
        val svc = Robolectric.buildService(NotificationService::class.java, notificationService()).create().startCommand(0, 1).get()
        setAlarm(ctl.get(), "1014", 1)
        val am = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Exactly one alarm, scheduled 15 minutes before the match's date in seconds and converted
        // to milliseconds.
        assertEquals(listOf((matches(ctl.get()).let { it.getItemAtPosition(match(it, "1014")) as MatchShort }.date!! - 15 * 60) * 1000L), am.scheduledAlarms.map { it.triggerAtTime })
        assertEquals(R.drawable.ic_action_alarm_red, shadowOf(bell(ctl.get(), "1014").drawable).createdFromResId)
        // Each popup row starts with the match title, followed by a comma.
        assertEquals("Lech Poznań - Raków Częstochowa", (alarmChoices(ctl.get()).getChildAt(0) as TextView).text.split(",")[0])
        // Tapping a red bell cancels its alarm, so nothing is left scheduled.
        bell(ctl.get(), "1014").performClick()
        idle()
        assertTrue(am.scheduledAlarms.isEmpty())
        setAlarm(ctl.get(), "1015", 0)
        ctl.pause().stop().destroy()
        val a = launch().get()
        // After the restart, the activity's new service start is delivered to the same kept
        // service.
        svc.onStartCommand(notificationService(), 0, 2)
        alarmChoices(a).performItemClick(null, 0, 0)
        // The first popup entry opens the live broadcast screen for match 1015.
        assertEquals("1015", (shadowOf(a).nextStartedActivity.getSerializableExtra(LiveBroadcastSmartPhoneActivity.MATCH_SHORT) as MatchShort).id)
        // The only alarm left is 1015's; the receiver posts its notification and starts
        // NotificationService again.
        am.fireAlarm(am.peekNextScheduledAlarm())
        idle()
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Pogoń Szczecin - Śląsk Wrocław", shadowOf(n).contentTitle)
        assertEquals(LiveBroadcastSmartPhoneActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
        // Delivering that start drops the fired alarm: the action-bar button disappears and the
        // bell turns white.
        svc.onStartCommand(notificationService(), 0, 3)
        idle()
        assertEquals(null, a.findViewById<View>(R.id.alarmImageBtn))
        assertEquals(R.drawable.ic_action_alarm_white, shadowOf(bell(a, "1015").drawable).createdFromResId)
    }

    // Job 21: an alarm that goes off after the app's process has ended leaves the other alarm set.
    @Test
    fun alarmAfterRestartKeepsTheOthers() {
        val ctl = launch()
        val svc = Robolectric.buildService(NotificationService::class.java, notificationService()).create().startCommand(0, 1)
        setAlarm(ctl.get(), "1014", 1)
        // Without this pause both alarms could get the same id, and the second PendingIntent would
        // replace the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(1000) // an alarm's id is the second it was set in
        setAlarm(ctl.get(), "1015", 0)
        ctl.pause().stop().destroy()
        // Destroying both the activity and the service stands for the process having ended.
        svc.destroy()
        val am = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Both alarms are still scheduled with AlarmManager.
        assertEquals(2, am.scheduledAlarms.size)
        am.fireAlarm(am.peekNextScheduledAlarm())
        idle()
        // A new service handles the start made by the fired alarm; 1015's bell must still be red,
        // so only the alarm that fired was dropped.
        Robolectric.buildService(NotificationService::class.java, notificationService()).create().startCommand(0, 1)
        assertEquals(R.drawable.ic_action_alarm_red, shadowOf(bell(launch().get(), "1015").drawable).createdFromResId)
    }
}

/*
 * Robolectric tests of the consent notice that the Didomi SDK shows. After Host.start(), they
 * build activities, poll with Host.runUntil until the notice fragment appears, press its buttons
 * and read the stored consent status from the default SharedPreferences. The first test checks
 * that the notice appears at first start and that Agree holds for a new activity. The second
 * reopens the notice from the About screen's privacy link, checks that Disagree is stored, and
 * checks the intents started by the other links.
 */
package cz.galrirex.ekstraklasa

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import cz.galrirex.ekstraklasa.ui.activities.AboutActivity
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import io.didomi.sdk.notice.mobile.ConsentNoticePopupFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper.getMainLooper

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    /**
     * The notice is found by the SDK's fragment tag; null means it was never shown or has been
     * dismissed.
     */
    private fun notice(a: FragmentActivity) = a.supportFragmentManager.findFragmentByTag(ConsentNoticePopupFragment.TAG) as DialogFragment?

    private fun tap(a: FragmentActivity, id: Int) {
        // The buttons sit in the dialog's own window, so they are looked up through dialog. The
        // wait that follows makes every pressed button close the notice.
        notice(a)!!.dialog!!.findViewById<View>(id).performClick()
        assertTrue(Host.runUntil { notice(a) == null })
    }

    /**
     * The SDK keeps the status as JSON text under this key, and the tests check substrings of it.
     */
    private fun status(a: FragmentActivity) = PreferenceManager.getDefaultSharedPreferences(a).getString("didomi_user_status", null)

    // First start shows the consent notice; Agree closes it and it stays closed on the next start.
    @Test
    fun noticeAtFirstStartAndAgreeKept() {
        Host.start()
        val a = Robolectric.buildActivity(EkstraklasaActivity::class.java).setup().get()
        // The notice appears only after setup has finished, so the test polls for it.
        assertTrue(Host.runUntil { notice(a)?.dialog?.isShowing == true })
        val texts = Host.texts(a)
        assertTrue(texts.containsAll(listOf("Agree", "Disagree", "LEARN MORE")) && texts.any { it.startsWith("We value your privacy") })
        tap(a, io.didomi.sdk.R.id.button_agree)
        assertTrue(status(a)!!.contains("\"consentToAll\":true"))
        // The second activity reads the same preferences; idling the looper gives it the chance to
        // show the notice, which it must not do once consent is stored.
        val b = Robolectric.buildActivity(EkstraklasaActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        assertNull(notice(b))
    }

    // About (from the main menu): the privacy link shows the notice again, Disagree is kept; the other links open their pages.
    @Test
    fun aboutPrivacyAndLinks() {
        Host.start()
        val a = Robolectric.buildActivity(EkstraklasaActivity::class.java).setup().get()
        // This wait is not asserted, but tap() fails anyway if no notice is there.
        Host.runUntil { notice(a) != null }
        tap(a, io.didomi.sdk.R.id.button_agree)
        shadowOf(a).clickMenuItem(R.id.action_settings)
        val i = shadowOf(a).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, i.component!!.className)
        // The About screen is built from the intent the menu tap started.
        val about = Robolectric.buildActivity(AboutActivity::class.java, i).setup().get()
        shadowOf(getMainLooper()).idle()
        // Consent is already stored, so About opens without the notice.
        assertNull(notice(about))
        about.findViewById<View>(R.id.about_link3).performClick()
        assertTrue(Host.runUntil { notice(about)?.dialog?.isShowing == true })
        tap(about, io.didomi.sdk.R.id.button_disagree)
        // Disagree is stored as consentToAll false, with the special features refused as well.
        assertTrue(status(about)!!.contains("\"consentToAll\":false") && status(about)!!.contains("\"specialFeatures\":false"))
        assertTrue(Host.texts(about).containsAll(listOf("Facebook", "Google+", "Twitter")))
        val links = mapOf(R.id.about_facebook to "fb://page/100000000000", R.id.about_twitter to "https://twitter.com/sample_league",
            R.id.about_google to "https://plus.google.com/+sampleleague", R.id.logoImageView to "http://publisher.example/")
        // Each click must start one activity whose data URI is exactly the link.
        for ((id, url) in links) {
            about.findViewById<View>(id).performClick()
            assertEquals(url, shadowOf(about).nextStartedActivity.dataString)
        }
        about.findViewById<View>(R.id.about_email).performClick()
        // The email button starts an intent that carries the mail intent in EXTRA_INTENT; the
        // address is the scheme-specific part of its data URI.
        val mail = shadowOf(about).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("contact@sampleleague.example", mail.data!!.schemeSpecificPart)
    }
}

/*
 * Checks the news, gallery and video tabs of the main activity and the screens their tiles open.
 * Each test starts Host and builds EkstraklasaActivity inside Host.held. open picks a tab, waits
 * until its grid has the tile, taps it and builds the started activity inside Host.held too, then
 * waits for its progress bar to hide. league taps a drawer league, which refilters the tabs. The
 * ad test turns the subscription off and rebuilds the main activity while the server's AdMob
 * switch is on, so its grids and pagers carry ad entries.
 */
package cz.galrirex.ekstraklasa

import android.app.Activity
import android.content.*
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.*
import android.webkit.WebView
import android.widget.*
import androidx.appcompat.widget.ShareActionProvider
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.analytics.GoogleAnalytics
import cz.galrirex.ekstraklasa.controllers.SubscriptionController
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import cz.galrirex.ekstraklasa.ui.fragments.InterstitialFragment
import cz.galrirex.ekstraklasa.utils.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.*

@RunWith(RobolectricTestRunner::class)
class NewsGalleryTest {
    private lateinit var main: EkstraklasaActivity

    // Unlike Host.texts, keeps blank and untrimmed texts, so positions in the list follow the
    // shown TextViews one for one.
    private fun texts(v: View): List<String> = if (!v.isShown) listOf() else if (v is TextView) listOf(v.text.toString())
        else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOf()

    private fun tab(pos: Int): GridView {
        main.findViewById<ViewGroup>(R.id.main_page_radiogroup)!!.getChildAt(pos).performClick()
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so the tab's
        // fragment is found by that tag; the !! fails if the pager has not made that page.
        val page = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$pos")!!
        return page.view!!.findViewById<GridView>(R.id.gridView)!!
    }

    // Clicks item i through a freshly built row and returns the intent it started, taking it off
    // the shadow's queue; null if the click started nothing.
    private fun tap(a: Activity, grid: GridView, i: Int): Intent {
        grid.performItemClick(grid.adapter.getView(i, null, grid), i, 0)
        return shadowOf(a).nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST")
    private fun show(i: Intent) = Host.held { Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<FragmentActivity>, i).setup().get() }

    // runUntil's result is ignored: a grid that never grows past tile leaves the failure to the
    // tap that follows.
    private fun open(tab: Int, tile: Int) = show(tab(tab).let { g -> Host.runUntil { g.count > tile }; tap(main, g, tile) }).also { a ->
        Host.runUntil { a.findViewById<View>(R.id.progressBar)?.isShown == false }
    }

    private fun grid(a: Activity) = a.findViewById<GridView>(R.id.gridView)!!

    private fun league(i: Int) = main.findViewById<ViewGroup>(R.id.leagueContainer)!!.let { l ->
        Host.runUntil { l.childCount == 3 }
        // The click goes inside Host.held, so the reloads it sets off answer only after the
        // click's own work is done.
        Host.held { l.getChildAt(i).performClick() }
    }

    @Before
    fun start() {
        Host.start()
        main = Host.held { Robolectric.buildActivity(EkstraklasaActivity::class.java).setup().get() }
    }

    // Job 1: the news tab lists articles newest first, "hit" tiles big; the drawer's league filters it (and the others)
    @Test
    fun newsList() {
        val grid = tab(2)
        Host.runUntil { grid.childCount > 0 }
        assertEquals(8, grid.count)
        assertEquals("Legia podejmuje Górnika w hicie kolejki", texts(grid)[0])
        val image = { i: Int -> grid.getChildAt(i).findViewById<View>(R.id.imageContainer)!!.height }
        assertTrue(image(0) > 2 * image(1))
        league(1)
        assertTrue(Host.runUntil { grid.count == 2 })
        assertEquals(listOf("Wisła traci punkty u siebie", "Arka wygrywa z Odrą"), texts(grid).filterIndexed { i, _ -> i % 2 == 0 })
        val videos = tab(4)
        // The video tab has nothing for that league, so it shows its empty text.
        assertTrue(Host.runUntil { texts(videos.parent as View).contains("Brak galerii") })
        league(0)
        assertTrue(Host.runUntil { grid.count == 4 })
    }

    // Job 2: a tile opens its article: title, author, date, lead, photo caption, HTML body with a list and an image;
    // one without a main photo shows too, with no caption and no photo count, and one whose main photo is not in its list
    @Test
    fun article() {
        var a = open(2, 0)
        assertTrue(Host.texts(a).containsAll(listOf("Legia podejmuje Górnika w hicie kolejki", "Autor: Jan Nowak",
            "Przed nami mecz na szczycie tabeli.", "Radość piłkarzy Legii, fot. Anna Foto", "2")))
        assertTrue(a.findViewById<TextView>(R.id.dateTextView)!!.text.matches(Regex("\\d{4}(\\.\\d\\d){2} \\d\\d:\\d\\d")))
        val body = a.findViewById<TextView>(R.id.htmlTextView)!!.text as Spanned
        assertTrue(body.contains("Zabrze.\n\nLegia wygrała ostatni mecz 2:1,\n\nGórnik jest"))
        assertEquals(2, body.getSpans(0, body.length, BulletSpan::class.java).size)
        assertEquals(1, a.findViewById<ViewGroup>(R.id.imagesContainer)!!.childCount)
        a = open(2, 1)
        assertTrue(Host.texts(a).containsAll(listOf("Lech przegrywa z Pogonią", "Autor: Ewa Kowalska", "Kibice Lecha, fot. Jan Obiektyw")))
        assertEquals(0, a.findViewById<ViewGroup>(R.id.imagesContainer)!!.childCount)
        a = open(2, 6)
        assertTrue(Host.texts(a).containsAll(listOf("Arka wygrywa z Odrą", "Autor: Piotr Pióro", "Pięć goli w Gdyni.", "Arka Gdynia pokonała Odrę Opole 3:2.")))
        // Tile 6 has no main photo, so neither the caption nor the camera icon with the photo
        // count is shown.
        assertFalse(a.findViewById<View>(R.id.photoAuthorTextView)!!.isShown || a.findViewById<View>(R.id.cameraIconContainer)!!.isShown)
        assertTrue(Host.texts(open(2, 7)).containsAll(listOf("Odra szuka trenera", "Klub rozmawia z kandydatami.")))
    }

    // Job 3: gallery tab -> header and thumbnails -> full-screen photo at the tapped one, swipe, caption, dots
    @Test
    fun gallery() {
        var a = open(3, 0)
        assertTrue(Host.texts(a).containsAll(listOf("Galeria: Legia - Śląsk", "Autor: Anna Foto", "Zdjęcia z meczu Legii ze Śląskiem.")))
        assertEquals(3 + 7, grid(a).count)
        // The first 3 grid cells are the gallery header, so cell 9 is thumbnail 6 and the pager
        // opens on page 6 of 7.
        val fs = show(tap(a, grid(a), 9))
        val pager = fs.findViewById<ViewPager>(R.id.viewPager)!!
        assertEquals(listOf(6, 7), listOf(pager.currentItem, pager.adapter!!.count))
        assertTrue(Host.texts(fs).contains("Kibice Lecha, fot. Jan Obiektyw") && fs.findViewById<View>(R.id.indicator)!!.isShown)
        pager.currentItem = 0
        assertTrue(Host.texts(fs).contains("Radość piłkarzy Legii, fot. Anna Foto"))
        a = open(3, 2)
        assertTrue(Host.texts(a).containsAll(listOf("Galeria: Puchar Polski w Krakowie", "Autor: Jan Obiektyw")))
        assertEquals(3 + 2, grid(a).count)
        assertTrue(Host.texts(show(tap(a, grid(a), 4))).contains("Rzut karny, fot. Jan Obiektyw"))
    }

    // Job 4: video tab -> video article, a thumbnail per embedded video; a tap plays it (YouTube or the x-link player)
    @Test
    fun video() {
        var a = open(4, 0)
        assertTrue(Host.texts(a).containsAll(listOf("Wideo: skrót meczu Legia - Śląsk", "Autor: Redakcja", "Bramki i najciekawsze akcje.")))
        // Video grids have 2 header cells, so cell 2 is the first video; a YouTube one starts a
        // vnd.youtube intent with the video's id.
        assertEquals(2 + 2, grid(a).count)
        assertEquals("vnd.youtube:Xk3yTq9aB1c", tap(a, grid(a), 2).dataString)
        // A non-YouTube video opens a screen whose WebView gets an iframe to the x-link embed page
        // through loadDataWithBaseURL.
        val html = shadowOf(show(tap(a, grid(a), 3)).findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("<iframe width=\"98%\" height=\"98%\" src=\"http://x-link.pl/embed/48213\""))
        a = open(4, 1)
        assertTrue(Host.texts(a).contains("Wideo: rzuty karne w Krakowie"))
        assertEquals(2 + 1, grid(a).count)
        assertEquals("vnd.youtube:Pq7Lm2Zr8sT", tap(a, grid(a), 2).dataString)
    }

    // Job 5: share on the article, gallery and video screens sends the item's URL
    @Test
    fun share() {
        val target = ComponentName("share.app", "share.app.Send")
        shadowOf(main.packageManager).apply { addActivityIfNotPresent(target) }
            .addIntentFilterForActivity(target, IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        // Each triple is tab, tile and the item id expected at the end of the shared URL.
        for ((tab, tile, id) in listOf(Triple(2, 0, 501), Triple(3, 1, 603), Triple(4, 1, 702))) {
            val a = open(tab, tile)
            val item = a.findViewById<Toolbar>(R.id.action_bar)!!.menu.findItem(R.id.menu_item_share)
            assertTrue(item.isVisible)
            // The share provider fills a fresh submenu with the share targets; clicking its first
            // entry starts the send to target.
            val menu = RoboSubMenu(a)
            (MenuItemCompat.getActionProvider(item) as ShareActionProvider).onPrepareSubMenu(menu)
            (menu.getItem(0) as RoboMenuItem).click()
            val sent = shadowOf(a).nextStartedActivity
            assertEquals(listOf(target, "http://football.example/artykul/$id"), listOf(sent.component, sent.getStringExtra(Intent.EXTRA_TEXT)))
        }
    }

    // Rules: a caption is "desc, fot. author", "desc" or "fot. author"; with ads on (no subscription) every 7th
    // full-screen page and news tile is an ad, without caption, and every picture and article still shows
    @Test
    fun captionsAndAdPage() {
        SubscriptionController.getInstance(main).setSubscriptionStatus(false)
        // Waits until the saved ad settings allow bottom ads before the main screen is rebuilt.
        Host.runUntil { SharedPreferencesHelper.getInstance(main).adsShowStatus.adsShowAllStatus!!.showBottomAds }
        main.getSharedPreferences("ekstraklasa", 0).edit().clear().commit()
        // Only the rebuild runs with the AdMob switch on; withAdMob turns it back off even if
        // building fails.
        Host.withAdMob {
            main = Host.held { Robolectric.buildActivity(EkstraklasaActivity::class.java).setup().get() }
            Host.runUntil { AdHelper.showAds(main) }
        }
        val news = tab(2)
        // Eight articles plus one ad tile at position 6 make nine entries.
        assertTrue(Host.runUntil { news.count == 9 })
        val ad = news.adapter.getView(6, null, news)
        assertFalse(ad.findViewById<View>(R.id.contentLay)!!.visibility == View.VISIBLE || ad.findViewById<View>(R.id.adBannerFrameContent)!!.visibility != View.VISIBLE)
        GoogleAnalytics.hits.clear()
        // Past the ad at 6, tile 8 is the eighth article, 508; its tap also records an analytics
        // hit labelled with the article's title.
        assertEquals("508", tap(main, news, 8).getStringExtra("newsId"))
        assertTrue(GoogleAnalytics.hits.any { it["label"] == "Odra szuka trenera" })
        // Tiles 2 and 3 lie before the ad; their captions show the description-only and
        // author-only forms.
        assertTrue(Host.texts(open(2, 2)).contains("Stadion w Częstochowie"))
        assertTrue(Host.texts(open(2, 3)).contains("fot. Jan Obiektyw"))
        val a = open(3, 0)
        val fs = show(tap(a, grid(a), 9))
        val pager = fs.findViewById<ViewPager>(R.id.viewPager)!!
        // With an ad as page 6, thumbnail 6 moves to page 7 of 8.
        assertEquals(listOf(7, 8), listOf(pager.currentItem, pager.adapter!!.count))
        assertTrue(Host.texts(fs).contains("Kibice Lecha, fot. Jan Obiektyw"))
        pager.currentItem = 6
        // Page 6 is the ad: no caption and an InterstitialFragment among the screen's fragments.
        assertFalse(fs.findViewById<View>(R.id.photoAuthorTextView)!!.isShown)
        assertTrue(fs.supportFragmentManager.fragments.any { it is InterstitialFragment })
        val g = open(3, 3)
        // Ads at pages 6, 13 and 20 push thumbnail 18 to page 18 + 3 = 21, the last of 22.
        val last = show(tap(g, grid(g), 3 + 18)).findViewById<ViewPager>(R.id.viewPager)!!
        assertEquals(listOf(21, 22), listOf(last.currentItem, last.adapter!!.count))
    }
}

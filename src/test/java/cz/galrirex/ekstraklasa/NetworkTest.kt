/*
 * Drives the app's requests straight through a SpiceManager bound to EkstraklasaSpiceService,
 * without any screen. Each test starts the manager on the application returned by Host.start and
 * stops it afterwards. exec runs one request and pumps the main looper until its listener has
 * fired.
 */
package cz.galrirex.ekstraklasa

import com.octo.android.robospice.SpiceManager
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.SpiceRequest
import com.octo.android.robospice.request.listener.RequestListener
import cz.galrirex.ekstraklasa.api.model.request.futbol.MatchInfoReq
import cz.galrirex.ekstraklasa.api.model.request.futbol.MatchesWithBroadcastReq
import cz.galrirex.ekstraklasa.api.model.request.livestream.LiveStreamReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Schedule
import cz.galrirex.ekstraklasa.api.requests.futbol.GetMatchInfo
import cz.galrirex.ekstraklasa.api.requests.futbol.GetMatchesWithBroadcast
import cz.galrirex.ekstraklasa.api.requests.livestream.GetLiveStream
import cz.galrirex.ekstraklasa.services.EkstraklasaSpiceService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val spice = SpiceManager(EkstraklasaSpiceService::class.java)

    @Before
    fun start() = spice.start(Host.start())

    @After
    fun stop() = spice.shouldStop()

    private fun <T> exec(request: SpiceRequest<T>): Any? {
        // Unit marks "no answer yet", distinct from a null success result, so a request that
        // succeeds with null still ends the wait.
        var out: Any? = Unit
        spice.execute(request, object : RequestListener<T> {
            override fun onRequestSuccess(result: T?) { out = result }
            override fun onRequestFailure(e: SpiceException) { out = e }
        })
        // runUntil's result is ignored: after 15 seconds without an answer exec returns Unit,
        // which then fails the callers' casts or comparisons.
        Host.runUntil { out != Unit }
        return out
    }

    /**
     * single() throws unless the returned schedule holds exactly one match for the id.
     */
    private fun match(id: String) = (exec(GetMatchesWithBroadcast(MatchesWithBroadcastReq().apply { matchId = id })) as Schedule).matchesList.single()

    // Network path: the app's request through its Spice service reads the server's schedule
    @Test
    fun requestThroughSpiceService() {
        match("1010").run { assertEquals(listOf("Legia Warszawa", "Śląsk Wrocław", "po", 2, 1), listOf(clubAName, clubBName, status, scoreA, scoreB)) }
        match("1014").run { assertEquals(listOf("Lech Poznań", "Raków Częstochowa", "przd", null), listOf(clubAName, clubBName, status, scoreA)) }
    }

    // Network path: unknown ids end in the requests' own 404 branch (no result); a request without it fails
    @Test
    fun unknownIdGives404Path() {
        // null here is a success without a result, told apart from a missing answer by the preset
        // Unit.
        assertEquals(null, exec(GetMatchesWithBroadcast(MatchesWithBroadcastReq().apply { matchId = "404" })))
        assertEquals(null, exec(GetLiveStream(LiveStreamReq("404"))))
        assertTrue(exec(GetMatchInfo(MatchInfoReq("404"))) is SpiceException)
    }
}

/*
 * Fetches the clubs of one league from the Futbol API. getParam supplies the league id query, and
 * loadDataFromNetwork appends it to the clubs-in-league URL, sends a GET with empty headers
 * through restTemplate and returns the body as ClubsInLeague.
 */
package cz.galrirex.ekstraklasa.api.requests.futbol

import android.util.Log
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.futbol.ClubsInLeagueReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.ClubsInLeague
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod

/**
 * Request Futbol API clubs in league
 */
class GetClubsInLeague(private val clubsInLeagueReq: ClubsInLeagueReq?) : SpringAndroidSpiceRequest<ClubsInLeague>(ClubsInLeague::class.java) {

    fun getParam(): String {
        var param = "?"
        // A null request makes !! throw NullPointerException; league id 3 yields "?" + LEAGUE_ID +
        // "=3" with no trailing "&".
        param += ParamsConst.LEAGUE_ID + "=" + clubsInLeagueReq!!.id
        return param
    }

    override fun loadDataFromNetwork(): ClubsInLeague {

        val headers = HttpHeaders()
        val requestEntity = HttpEntity<Any>(headers)
        var url = ApiConst.FUTBOL_URL + ApiConst.CLUBS_IN_LEAGUE + getParam()

        if (App.DEVELOPER_MODE) Log.i(App.TAG, "url: " + url)

        val response = restTemplate.exchange(url, HttpMethod.GET, requestEntity, ClubsInLeague::class.java)
        return response.body
    }
}

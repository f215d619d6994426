/*
 * Fetches the league tables for one league id from the Futbol API as a RoboSpice request. The
 * query built by the param getter is appended to the tables URL, and a GET through restTemplate
 * returns the body as LeagueTables.
 */
package cz.galrirex.ekstraklasa.api.requests.futbol

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.futbol.LeagueTableReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.LeagueTables
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod

class GetLeagueTables(private val mLeagueTableReq: LeagueTableReq) : SpringAndroidSpiceRequest<LeagueTables>(LeagueTables::class.java) {

    /**
     * The value is recomputed on every read; the constructor parameter is non-null, so no null
     * check is needed, and unlike the other requests nothing is logged.
     */
    private val param: String
        get() {
            var param = "?"
            param += ParamsConst.LEAGUE_ID + "=" + mLeagueTableReq.id
            return param
        }

    override fun loadDataFromNetwork(): LeagueTables {

        val headers = HttpHeaders()
        val requestEntity = HttpEntity<Any>(headers)

        val url = ApiConst.FUTBOL_URL + ApiConst.LEAGUE_TABLES + param

        val response = restTemplate.exchange(url, HttpMethod.GET, requestEntity, LeagueTables::class.java)
        return response.getBody()
    }
}

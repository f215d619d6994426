/*
 * Fetches a single league table from the Futbol API. The URL is built from the base and table path
 * plus the league id query from getParam, and a GET through restTemplate returns the body as
 * LeagueTable.
 */
package cz.galrirex.ekstraklasa.api.requests.futbol

import android.util.Log
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.futbol.LeagueTableReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.LeagueTable
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod

/**
 * Request Futbol API league table
 */
class GetLeagueTable(private val leagueTableReq: LeagueTableReq?) : SpringAndroidSpiceRequest<LeagueTable>(LeagueTable::class.java) {

    fun getParam(): String {
        var param = "?"
        // A null leagueTableReq makes !! throw NullPointerException before the URL is built.
        param += ParamsConst.LEAGUE_ID + "=" + leagueTableReq!!.id
        return param
    }

    override fun loadDataFromNetwork(): LeagueTable {
        var url = ApiConst.FUTBOL_URL + ApiConst.LEAGUE_TABLE + getParam()

        val headers = HttpHeaders()
        val requestEntity = HttpEntity<Any>(headers)

        if (App.DEVELOPER_MODE) Log.i(App.TAG, "url: " + url)

        // HTTP errors and unconvertible bodies are not caught in this class, so they leave
        // loadDataFromNetwork and RoboSpice reports them as request failures.
        val response = restTemplate.exchange(url, HttpMethod.GET, requestEntity, LeagueTable::class.java)
        return response.body
    }
}

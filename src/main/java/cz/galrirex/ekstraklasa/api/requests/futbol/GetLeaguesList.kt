/*
 * Fetches the list of leagues from the Futbol API. getParam turns the optional paging and tag
 * fields of LeaguesListReq into a query string, and loadDataFromNetwork appends it to the leagues
 * list URL, sends a GET through restTemplate and returns the body as LeaguesList.
 */
package cz.galrirex.ekstraklasa.api.requests.futbol

import android.util.Log
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.futbol.LeaguesListReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.LeaguesList
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod

/**
 * Request Futbol API leagues list
 */
class GetLeaguesList(private val leaguesListReq: LeaguesListReq?) : SpringAndroidSpiceRequest<LeaguesList>(LeaguesList::class.java) {

    fun getParam(): String {
        var param = "?"

        // The !! here smart-casts leaguesListReq to non-null for the later lines and throws
        // NullPointerException if it is null; with every field null the query is just "?", and
        // page 2 alone gives "?" + PAGE + "=2&".
        if(leaguesListReq!!.limit != null)
            param += ParamsConst.LIMIT + "=" + leaguesListReq.limit + "&"

        if(leaguesListReq.page != null)
            param += ParamsConst.PAGE + "=" + leaguesListReq.page + "&"

        if(leaguesListReq.tag != null)
            param += ParamsConst.TAG + "=" + leaguesListReq.tag + "&"

        return param
    }

    override fun loadDataFromNetwork(): LeaguesList {
        val headers = HttpHeaders()
        val requestEntity = HttpEntity<Any>(headers)
        var url = ApiConst.FUTBOL_URL + ApiConst.LEAGUES_LIST + getParam()

        if (App.DEVELOPER_MODE) Log.i(App.TAG, "url: " + url)

        val response = restTemplate.exchange(url, HttpMethod.GET, requestEntity, LeaguesList::class.java)
        return response.body
    }
}

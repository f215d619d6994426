package cz.galrirex.ekstraklasa.api.requests.futbol

import android.util.Log
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.futbol.MatchInfoReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchInfo
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod

/**
 * Get MATCH INFO; details of the requested match.
 *
 * @param matchInfoReq match Id for which the info is required
 */
internal class GetMatchInfo(private val matchInfoReq: MatchInfoReq?)
    : SpringAndroidSpiceRequest<MatchInfo>(MatchInfo::class.java) {

    /**
     * A null request throws NullPointerException here. An id of 5 gives "?" + MATCH_ID + "=5".
     */
    val param: String
        get() = "?" + ParamsConst.MATCH_ID + "=" + matchInfoReq!!.id

    /**
     * No status code is caught here, so a 404 or any other error status propagates from exchange
     * to the caller.
     */
    @Throws(Exception::class)
    override fun loadDataFromNetwork(): MatchInfo {
        // set headers
        val headers = HttpHeaders()

        // create HTTP entity
        val requestEntity = HttpEntity<Any?>(headers)

        // set url
        val url = ApiConst.FUTBOL_URL + ApiConst.MATCH_INFO + param
        // The URL is logged only in developer mode.
        if (App.DEVELOPER_MODE) {
            Log.i(App.TAG, "url: " + url)
        }

        // get response entity
        val responseEntity = restTemplate.exchange(url, HttpMethod.GET, requestEntity, MatchInfo::class.java)

        // return response body
        return responseEntity.body
    }

}

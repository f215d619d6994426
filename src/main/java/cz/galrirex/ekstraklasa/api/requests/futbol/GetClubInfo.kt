/*
 * Fetches one club's info from the Futbol API as a RoboSpice request. loadDataFromNetwork joins
 * the base URL, the club info path and the query from getParam, sends a GET with empty headers
 * through the inherited restTemplate, and returns the body mapped to ClubInfo.
 */
package cz.galrirex.ekstraklasa.api.requests.futbol

import android.util.Log
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.futbol.ClubInfoReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.ClubInfo
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod

class GetClubInfo(private val clubInfoReq: ClubInfoReq?) : SpringAndroidSpiceRequest<ClubInfo>(ClubInfo::class.java) {

    fun getParam(): String {
        var param = "?"
        // A null clubInfoReq makes !! throw NullPointerException here, before any request is sent;
        // id 42 gives "?" + CLUB_ID + "=42" with no trailing "&".
        param += ParamsConst.CLUB_ID + "=" + clubInfoReq!!.id

        return param
    }

    override fun loadDataFromNetwork(): ClubInfo {
        val headers = HttpHeaders()
        val requestEntity = HttpEntity<Any>(headers)
        var url = ApiConst.FUTBOL_URL + ApiConst.CLUB_INFO + getParam()
        if (App.DEVELOPER_MODE) Log.i(App.TAG, "url: " + url)

        val response = restTemplate.exchange(url, HttpMethod.GET, requestEntity, ClubInfo::class.java)
        return response.getBody()
    }
}

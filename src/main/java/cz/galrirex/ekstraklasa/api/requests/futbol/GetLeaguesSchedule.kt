/*
 * Fetches a league's match schedule from the Futbol API via RoboSpice. getParam encodes the
 * LeaguesScheduleReq fields as a query, and loadDataFromNetwork appends it to the league schedule
 * URL and sends a GET through restTemplate, mapping the body to Schedule. A body that cannot be
 * converted or a 404 response returns null, while other client errors are rethrown.
 */
package cz.galrirex.ekstraklasa.api.requests.futbol

import android.util.Log
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.futbol.LeaguesScheduleReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Schedule
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod
import org.springframework.http.converter.HttpMessageNotReadableException
import org.springframework.web.client.HttpClientErrorException

/**
 * Request Futbol API league schedule
 */
class GetLeaguesSchedule(private val leaguesScheduleReq: LeaguesScheduleReq?) : SpringAndroidSpiceRequest<Schedule>(Schedule::class.java) {

    fun getParam(): String {
        var param = "?"

        // The league id is mandatory, and a null request makes !! throw NullPointerException.
        // limit, page and endDate follow only when non-null, so id 1 with nothing else set gives
        // "?" + LEAGUE_ID + "=1&".
        param += ParamsConst.LEAGUE_ID + "=" + leaguesScheduleReq!!.id + "&"

        if (leaguesScheduleReq.limit != null)
            param += ParamsConst.LIMIT + "=" + leaguesScheduleReq.limit + "&"

        if (leaguesScheduleReq.page != null)
            param += ParamsConst.PAGE + "=" + leaguesScheduleReq.page + "&"

        if (leaguesScheduleReq.endDate != null)
            param += ParamsConst.END_DATE + "=" + leaguesScheduleReq.endDate + "&"

        return param
    }

    override fun loadDataFromNetwork(): Schedule? {
        try {
            val headers = HttpHeaders()
            val requestEntity = HttpEntity<Any>(headers)

            var url = ApiConst.FUTBOL_URL + ApiConst.LEAGUES_SCHEDULE + getParam()
            if (App.DEVELOPER_MODE) Log.i(App.TAG, "url: " + url)

            try {
                val response = restTemplate.exchange(url, HttpMethod.GET, requestEntity, resultType)
                return response.body
            } catch (e: HttpMessageNotReadableException) {
                return null
            } catch (e: HttpClientErrorException) {
                if (e.statusCode.value() == 404)
                    return null
                else
                    throw e
            }

        } finally {

        }
    }
}

/*
 * Fetches the events of one match from the Futbol API. getParam builds the match id query, and
 * loadDataFromNetwork appends it to the events URL, sends a GET through the inherited restTemplate
 * and returns the body as MatchEvents. It returns null when the body is unreadable or the server
 * answers 404.
 */
package cz.galrirex.ekstraklasa.api.requests.futbol

import android.util.Log
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.futbol.MatchEventsReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchEvents
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod
import org.springframework.http.converter.HttpMessageNotReadableException
import org.springframework.web.client.HttpClientErrorException

/**
 * Request Futbol API match events
 */
class GetMatchEvents(private val matchEventsReq: MatchEventsReq?) : SpringAndroidSpiceRequest<MatchEvents>(MatchEvents::class.java) {

    fun getParam(): String {
        var param = "?"

        // A null matchEventsReq makes !! throw NullPointerException before any request is sent;
        // match id 9 gives "?" + MATCH_ID + "=9".
        param += ParamsConst.MATCH_ID + "=" + matchEventsReq!!.id

        return param
    }

    override fun loadDataFromNetwork(): MatchEvents? {
        try {
            val headers = HttpHeaders()
            val requestEntity = HttpEntity<Any>(headers)

            var url = ApiConst.FUTBOL_URL + ApiConst.MATCH_EVENTS + getParam()
            if (App.DEVELOPER_MODE) Log.i(App.TAG, "url: " + url)

            try {
                val response = restTemplate.exchange(url, HttpMethod.GET, requestEntity, resultType)
                return response.body
            } catch (e: HttpMessageNotReadableException) {
                return null
            } catch (e: HttpClientErrorException) {
                // Any other client error status is rethrown, so RoboSpice reports a failure
                // instead of an empty result.
                if (e.statusCode.value() == 404)
                    return null
                else
                    throw e
            }

        } finally {

        }
    }
}

/*
 * Fetches a match schedule from the matches-with-broadcast endpoint, narrowed by whichever filters
 * the request object carries. The param getter turns the non-null filter fields into a query
 * string, and loadDataFromNetwork appends that string to the base URL and runs a GET through the
 * inherited restTemplate. An unreadable body or a 404 gives a null result instead of an exception.
 */
package cz.galrirex.ekstraklasa.api.requests.futbol

import android.util.Log
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.ParamsConst
import cz.galrirex.ekstraklasa.api.model.request.futbol.MatchesWithBroadcastReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Schedule
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod
import org.springframework.http.converter.HttpMessageNotReadableException
import org.springframework.web.client.HttpClientErrorException

/**
 * Get requested matches schedule filtered by match, league and date.
 *
 * @param matchesWithBroadcastReq filters: match id, league id, sort order, limit, page, start and end date
 */
internal class GetMatchesWithBroadcast(private val matchesWithBroadcastReq: MatchesWithBroadcastReq?)
    : SpringAndroidSpiceRequest<Schedule>(Schedule::class.java) {

    /**
     * The string is rebuilt on every read, so changes to the request object show up in the next
     * URL.
     */
    val param: String
        get() {
            // With no filter set, the result is just "?".
            var param = "?"

            // A null request throws a NullPointerException here. Once that check passes, the
            // compiler treats the later uses of matchesWithBroadcastReq as non-null.
            if (matchesWithBroadcastReq!!.matchId != null) {
                // Each present filter adds "name=value&", so a non-empty query always ends with
                // "&". For example, matchId 5 and limit 10 give "?" + ID + "=5&" + LIMIT + "=10&".
                param += ParamsConst.ID + "=" + matchesWithBroadcastReq.matchId + "&"
            }
            if (matchesWithBroadcastReq.leagueId != null) {
                param += ParamsConst.LEAGUE_ID + "=" + matchesWithBroadcastReq.leagueId + "&"
            }

            if (matchesWithBroadcastReq.sort != null) {
                param += ParamsConst.SORT + "=" + matchesWithBroadcastReq.sort + "&"
            }

            if (matchesWithBroadcastReq.limit != null) {
                param += ParamsConst.LIMIT + "=" + matchesWithBroadcastReq.limit + "&"
            }

            if (matchesWithBroadcastReq.page != null) {
                param += ParamsConst.PAGE + "=" + matchesWithBroadcastReq.page + "&"
            }

            if (matchesWithBroadcastReq.startDate != null) {
                param += ParamsConst.START_DATE + "=" + matchesWithBroadcastReq.startDate + "&"
            }

            if (matchesWithBroadcastReq.endDate != null) {
                param += ParamsConst.END_DATE + "=" + matchesWithBroadcastReq.endDate + "&"
            }

            // Pairs appear in a fixed order: id, league, sort, limit, page, start date, end date.
            // Values are appended with their toString form.
            return param
        }

    override fun loadDataFromNetwork(): Schedule? {
        // set headers
        val headers = HttpHeaders()

        // create HTTP entity
        val requestEntity = HttpEntity<Any?>(headers)

        // set url
        val url = ApiConst.FUTBOL_URL + ApiConst.MATCHES_WITH_BROADCAST + param
        if (App.DEVELOPER_MODE) {
            Log.i(App.TAG, "url: " + url)
        }

        try {
            // get response entity
            val responseEntity = restTemplate.exchange(url, HttpMethod.GET, requestEntity, Schedule::class.java)

            // return response body
            return responseEntity.body
        } catch (e: HttpMessageNotReadableException) {
            // ignore an unreadable response
            return null
        } catch (e: HttpClientErrorException) {
            // Only a 404 maps to null. Other client errors are rethrown, and server errors are not
            // caught at all.
            if (e.statusCode.value() == 404) {
                // ignore error if the schedule is not available
                return null
            } else {
                throw e
            }
        }

    }

}
